// Stand-in for a type of ML Kit's vision logging (obfuscated in com.google.android.gms.internal.mlkit_vision_common,
// which the registry does not serve), as the input image construction inlined in the ticket scanner calls it:
// names the logger of a library.
package com.google.android.gms.internal.mlkit_vision_common;

public final class LoggerKey {
    public final String libraryName;

    public LoggerKey(String libraryName, boolean enableFirelog, int firelogEventType) {
        this.libraryName = libraryName;
    }
}
