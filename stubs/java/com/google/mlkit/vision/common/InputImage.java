// Stand-in for ML Kit's com.google.mlkit.vision.common.InputImage (vision-common is not served by the registry):
// the picture handed to a detector, a bitmap or a camera's media image, with the constructors that ML Kit's
// fromBitmap and fromMediaImage use.
package com.google.mlkit.vision.common;

import android.graphics.Bitmap;
import android.media.Image;

public final class InputImage {
    private final Bitmap bitmap;
    private final Image mediaImage;
    private final int width;
    private final int height;

    public InputImage(Bitmap bitmap, int rotationDegrees) {
        // rotationDegrees is dropped by both constructors, where ML Kit keeps it for
        // getRotationDegrees.
        this.bitmap = bitmap;
        this.mediaImage = null;
        this.width = bitmap.getWidth();
        this.height = bitmap.getHeight();
    }

    public InputImage(Image mediaImage, int width, int height, int rotationDegrees) {
        this.bitmap = null;
        this.mediaImage = mediaImage;
        this.width = width;
        this.height = height;
    }

    public Bitmap getBitmapInternal() {
        return bitmap;
    }

    public Image getMediaImage() {
        return mediaImage;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
