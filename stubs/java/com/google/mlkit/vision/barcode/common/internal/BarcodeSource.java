// Stand-in for ML Kit's com.google.mlkit.vision.barcode.common.internal.BarcodeSource (barcode-scanning on the
// registry needs a newer androidx set): what a found barcode was read from, its text.
package com.google.mlkit.vision.barcode.common.internal;

public interface BarcodeSource {
    String getRawValue();
}
