// Stand-in for a type of ML Kit's vision logging (obfuscated in com.google.android.gms.internal.mlkit_vision_common,
// which the registry does not serve), as the input image construction inlined in the ticket scanner calls it:
// a library's logger, with the time each stage was last logged.
package com.google.android.gms.internal.mlkit_vision_common;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public final class VisionLogger {
    public final String libraryName;
    public final Map<StageType, Long> lastLogTimes = new HashMap<>();
    public final Task<String> versionTask;

    public VisionLogger(String libraryName) {
        this.libraryName = libraryName;
        this.versionTask = Tasks.forResult(VersionLookup.instance.versionOf(libraryName));
    }
}
