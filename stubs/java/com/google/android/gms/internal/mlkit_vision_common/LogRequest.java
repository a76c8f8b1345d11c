// Stand-in for a type of ML Kit's vision logging (obfuscated in com.google.android.gms.internal.mlkit_vision_common,
// which the registry does not serve), as the input image construction inlined in the ticket scanner calls it:
// one request to the logging transport.
package com.google.android.gms.internal.mlkit_vision_common;

public final class LogRequest {
    public final LogRequestHolder holder;

    public LogRequest(LogRequestHolder holder, int flags) {
        this.holder = holder;
    }
}
