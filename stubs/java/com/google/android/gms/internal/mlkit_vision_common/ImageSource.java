// Stand-in for a type of ML Kit's vision logging (obfuscated in com.google.android.gms.internal.mlkit_vision_common,
// which the registry does not serve), as the input image construction inlined in the ticket scanner calls it:
// where a logged image came from.
package com.google.android.gms.internal.mlkit_vision_common;

public enum ImageSource {
    ANDROID_MEDIA_IMAGE
}
