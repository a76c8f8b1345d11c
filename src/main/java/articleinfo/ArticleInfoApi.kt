package articleinfo

import com.renmetix.androidcore.engine.articleinfo.comments.json.ArticleInfoCommentsRequestBody
import com.renmetix.androidcore.engine.articleinfo.likes.json.ArticleLikesResponse
import yo.a_2
import yo.f_2
import yo.o_2
import yo.s_2
import yo.t_2

interface ArticleInfoApi {
    /**
     * The comments endpoint returns raw text, which the client parses itself.
     */
    @o_2("articleinfo.mpl")
    suspend fun fetchComments(@a_2 body: ArticleInfoCommentsRequestBody): String

    /**
     * The trailing slash is part of the path.
     */
    @f_2("v2/content/article/{articleId}/likes/users/")
    suspend fun fetchLikes(
        @s_2("articleId") articleId: String,
        @t_2("profiles") loadProfiles: Boolean,
        @t_2("n") max: Int,
    ): ArticleLikesResponse
}
