/*
 * Builds the rows of the post edit form and publishes them as one section to the view model. It
 * loads reporter sources for the article's channel, or for the context's channel, or of every
 * channel when neither gives an id. Restricted sources are dropped. A source picker is added only
 * when more than one source remains, and a tags button only when the helper data allows adding
 * tags. Both rows notify `ArticleEditViewModel.refreshContentExists` when their text changes. The
 * tags button opens the tags screen with the current tags.
 */
package app.edit

import android.os.Bundle
import android.view.View
import androidx.databinding.Observable
import app.article.Source
import app.context.ChannelContext
import app.i18n.UiStringKey
import app.table.TableRow
import app.table.TableSection
import app.ui.navControllerOf
import app.util.toNavParams
import app.ui.setValueSafely
import app.ui.table.EditTagsButtonItem
import app.ui.table.SourceOption
import app.ui.table.SourcePickerItem
import com.renmetix.androidcore.android.NavDestinationVariables
import com.renmetix.androidcore.content.reporter.ReporterField
import com.ortec.ess7.R
import json.getJsonValue

internal class EditPostInitContinuation(
    private val table: ArticleEditViewModel,
    private val items: MutableList<TableRow>,
    private val sections: MutableList<TableSection>,
) {
    suspend fun invokeSuspend() {
        val article = table.article
        val channelId =
            article?.channelId
                ?: (table.item as? ChannelContext)?.channel?.id
        table.articleId = channelId
        // With a channel id, only sources of that channel with raw type "reporter" are queried;
        // without one, all reporter sources are used. The restriction filter runs on either
        // result.
        val allReporterSources =
            table.item.database.sourceDao().let { sourceDao ->
                channelId?.let {
                    sourceDao.getSourcesByChannelAndRawType(
                        it,
                        "platform_channel",
                        "reporter",
                    )
                } ?: sourceDao.getByRawType("reporter")
            }.filter { !table.helper.isRestricted(it) }
        table.sources = allReporterSources
        val allSources = allReporterSources
        // With zero or one source no picker row is shown, and posting later falls back to the
        // first entry of `table.sources`.
        if (allSources.size > 1) {
            val title =
                table.item.strings.translate(
                    UiStringKey.SOCIAL_WALL_SOURCE_TITLE,
                )
            val sources =
                allSources.map { source ->
                    SourceOption(
                        source.localizedTitle(table.item.strings),
                        source,
                    )
                }
            val savedSelected =
                table.savedState.get<Source>("selectedSource")
            // A saved selection takes priority over `table.source`. `indexOf` gives -1 for a
            // source that is no longer in the filtered list, so the picker then starts at index 0.
            val selectedIndex =
                if (savedSelected != null) {
                    allSources.indexOf(savedSelected).coerceAtLeast(0)
                } else {
                    table.source?.let { allSources.indexOf(it).coerceAtLeast(0) } ?: 0
                }
            table.introTextArea =
                SourcePickerItem(
                    ReporterField.SOURCE,
                    table,
                    title,
                    sources,
                    selectedIndex,
                    null,
                    0,
                ).also { item ->
                    table.sourceCallback = SourcesChangedCallback(table)
                    // The callback is kept on the view model, so the same instance that is
                    // registered can be reached there.
                    item.primaryText.addOnPropertyChangedCallback(table.sourceCallback!!)
                    items.add(item)
                }
        }
        val map = table.helper.data
        // Only an exact true adds the tags row; a null map or a missing or false value skips it.
        if (map?.getJsonValue("userCanAddTags")?.asType(Boolean::class.javaObjectType, true) == true) {
            table.descriptionTextArea =
                EditTagsButtonItem(
                    ReporterField.TAGS,
                    table.item.strings.translate(UiStringKey.SOCIAL_WALL_TAGS_TITLE),
                    table.item.strings.translate(UiStringKey.SOCIAL_WALL_ADD_TAGS_HINT_TEXT),
                    table,
                    null,
                    OpenTagsClickHandler(table = table),
                    0,
                ).also { item ->
                    table.tags?.takeIf { it.isNotEmpty() }?.let {
                        // The text is filled before the callback is registered, so this initial
                        // value does not trigger a content refresh.
                        item.primaryText.set(it.joinToString(", "))
                    }
                    table.tagCallback = TagsChangedCallback(table)
                    item.primaryText.addOnPropertyChangedCallback(table.tagCallback!!)
                    items.add(item)
                }
        }
        // The section wraps the same `items` list that the rows above were appended to.
        sections.add(TableSection(items, table = table))
        table.itemsMutable.setValueSafely(sections)
    }

    private class SourcesChangedCallback(
        private val table: ArticleEditViewModel,
    ) : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(
            sender: Observable,
            propertyId: Int,
        ) {
            ArticleEditViewModel.refreshContentExists(table)
        }
    }

    private class TagsChangedCallback(
        private val table: ArticleEditViewModel,
    ) : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(
            sender: Observable,
            propertyId: Int,
        ) {
            ArticleEditViewModel.refreshContentExists(table)
        }
    }

    private class OpenTagsClickHandler(
        private val table: ArticleEditViewModel,
    ) : (View) -> Unit {
        override fun invoke(p1: View) {
            val tags = table.tags
            // Tags are joined with the default ", " separator. A null or empty list gives no
            // arguments, so the tags screen opens without preset tags.
            val value = tags?.takeIf { it.isNotEmpty() }?.joinToString()
            val arguments = (value?.let { mapOf<String, Any?>("tags" to it) })?.toNavParams()
            val variables =
                NavDestinationVariables(
                    table.item.toParcelable(),
                    arguments,
                )
            val args = Bundle()
            args.putParcelable("navDestinationVariables", variables)
            navControllerOf(p1).navigate(R.id.action_editPostFragment_to_editPostTagsFragment, args)
        }
    }
}
