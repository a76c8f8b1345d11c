// Stand-in for ML Kit's barcode scanner client (barcode-scanning on the registry needs a newer androidx set): holds
// its options; process reads the QR code of an image with zxing (the only format the app asks for) and completes at
// once with the code found, or none.
package com.google.mlkit.vision.barcode;

import android.graphics.Bitmap;
import android.media.Image;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.Closeable;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

public final class BarcodeScanner implements Closeable {
    public final BarcodeScannerOptions options;

    BarcodeScanner(BarcodeScannerOptions options) {
        this.options = options;
    }

    public Task<List<Barcode>> process(InputImage image) {
        try {
            // The options are never read and at most one code is returned, where ML Kit decodes
            // each requested format and can return several codes.
            String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(luminance(image)))).getText();
            return Tasks.forResult(Collections.singletonList(new Barcode(() -> text)));
        } catch (ReaderException e) {
            return Tasks.forResult(Collections.emptyList());
        }
    }

    /** A media image is YUV (its first plane the luma), a bitmap ARGB. */
    private static LuminanceSource luminance(InputImage image) {
        Image media = image.getMediaImage();
        if (media != null) {
            Image.Plane luma = media.getPlanes()[0];
            ByteBuffer buffer = luma.getBuffer();
            byte[] bytes = new byte[buffer.remaining()];
            buffer.get(bytes);
            return new PlanarYUVLuminanceSource(bytes, luma.getRowStride(), image.getHeight(), 0, 0,
                    image.getWidth(), image.getHeight(), false);
        }
        Bitmap bitmap = image.getBitmapInternal();
        int[] argb = new int[image.getWidth() * image.getHeight()];
        bitmap.getPixels(argb, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        return new RGBLuminanceSource(image.getWidth(), image.getHeight(), argb);
    }

    @Override
    public void close() {
    }
}
