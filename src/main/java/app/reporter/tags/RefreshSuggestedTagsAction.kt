/*
 * Reloads the suggested tags and rebuilds the tag lists of `SocialWallTagsViewModel`. `populate`
 * runs in `finally`, so the lists are rebuilt from whatever `getTags()` then returns even when the
 * refresh throws. It writes the suggestion rows first and then the extra selected tags.
 */
package app.reporter.tags

import android.util.Log
import app.ui.setValueSafely
import app.ui.tags.ItemViewModel
import kotlinx.coroutines.CoroutineScope

class RefreshSuggestedTagsAction(private val table: SocialWallTagsViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            table.suggestedTags.refresh()
        } catch (e: Throwable) {
            Log.e("EditTagsVM", "Error loading tags", e)
        } finally {
            populate()
        }
    }

    private fun populate() {
        // If `getTags()` returns null, neither LiveData is touched.
        table.suggestedTags.getTags()?.let { tags ->
            table.tagsLiveData.setValueSafely(tags.map {
                // A suggestion shows as selected when the current `tagList` holds it, and a null
                // `tagList` leaves all of them unselected.
                ItemViewModel(it, selected = table.tagList?.contains(it) ?: false, host = table.host)
            })
            val tagList = table.tagList
            // For example, with `tagList` [a, b, c] and suggestions [b, d], the selected items
            // become a and c; a null or empty list leaves `selectedTags` unchanged.
            if (!tagList.isNullOrEmpty()) {
                // Selected tags are the current list without the suggestions, which show checked.
                table.selectedTags.setValueSafely(tagList.minus(tags).map { table.newTagItem(it) })
            }
        }
    }
}
