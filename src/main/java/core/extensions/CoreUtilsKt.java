/*
 * Static helpers covering navigation lookup from an activity, binary stream parsing, public-key
 * hashing, rendering drawables to bitmaps, and thread and lifecycle checks. The stream readers
 * build on each other: readVariableLengthData takes a big-endian length prefix from readNumber,
 * then fills a buffer with the same read loop as readBytesExactly. No method keeps state between
 * calls.
 */
package core.extensions;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.view.ViewParent;

import androidx.lifecycle.LifecycleOwner;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.ortec.ess7.R;

import kotlin.jvm.internal.Intrinsics;


import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.PublicKey;

public class CoreUtilsKt
{
    /**
     * On API 28 and above requireViewById throws for an unknown id. Older versions throw
     * IllegalArgumentException here instead, so the NavController lookup always starts from a real
     * view.
     */
    public static final NavController findNavController(Activity activity, int viewId) {
        Intrinsics.checkNotNullParameter(activity, "$this$findNavController");
        View view;
        if (Build.VERSION.SDK_INT >= 28) {
            view = activity.requireViewById(viewId);
        } else {
            view = activity.findViewById(viewId);
            if (view == null) {
                throw new IllegalArgumentException("ID does not reference a View inside this Activity");
            }
        }

        NavController controller = Navigation.findNavController(view);
        if (controller != null) {
            return controller;
        } else {
            throw new IllegalStateException("Activity " + activity + " does not have a NavController set on " + viewId);
        }
    }

    /**
     * Reads until the requested number of bytes has arrived, and throws only when the stream
     * ends first.
     */
    public static final byte[] readBytesExactly(InputStream input, int requiredLength) throws IOException {
        // Allocate the result array of bytes.
        byte[] result = new byte[requiredLength];
        // Fill the array with data from the stream.
        int actual = 0;
        // A single read may return fewer bytes than asked. The loop therefore keeps requesting the
        // remainder at the current offset and stops only at -1 (end of stream). A requiredLength
        // of 0 returns an empty array without reading.
        while (actual < requiredLength) {
            int count = input.read(result, actual, requiredLength - actual);
            if (count < 0) {
                break;
            }
            actual += count;
        }
        // Checks if we have enough bytes.
        if (actual < requiredLength) {
            throw new IOException("Not enough bytes: Expected " + requiredLength + ", got " + actual + ".");
        }
        return result;
    }

    /**
     * The prefix width is the number of whole bytes needed for log2(maxExpectedSize) bits. For
     * 1000: log2 is about 9.97, divided by 8 is about 1.25, rounded up to 2 bytes. For 255: 7.99 /
     * 8 rounds up to 1 byte. Any maxExpectedSize of 1 or less gives a zero or negative width. In
     * that case readNumber reads nothing, the length is 0, and an empty array is returned.
     */
    public static final byte[] readVariableLengthData(InputStream input, int maxExpectedSize) throws IOException {
        // Determine the number of bytes used for the length prefix from the maximum expected size.
        int maxBytesNeeded = (int)Math.ceil(Math.log((double)maxExpectedSize) / Math.log(2.0) / (double)8);
        // Read the length of the data using the number of bytes needed.
        int length = (int)readNumber(input, maxBytesNeeded);
        // Allocate an array to store the data.
        byte[] result = new byte[length];
        // Attempt to read the data into the array.
        int read = 0;
        // Only failures inside the data loop are wrapped with this message. An IOException from
        // the length prefix propagates as readNumber threw it.
        try {
            while (read < length) {
                int count = input.read(result, read, length - read);
                if (count < 0) {
                    break;
                }
                read += count;
            }
        } catch (IOException e) {
            throw new IOException("Error while reading variable-length data", e);
        }
        // Check if the correct number of bytes were read.
        if (read != length) {
            throw new IOException("Incomplete data. Expected " + length + " bytes, had " + read + ".");
        }
        return result;
    }

    /**
     * Builds an unsigned big-endian value by shifting the total left 8 bits and ORing in each new
     * byte. For example, bytes 1 then 2 give (1 << 8) | 2 = 258. A byteCount of 0 or less returns
     * 0 without reading. With 8 bytes whose first is 128 or more, the result is negative.
     */
    public static final long readNumber(InputStream input, int byteCount) throws IOException {
        Intrinsics.checkNotNullParameter(input, "$this$readNumber");
        boolean fitsInLong = byteCount <= 8;
        if (!fitsInLong) {
            throw new IllegalArgumentException("Could not read a number of more than 8 bytes.".toString());
        } else {
            long number = 0L;

            // Reads the bytes in big-endian order.
            for (int readCount = 0; readCount < byteCount; readCount++) {
                // read() returns 0 to 255 or -1, so a non-negative value ORs in without sign
                // extension.
                int value = input.read();
                if (value < 0) {
                    throw new IOException("Missing length bytes: Expected " + byteCount + ", got " + readCount + ".");
                }

                number = number << 8 | (long)value;
            }

            return number;
        }
    }

