package app.style

import app.style.StyleAttribute.*
import app.style.TextSize.*

/**
 * Availability of style values determined from a default value.
 * The SMALL and LARGE sizes lie 4 below and 4 above the NORMAL size.
 */
class TextScale(small: Float, normal: Float, large: Float) {
    val sizes: Map<TextSize, Float> = mapOf(
        SMALL to small,
        NORMAL to normal,
        LARGE to large)

    // Every TextSize is put in the map by the constructor, so the 32 fallback is reached only for
    // a size added later.
    fun sizeFor(fontSize: TextSize): Float = sizes[fontSize] ?: 32f

    /**
     * All the attributes that supply single text size values.
     */
    companion object {
        val fontScales : Map<StyleAttribute, TextScale>

        init {
            // With normal 20, TITLE_FONT gives SMALL 16, NORMAL 20 and LARGE 24.
            fontScales = mapOf(
                TITLE_FONT    to create(20f),
                SUBTITLE_FONT to create(18f),
                BODY_FONT     to create(14f),
                META_FONT     to create(12f),
                SOURCE_FONT   to create(12f),
                DATE_FONT   to create(12f),
                AUTHOR_FONT to create(12f)
            )
        }

        /**
         * Creates a text scale around the given normal size.
         */
        fun create(normal: Float): TextScale =
            TextScale(normal - 4f, normal, normal + 4f)
    }
}
