/*
 * A closed set of toolbar entries, each bound to an ArticleToolbarAction. The entry is a text
 * label, an icon button with optional text, or a toggle identified by an IconType.
 */
package app.toolbar

import app.style.IconType
import app.style.LocalImageResource
import com.renmetix.androidcore.grid.article.toolbar.ArticleToolbarAction

public sealed class ToolbarItem(public open val type: ArticleToolbarAction) {

    public data class Label(public val text: String, public override val type: ArticleToolbarAction) : ToolbarItem(type)

    public data class IconButton(public val icon: LocalImageResource, public val text: String?, public override val type: ArticleToolbarAction) : ToolbarItem(type)

    public data class Toggle(public val icon: IconType, public override val type: ArticleToolbarAction) : ToolbarItem(type)

}
