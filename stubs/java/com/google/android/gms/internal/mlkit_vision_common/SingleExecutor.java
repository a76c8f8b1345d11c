// Stand-in for a type of ML Kit's vision logging (obfuscated in com.google.android.gms.internal.mlkit_vision_common,
// which the registry does not serve), as the input image construction inlined in the ticket scanner calls it:
// where log tasks run (here at once, on the caller's thread).
package com.google.android.gms.internal.mlkit_vision_common;

import java.util.concurrent.Executor;

public enum SingleExecutor implements Executor {
    INSTANCE;

    @Override
    public void execute(Runnable task) {
        task.run();
    }
}
