// Stand-in for a type of ML Kit's vision logging (obfuscated in com.google.android.gms.internal.mlkit_vision_common,
// which the registry does not serve), as the input image construction inlined in the ticket scanner calls it:
// an image event built from its facts.
package com.google.android.gms.internal.mlkit_vision_common;

public final class ImageEvent {
    public final ImageInfoBuilder info;

    public ImageEvent(ImageInfoBuilder info) {
        this.info = info;
    }
}