    /**
     * Hashes the key's encoded form, from getEncoded, with SHA-256, giving a 32-byte array.
     */
    public static final byte[] sha256Hash(PublicKey key) {
        try {
            Intrinsics.checkNotNullParameter(key, "$this$sha256Hash");
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hash = digest.digest(key.getEncoded());
            Intrinsics.checkNotNullExpressionValue(hash, "MessageDigest.getInstanc\u2026SHA-256\").digest(encoded)");
            return hash;
        } catch (Throwable thrown) {
            // Rethrows any failure unchanged, including the checked NoSuchAlgorithmException, so
            // the method needs no throws clause.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Bit 1 of defaultsMask replaces width with the drawable's intrinsic width, and bit 2 does the
     * same for height. For example, mask 3 uses both intrinsic sizes, while mask 0 keeps the
     * values passed in.
     */
    public static Bitmap toBitmap(Drawable drawable, int width, int height, Bitmap.Config config, int defaultsMask) {
        if ((defaultsMask & 1) != 0) {
            width = drawable.getIntrinsicWidth();
        }

        if ((defaultsMask & 2) != 0) {
            height = drawable.getIntrinsicHeight();
        }

        Bitmap bitmap;
        // A bitmap drawable that already has the requested size returns its own bitmap. Any other
        // size gets a filtered, scaled bitmap.
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable)drawable;
            if (width == bitmapDrawable.getIntrinsicWidth() && height == bitmapDrawable.getIntrinsicHeight()) {
                bitmap = bitmapDrawable.getBitmap();
                Intrinsics.checkNotNullExpressionValue(bitmap, "bitmap");
                return bitmap;
            } else {
                bitmap = Bitmap.createScaledBitmap(bitmapDrawable.getBitmap(), width, height, true);
                Intrinsics.checkNotNullExpressionValue(bitmap, "createScaledBitmap(bitmap, width, height, true)");
                return bitmap;
            }
        } else {
            // The current bounds are saved before drawing at the requested size and restored
            // afterwards. Without this, the drawable would keep the temporary bounds wherever else
            // it is shown.
            Rect bounds = drawable.getBounds();
            Intrinsics.checkNotNullExpressionValue(bounds, "bounds");
            int left = bounds.left;
            int top = bounds.top;
            int right = bounds.right;
            int bottom = bounds.bottom;
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            drawable.setBounds(0, 0, width, height);
            drawable.draw(new Canvas(bitmap));
            drawable.setBounds(left, top, right, bottom);
            Intrinsics.checkNotNullExpressionValue(bitmap, "bitmap");
            return bitmap;
        }
    }

    public static StringBuilder createStringBuilder(int length) {
        // Example: length 10 gives capacity 20. With length 1500000000, doubling overflows to a
        // negative value, so the capacity stays 1500000000. A length of 0 gives capacity 0.
        int doubled = length * 2;
        // Falls back to the given length when doubling overflows.
        int capacity = doubled > 0 ? doubled : length;
        return new StringBuilder(capacity);
    }

    public static void assertMainThread() {
        if (!isMainThread()) {
            throw new IllegalStateException("Not in application's main thread");
        }
    }

    /**
     * The view's own tag is checked first. After that, the loop moves to each parent that is a
     * View and reads its tag. It returns null once the parent is not a View and no owner has been
     * found.
     */
    public static LifecycleOwner findViewTreeLifecycleOwner(View view) {
        LifecycleOwner owner = (LifecycleOwner) view.getTag(R.id.view_tree_lifecycle_owner);
        if (owner != null) {
            return owner;
        }

        // Walks up the view hierarchy until an owner is found.
        while (true) {
            ViewParent parent = view.getParent();
            // On the first pass owner is always null, because a non-null tag already returned
            // above. Later passes test the tag just read from the parent.
            if (owner != null || !(parent instanceof View)) {
                return owner;
            }
            view = (View) parent;
            owner = (LifecycleOwner) view.getTag(R.id.view_tree_lifecycle_owner);
        }
    }

    public static boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    /**
     * Returns true when both arguments are the same reference (including both null), or when first
     * is non-null and first.equals(second) holds. Examples: (null, null) gives true, (null, "a")
     * gives false, and ("a", null) gives "a".equals(null), which is false.
     */
    public static boolean equalsNullable(Object first, Object second) {
        Object comparison = second;
        boolean result, same;

        boolean equal;
        check:
        {
            result = false;
            if (first == comparison) {
                same = true;
            } else {
                same = false;
            }

            if (!same) {
                same = first == null;
                if (same) {
                    // same is true here, so comparison becomes Boolean false: a null first differs
                    // from any non-null second.
                    comparison = (Object) (!same);
                } else {
                    comparison = (Object) first.equals(comparison);
                }

                equal = (boolean) comparison;
                if (!equal) {
                    break check;
                }
            }

            equal = true;
        }

        if (equal) {
            result = true;
        }

        return result;
    }

    // Spreads the hash code bits (multiply, rotate, multiply).
    public static int smearHash(Object value) {
        // A null value hashes as 0, which stays 0 through every step. The long product is
        // truncated to an int before rotating.
        return Integer.rotateLeft((int)((value != null ? value.hashCode() : 0) * -862048943L), 15) * 461845907;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
