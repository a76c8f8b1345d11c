/*
 * Media helpers: a size-bounded bitmap cache, tinting, unique temp files for photos and videos in
 * a media folder under the app cache, and decoding an image with its EXIF orientation applied. The
 * file helpers share getMediaDirectory, which creates the folder on first use.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.util.LruCache;


import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class MediaUtils {
    // Sized in kilobytes.
    public static final LruCache<String, BitmapDrawable> bitmapCache = new LruCache<String, BitmapDrawable>(62914560 / 1024) {
        @Override
        public int sizeOf(String str, BitmapDrawable bitmapDrawable) {
            // Bitmaps smaller than 1 KB count as 0 because of integer division.
            return bitmapDrawable.getBitmap().getByteCount() / 1024;
        }
    };

    public static final Drawable applyTint(Drawable drawable, Integer tint) {
        // A null tint leaves the drawable untouched; the same instance is returned either way.
        if (tint != null) {
            drawable.setTint(tint.intValue());
        }
        return drawable;
    }

    @SuppressLint("SimpleDateFormat")
    public static final File createImageFile(Context context) throws IOException {
        String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // createTempFile adds random digits between prefix and suffix, so two calls in the same
        // second still get distinct names.
        File file = File.createTempFile("image_" + timestamp, ".jpg", getMediaDirectory(context));
        return file;
    }

    @SuppressLint("SimpleDateFormat")
    public static final File createVideoFile(Context context) throws IOException {
        String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File file = File.createTempFile("video_" + timestamp, ".mp4", getMediaDirectory(context));
        return file;
    }

    public static final File getMediaDirectory(Context context) {
        File file = new File(context.getCacheDir(), "media");
        if (!file.exists()) {
            // mkdir creates only this last folder level inside the cache directory.
            file.mkdir();
        }
        return file;
    }

    public static final Bitmap decodeOrientedBitmap(Uri fileUri, Context context) {
        Bitmap bitmap = null;
        try {
            Matrix matrix = new Matrix();
            InputStream openInputStream = context.getContentResolver().openInputStream(fileUri);
            if (openInputStream != null) {
                // ExifInterface consumes the stream, so the stream is closed and the image is
                // opened a second time for decoding. A missing tag yields 1, the normal
                // orientation, which leaves the matrix at identity.
                int orientation = new androidx.exifinterface.media.ExifInterface(openInputStream).getAttributeInt("Orientation", 1);
                openInputStream.close();
                // Values 2, 4, 5 and 7 are mirrored orientations and add a horizontal flip; 3, 6
                // and 8 are pure rotations.
                switch (orientation) {
                    case 2:
                        matrix.setScale(-1.0f, 1.0f);
                        break;
                    case 3:
                        matrix.setRotate(180.0f);
                        break;
                    case 4:
                        matrix.setRotate(180.0f);
                        matrix.postScale(-1.0f, 1.0f);
                        break;
                    case 5:
                        matrix.setRotate(90.0f);
                        matrix.postScale(-1.0f, 1.0f);
                        break;
                    case 6:
                        matrix.setRotate(90.0f);
                        break;
                    case 7:
                        matrix.setRotate(-90.0f);
                        matrix.postScale(-1.0f, 1.0f);
                        break;
                    case 8:
                        matrix.setRotate(-90.0f);
                        break;
                }
            }
            Context context2 = context;
            InputStream openInputStream2 = context2.getContentResolver().openInputStream(fileUri);
            if (openInputStream2 != null) {
                Bitmap decoded = BitmapFactory.decodeStream(openInputStream2);
                openInputStream2.close();
                // The matrix is applied while copying, with filtering on; for orientation 6 a
                // 4000x3000 photo comes out 3000x4000.
                bitmap = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), matrix, true);
            }
        }
        catch (Throwable th) {
            // Any failure while reading or decoding is logged, and the method returns null.
            Log.e("MediaUtils", "Error processing image", th);
        }
        return bitmap;
    }
}
