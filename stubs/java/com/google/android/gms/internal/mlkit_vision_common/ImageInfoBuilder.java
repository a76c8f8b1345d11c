// Stand-in for a type of ML Kit's vision logging (obfuscated in com.google.android.gms.internal.mlkit_vision_common,
// which the registry does not serve), as the input image construction inlined in the ticket scanner calls it:
// the facts of one image.
package com.google.android.gms.internal.mlkit_vision_common;

public final class ImageInfoBuilder {
    public ImageFormat imageFormat;
    public ImageSource imageSource;
    public int imageByteSize;
    public int imageHeight;
    public int imageWidth;
    public long durationMs;
    public int rotationDegrees;
}
