/*
 * Loads comments and likes for an article through ArticleInfoApi, building the service from the
 * configured base URL. Comments come back as a parsed JSON map, and likes become a list of the
 * profiles that have a name.
 */
package articleinfo

import app.article.ArticleModel
import app.article.model.BasicProfile
import app.net.ServiceFactory
import app.net.WrappedException
import com.renmetix.androidcore.engine.articleinfo.comments.json.ArticleInfoCommentsRequestBody
import storage.PreferencesManager
import json.JsonKt
import util.encodeParams
import json.mapType
import kotlin.coroutines.cancellation.CancellationException

class ArticleInfoClient(
    private val appPreferencesRepository: PreferencesManager,
    platformServices: ServiceFactory,
) {
    private val mapAdapter = JsonKt.moshi().adapter<Map<String, Any?>>(mapType)
    private val serviceFactory = platformServices

    val infoApi: ArticleInfoApi
        get() = serviceFactory.createService(appPreferencesRepository.configuration.baseUrl!!, ArticleInfoApi::class.java)

    suspend fun loadArticleComments(article: ArticleModel): Map<String, Any?>? {
        val id = article.id

        val queryBody = mapOf(
            "ids" to listOf(id),
            "types" to listOf("comments"),
        )

        // Network failures here reach the caller, because only the parse below is guarded;
        // encodeParams must not return null.
        val json = infoApi.fetchComments(ArticleInfoCommentsRequestBody(req = encodeParams(queryBody)!!))
        return try {
            // Malformed JSON yields null instead of an exception.
            mapAdapter.fromJson(json)
        } catch (e: Throwable) {
            null
        }
    }

    @Throws(WrappedException::class)
    suspend fun loadArticleLikes(article: ArticleModel, max: Int): List<BasicProfile> {
        // Every failure but cancellation is rethrown wrapped so callers catch a single
        // exception type.
        val response = try {
            infoApi.fetchLikes(
                articleId = article.id.toString(),
                loadProfiles = true,
                max = max,
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            throw WrappedException(e)
        }
        return response?.profiles?.mapNotNull {
            val id = it.key
            val user = it.value
            // Joins the name parts that are present with a space, so a first name of Ana with no
            // last name gives Ana; profiles with neither part are dropped.
            var name = listOfNotNull(user.firstName, user.lastName).joinToString(" ")
            if (name.isNotEmpty()) {
                BasicProfile(
                        uid = id,
                        fullName = name,
                        lastName = user.lastName,
                        picture = user.profileImageUrl,
                )
            } else {
                null
            }
        }
                ?: emptyList()
    }
}
