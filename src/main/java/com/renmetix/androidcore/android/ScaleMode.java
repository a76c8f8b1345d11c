/*
 * Each constant stores its lower-case style code, fit or fill, in the public final code field.
 */
package com.renmetix.androidcore.android;

/**
 * How a style's "scaleMode" code asks an image to be scaled: FIT shows the whole image, FILL crops it to fill the view.
 */
public enum ScaleMode {
    FIT("fit"),
    FILL("fill");

    public final String code;

    ScaleMode(String code) {
        this.code = code;
    }
}
