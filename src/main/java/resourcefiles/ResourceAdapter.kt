package resourcefiles

import android.graphics.Typeface
import androidx.lifecycle.LiveData

/**
 * CoreApplication's eventAdapter / resourceAdapter: wraps a LiveData of the graph.
 * The resource adapter wraps the font map that ResourceCache publishes; styles resolve a font family through
 * [getTypeface] (CardStyle) and the article HTML lists the loaded fonts from [fontState] (ArticleContext).
 */
class ResourceAdapter(@JvmField val fontState: LiveData<*>) {

    /** The loaded typeface of that family (the font file name without extension), or null if none is installed. */
    fun getTypeface(family: String?): Typeface? = (fontState.value as? Map<*, *>)?.get(family) as? Typeface
}
