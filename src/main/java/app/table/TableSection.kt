/*
 * Holds a group of table rows with an optional title, subtitle and tag, plus a theme style config
 * built from the controller's context and theme. The Factory localizes the title and subtitle
 * through the context's string lookup before constructing the section. isSameAs compares only
 * title, subtitle and tag, so two sections with different items can still match.
 */
package app.table

import ui.config.ThemeStyleConfig

open class TableSection(
    var items: List<TableRow>,
    title: String? = null,
    subtitle: String? = null,
    val tag: Any? = null,
    table: TableController
) {
    val bounds = ThemeStyleConfig(table.context, table.theme)
    val title: String? = title
    val subtitle: String? = subtitle
    /**
     * An empty string counts as having no title, and the same holds for the subtitle.
     */
    val hasTitle: Boolean = !this.title.isNullOrEmpty()
    val hasSubtitle: Boolean = !this.subtitle.isNullOrEmpty()

    open fun isSameAs(other: TableSection): Boolean{
        return title == other.title && subtitle == other.subtitle && tag == other.tag
    }

    companion object Factory {
        // Localizes the given title and subtitle before building the section.
        fun create(
            items: List<TableRow>,
            title: String? = null,
            subtitle: String? = null,
            tag: Any? = null,
            table: TableController
        ): TableSection{
            // A null title stays null and skips the lookup.
            val displayTitle = title?.let(table.context.strings::lookupProject)
            val displaySubtitle = subtitle?.let(table.context.strings::lookupProject)

            return TableSection(items, displayTitle, displaySubtitle, tag, table)
        }
    }
}
