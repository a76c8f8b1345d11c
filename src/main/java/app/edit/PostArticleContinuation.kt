/*
 * Turns the edit form's rows into a post and queues it for upload. It walks the rows once, keeping
 * the last value seen for each field. It builds a `ReporterPostArticle` only when a source is
 * known. The post is handed to `ReporterWorker` with the chosen source id and the view model's
 * tags.
 */
package app.edit

import app.articleimages.ReporterWorker
import app.article.Source
import app.table.TableRow
import app.ui.table.ImagePickerTableItem
import app.ui.table.SourcePickerItem
import com.renmetix.androidcore.content.reporter.ReporterField
import com.renmetix.androidcore.engine.reporter.json.ReporterPostArticle
import com.squareup.moshi.Types
import json.mapType
import json.moshi

internal class PostArticleContinuation(
    private val table: ArticleEditViewModel,
) {
    suspend fun invokeSuspend() {
        val images = mutableListOf<Map<String, Any?>>()
        // Starts with the first loaded source, which covers forms that show no source picker.
        var source = table.sources.firstOrNull()
        var content: String? = null
        var title: String? = null
        table.getItems().orEmpty().forEach { item ->
            when (val key = item.key) {
                ReporterField.MEDIA -> {
                    ((item as? ImagePickerTableItem)?.mediaItem?.toMap())?.let {
                        images.add(it)
                    }
                }
                ReporterField.SOURCE -> {
                    // A source row whose item or selected value has another type sets `source` to
                    // null, and nothing is posted.
                    source = (item as? SourcePickerItem)?.selectedValue as? Source
                }
                ReporterField.CONTENT -> {
                    // Missing content becomes an empty string, while a missing title stays null.
                    content = item.primaryText.get() ?: ""
                }
                ReporterField.TITLE -> {
                    title = item.primaryText.get()
                }
                else -> {}
            }
        }
        source?.let { selectedSource ->
            val author =
                table.item.currentState?.fullName
                    ?: "Anonymous"
            // Media JSON is built only when at least one image map was collected; otherwise
            // `media` is null.
            val media = images.takeIf { it.isNotEmpty() }?.let { moshi.adapter<List<Map<String, Any?>>>(Types.newParameterizedType(List::class.java, mapType)).toJson(it) }
            // The existing article's meta is reused. Without it, meta is new JSON holding
            // `authorUid`, set to "anonymous" when no user id is known.
            val meta =
                table.article
                    ?.meta
                    ?: moshi.adapter<Map<String, Any?>>(mapType).toJson(mapOf("authorUid" to (table.item.currentState?.uid ?: "anonymous")))
            val article =
                ReporterPostArticle(
                    title = title,
                    content = content,
                    author = author,
                    meta = meta,
                    media = media,
                )
            val appPreferencesRepository =
                table.item.rootContext.source.app.sessionStore
            val platformServices = table.item.rootContext.source.app.serviceFactory
            // The post goes to exactly one source, the one selected above.
            ReporterWorker.enqueueArticlePost(
                article,
                listOf(selectedSource.id),
                table.tags,
                table.item,
            )
        }
    }
}
