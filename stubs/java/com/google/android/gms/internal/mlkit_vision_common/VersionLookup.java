// Stand-in for a type of ML Kit's vision logging (obfuscated in com.google.android.gms.internal.mlkit_vision_common,
// which the registry does not serve), as the input image construction inlined in the ticket scanner calls it:
// a library's version ("UNKNOWN" here, as ML Kit says when it finds none).
package com.google.android.gms.internal.mlkit_vision_common;

public final class VersionLookup {
    public static final VersionLookup instance = new VersionLookup();

    public String versionOf(String libraryName) {
        return "UNKNOWN";
    }
}
