/*
 * Immutable typeface, color int and text size for one text element; a null font makes construction
 * throw.
 */
package app.style;

import android.graphics.Typeface;

import kotlin.jvm.internal.Intrinsics;

public final class TextStyle {
    public final Typeface font;
    public final int color;
    public final float size;

    public TextStyle(Typeface font, int color, float size) {
        Intrinsics.checkNotNullParameter(font, "font");
        this.font = font;
        this.color = color;
        this.size = size;
    }
}
