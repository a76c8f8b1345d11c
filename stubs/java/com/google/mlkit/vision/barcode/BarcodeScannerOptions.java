// Stand-in for ML Kit barcode scanning's options (barcode-scanning on the registry needs a newer androidx set):
// the barcode formats to look for.
package com.google.mlkit.vision.barcode;

public final class BarcodeScannerOptions {
    public final int formats;

    private BarcodeScannerOptions(int formats) {
        this.formats = formats;
    }

    public static final class Builder {
        private int formats;

        public Builder setBarcodeFormats(int format, int... moreFormats) {
            formats = format;
            for (int f : moreFormats) formats |= f;
            return this;
        }

        public BarcodeScannerOptions build() {
            return new BarcodeScannerOptions(formats);
        }
    }
}
