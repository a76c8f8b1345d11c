/*
 * Posts the collection specs and the client's language together as one request body, and returns
 * the collections list from the response.
 */
package app.timeline

import com.renmetix.androidcore.engine.timeline.ArticleCollectionSpec
import com.renmetix.androidcore.engine.timeline.json.ArticleCollection
import com.renmetix.androidcore.engine.timeline.json.TimelineRequestBody

internal suspend fun TimelineClient.fetchRawCollections(
    specs: List<ArticleCollectionSpec>
): List<ArticleCollection> =
    getTimelineService()
        .fetchCollections(TimelineRequestBody(specs, language))
        .collections
