// Stand-in for Firebase Analytics (not served): the user id and app instance id that the app sets and reads.
package com.google.firebase.analytics;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public final class FirebaseAnalytics {
    /**
     * Random per object; Firebase's app instance id persists.
     */
    private final String appInstanceId = UUID.randomUUID().toString();
    public String userId;

    public void setUserId(String id) {
        userId = id;
    }

    public Task<String> getAppInstanceId() {
        return Tasks.forResult(appInstanceId);
    }
}
