// Stand-in for ML Kit's barcode scanner client: holds its options; there is no camera here to scan from.
package com.google.mlkit.vision.barcode;

import java.io.Closeable;

public final class BarcodeScanner implements Closeable {
    public final BarcodeScannerOptions options;

    BarcodeScanner(BarcodeScannerOptions options) {
        this.options = options;
    }

    @Override
    public void close() {
    }
}
