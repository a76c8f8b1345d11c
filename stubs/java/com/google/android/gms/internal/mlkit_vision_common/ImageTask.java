// Stand-in for a type of ML Kit's vision logging (obfuscated in com.google.android.gms.internal.mlkit_vision_common,
// which the registry does not serve), as the input image construction inlined in the ticket scanner calls it:
// sends one logged image event; ML Kit's logging transport is not rebuilt, so the event is dropped.
package com.google.android.gms.internal.mlkit_vision_common;

public final class ImageTask implements Runnable {
    public ImageTask(VisionLogger logger, LogRequest request, StageType stage, String version) {
    }

    @Override
    public void run() {
    }
}
