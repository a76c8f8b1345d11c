/*
 * Produces a tinted copy of the bitmap, leaving the receiver unchanged.
 */
package helpers

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter

/**
 * A copy of the bitmap tinted with the colour (SRC_IN, like Drawable.setTint); a null colour
 * leaves the bitmap as it is.
 */
fun Bitmap.tinted(color: Int?): Bitmap {
    if (color == null) return this
    // The copy is always ARGB_8888, whatever the source's config.
    val result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    // SRC_IN keeps each pixel's alpha but replaces its colour, so transparent areas stay
    // transparent and opaque ones become the solid tint.
    Canvas(result).drawBitmap(this, 0f, 0f, Paint().apply { colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN) })
    return result
}
