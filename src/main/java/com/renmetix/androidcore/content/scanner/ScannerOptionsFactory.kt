package com.renmetix.androidcore.content.scanner

import com.google.mlkit.vision.barcode.BarcodeScannerOptions

/**
 * Used as the lazy initializer for the scanner options, so the options are built on first access.
 */
object ScannerOptionsFactory : () -> BarcodeScannerOptions {
        /**
         * Limits detection to the single format given to setBarcodeFormats.
         */
        override fun invoke(): BarcodeScannerOptions {
            return BarcodeScannerOptions.Builder()
                // 256: QR code format
                .setBarcodeFormats(256)
                .build()
        }
}
