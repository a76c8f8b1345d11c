/*
 * Builds the menu as two sections: an "any" option, then one check item per filterable channel.
 * The channels load on Dispatchers.Default and are kept in items2. The sections are published
 * together through itemsMutable.
 */
package app.search.filter

import app.i18n.UiStringKey
import app.i18n.StringUtilsKt
import app.settings.PreferenceOption
import app.table.TableSection
import app.ui.setValueSafely
import app.ui.table.BaseCheckItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.ArrayList
import java.util.Locale

/**
 * Initializes the list of items in the menu.
 */
internal suspend fun SearchSelectionHandler.initTable() {
    val sections = ArrayList<TableSection>()
    // The "any" label is a translated string capitalized with Locale.US, checked only when
    // initContext holds no value.
    sections.add(
        TableSection(
            listOf(
                BaseCheckItem(
                    null, null,
                    PreferenceOption(
                        "any",
                        StringUtilsKt.capitalizeFirst(context.strings.translate(
                            UiStringKey.SEARCH_CHANNEL_FILTER_ALL
                        ), Locale.US),
                        "any"
                    ),
                    initContext.value == null,
                    this, null
                )
            ),
            table = this
        )
    )
    // Database work leaves the calling thread, and items2 must be set before the second section
    // maps it.
    items2 = withContext(Dispatchers.Default) {
        filterableChannels()
    }
    // Labels fall back to the channel id when headerText is null; an item is checked when the
    // initial context matches it.
    sections.add(
        TableSection(
            items2.map { ctx ->
                BaseCheckItem(
                    null, null,
                    PreferenceOption(
                        ctx.channel.id.toString(),
                        ctx.headerText ?: ctx.channel.id.toString(),
                        null
                    ),
                    initContext?.value?.matchesContext(ctx) ?: false,
                    this, null
                )
            },
            table = this
        )
    )
    // Publishing once after both sections are built means observers never see only the "any"
    // section.
    itemsMutable.setValueSafely(sections)
}
