// Stand-in for ML Kit's com.google.mlkit.vision.barcode.common.Barcode (barcode-scanning on the registry needs a
// newer androidx set): one barcode found in an image, read through its source.
package com.google.mlkit.vision.barcode.common;

import com.google.mlkit.vision.barcode.common.internal.BarcodeSource;

public class Barcode {
    /**
     * Lacks ML Kit's getRawValue; use source instead.
     */
    public final BarcodeSource source;

    public Barcode(BarcodeSource source) {
        this.source = source;
    }
}
