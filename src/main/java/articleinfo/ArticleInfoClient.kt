package articleinfo

import androidx.fragment.app.p0_2
import app.article.ArticleModel
import app.article.model.BasicProfile
import app.net.ServiceFactory
import app.net.WrappedException
import com.renmetix.androidcore.engine.articleinfo.comments.json.ArticleInfoCommentsRequestBody
import storage.PreferencesManager
import json.JsonBuilder
import json.mapType

class ArticleInfoClient(
    private val appPreferencesRepository: PreferencesManager,
    platformServices: ServiceFactory,
) {
    private val mapAdapter = JsonBuilder.instance().b(mapType)
    /**
     * Built once per client; the API proxy itself is created on every access of infoApi.
     */
    private val serviceFactory = p0_2(platformServices)

    val infoApi: ArticleInfoApi
        get() = serviceFactory.C(appPreferencesRepository.configuration.baseUrl!!, ArticleInfoApi::class.java)

    suspend fun loadArticleComments(article: ArticleModel): Map<String, Any?>? {
        val id = article.id

        val queryBody = mapOf(
            "ids" to listOf(id),
            "types" to listOf("comments"),
        )

        val json = infoApi.fetchComments(ArticleInfoCommentsRequestBody(query = queryBody.toJson()!!))
        // A response that isn't a JSON object yields null, but network errors from the fetch above
        // still propagate.
        return try {
            mapAdapter.b(json)
        } catch (e: Throwable) {
            null
        }
    }

    @Throws(WrappedException::class)
    suspend fun loadArticleLikes(article: ArticleModel, max: Int): List<BasicProfile> {
        // Every failure, including cancellation, is rethrown wrapped so callers catch a single
        // exception type.
        val response = try {
            infoApi.fetchLikes(
                articleId = article.id.toString(),
                loadProfiles = true,
                max = max,
            )
        } catch (e: Throwable) {
            throw WrappedException(e)
        }
        return response?.profiles?.mapNotNull {
            val id = it.key
            val user = it.value
            // Missing name parts are skipped, so "Ann" plus null gives "Ann" without a trailing
            // space.
            var name = listOfNotNull(user.firstName, user.lastName).joinToString(" ")
            // Profiles with neither first nor last name are dropped from the result.
            if (name.isNotEmpty()) {
                BasicProfile(
                        id = id,
                        displayName = name,
                        lastName = user.lastName,
                        avatar = user.profileImageUrl,
                )
            } else {
                null
            }
        }
                ?: emptyList()
    }
}
