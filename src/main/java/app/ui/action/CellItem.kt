/*
 * Base for list cells: it holds the screen context, optional extras and an optional click
 * callback. The CardStyle is built lazily from the extras' "style" entry, and the has* checks pair
 * a style flag with non-empty text. StyledRecyclerView.bindItem reads isVisible and getSpanFor to
 * decide full-span placement.
 */
package app.ui.action

import android.view.View
import androidx.lifecycle.MutableLiveData
import app.config2.AppConfig
import app.content.ContentNavigation
import app.context.ScreenContext
import app.i18n.Translator
import app.style.CardStyle
import article.ArticleCell
import json.getJsonValue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

abstract class CellItem(val context: ScreenContext, val extras: Map<String, Any>? = null, val clickListener: ((view: View, ctx: ScreenContext) -> Unit)? = null) {

    /**
     * Lazy, so the overridable createStyle runs on first access rather than during base
     * construction, when subclass properties may not be initialized yet.
     */
    val styleSpec: CardStyle by lazy { createStyle() }

    /** Override to provide a custom style */
    open fun createStyle(): CardStyle {
        return CardStyle(context, styleExtras, null)
    }

    abstract val viewType: Int
    open fun getSpanFor(width: Float?): Int = columnSpan
    open val selectedState: MutableLiveData<Boolean> = MutableLiveData(false)
    var selected: Boolean = false

    val dataSource: AppConfig
        get() = context.appConfig

    val imageLoader: Translator
        get() = context.strings


    val styleExtras: Map<String, Any>?
        get() = extras?.getJsonValue("style")?.asType(Map::class.java, true) as Map<String, Any>?

    open val title2: String? = null
    open val caption: String? = null
    open val description: String? = null
    /**
     * Taken from the style; getSpanFor ignores its width argument and returns this unless
     * overridden.
     */
    open val columnSpan: Int
        get() = styleSpec.preferredColumnSpan


    fun hasTitle(): Boolean {
        return styleSpec.isShowBody && !title2.isNullOrEmpty()
    }

    fun hasCaption(): Boolean {
        return styleSpec.isShowDate && !caption.isNullOrEmpty()
    }

    fun hasSubtitle(): Boolean {
        return styleSpec.isShowMeta && !(this as ArticleCell).getLocalizedTitle().isNullOrEmpty()
    }

    fun hasDescription(): Boolean {
        return styleSpec.isShowBody && !description.isNullOrEmpty()
    }

    /**
     * StyledRecyclerView.bindItem treats true here as a request to span every column.
     */
    open fun isVisible(): Boolean {
        return styleSpec.isPreferFullSpan
    }

    abstract fun isSameItem(other: CellItem): Boolean
    abstract fun isSameContent(other: CellItem): Boolean
    open fun onClick(view: View) {
        // A supplied listener replaces navigation entirely; otherwise navigation is launched on
        // the main dispatcher, so it runs on the UI thread.
        if (clickListener != null) clickListener?.invoke(view, context)
        else GlobalScope.launch(Dispatchers.Main) {
            ContentNavigation(context.rootContext).handleSelect(context, view, true)
        }
    }
}
