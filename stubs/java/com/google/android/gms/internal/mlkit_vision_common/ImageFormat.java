// Stand-in for a type of ML Kit's vision logging (obfuscated in com.google.android.gms.internal.mlkit_vision_common,
// which the registry does not serve), as the input image construction inlined in the ticket scanner calls it:
// the format of a logged image.
package com.google.android.gms.internal.mlkit_vision_common;

public enum ImageFormat {
    UNKNOWN_FORMAT, BITMAP, YUV_420_888, YV12, NV16, NV21
}
