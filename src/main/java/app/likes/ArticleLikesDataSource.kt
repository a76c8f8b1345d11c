/*
 * Pages the profiles that liked an article from ArticleInfoClient into a PositionalDataSource,
 * running each load in the given scope on the default dispatcher. The initial load fills the list,
 * drops the logged-in user, and puts that user first when the article is liked. It also drives
 * loading and empty flags that screens observe. Range loads re-request the list up to the end of
 * the range and take the tail from startPosition onward.
 */
package app.likes

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.PositionalDataSource
import app.article.model.BasicProfile
import app.context.ArticleContext
import app.profile.ProfileField
import app.ui.setValueSafely
import articleinfo.ArticleInfoClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ArticleLikesDataSource(
    private val context: ArticleContext,
    private val likesRepository: ArticleInfoClient,
    private val coroutineScope: CoroutineScope
) : PositionalDataSource<BasicProfile>() {

    private val loading = MutableLiveData(false)
    val loadingLive: LiveData<Boolean> = loading

    /**
     * Starts with no value, so a first load is told apart from a load that found items.
     */
    private val empty = MutableLiveData<Boolean>()
    val emptyLive: LiveData<Boolean> = empty

    override fun loadInitial(
        params: LoadInitialParams,
        callback: LoadInitialCallback<BasicProfile>
    ) {
        coroutineScope.launch(coroutineScope.coroutineContext + Dispatchers.Default) {
            try {
                // Shows the loading flag when empty is null (first load) or true, but not when an
                // earlier load found likes.
                if (empty.value != false) {
                    loading.setValueSafely(true)
                }
                val likes = likesRepository.loadArticleLikes(
                    context.article,
                    max = params.requestedLoadSize
                )

                // Filter the current logged in user from the results
                var filtered = likes
                // Without a current user or uid, the list is kept as returned.
                if (context.currentState != null && context.currentState?.uid != null) {
                    filtered = filtered.filter { profile -> profile.uid != context.currentState?.uid }
                }

                // When the article is liked, the current user is placed at index 0. The !! calls
                // throw when there is no current user or uid, and the catch below then reports an
                // empty list.
                if (context.liked.value == true) {
                    val currentUser = context.currentState!!
                    val withCurrentUser = filtered.toMutableList()

                    withCurrentUser.add(
                        0,
                        BasicProfile(
                            uid = currentUser.uid!!,
                            fullName = currentUser.fullName,
                            lastName = currentUser.getProfileString(ProfileField.LAST_NAME),
                            jobTitle = currentUser.getProfileString(ProfileField.JOB_TITLE),
                            picture = currentUser.getProfileString(ProfileField.PICTURE)
                        )
                    )
                    filtered = withCurrentUser
                    empty.setValueSafely(false)
                    // Passing filtered.size as the total count tells the paging library the list
                    // holds exactly these items.
                    callback.onResult(
                        filtered,
                        0,
                        filtered.size
                    )
                } else {
                    empty.setValueSafely(filtered.isEmpty())
                    callback.onResult(
                        filtered,
                        0,
                        filtered.size
                    )
                }
            } catch (e: Throwable) {
                Log.e("LikesViewModel", "Error loading article likes", e)
                // Any failure still completes the callback, with an empty, zero-sized list, so
                // paging is not left waiting.
                callback.onResult(
                    emptyList(),
                    0,
                    0
                )
                empty.setValueSafely(true)
            } finally {
                // Runs after success and failure alike, so the loading flag is always cleared.
                loading.setValueSafely(false)
            }
        }
    }

    /**
     * Leaves the loading and empty flags unchanged.
     */
    override fun loadRange(params: LoadRangeParams, callback: LoadRangeCallback<BasicProfile>) {
        coroutineScope.launch(coroutineScope.coroutineContext + Dispatchers.Default) {
            try {
                // The repository is asked for everything up to the end of the range. For example,
                // with startPosition 20 and loadSize 10, it requests up to 30 and keeps items from
                // index 20.
                val likes = likesRepository.loadArticleLikes(
                    context.article,
                    max = params.startPosition + params.loadSize
                )

                // If fewer likes come back than startPosition, for example 15 for a start of 20,
                // an empty page is returned.
                if (likes.isNotEmpty() && params.startPosition < likes.size) {
                    var filtered = likes.subList(params.startPosition, likes.size)
                    // Filter the current logged in user from the results
                    filtered = filtered.filter { it.uid != context.currentState?.uid }

                    callback.onResult(filtered)
                } else {
                    callback.onResult(emptyList())
                }
            } catch (e: Throwable) {
                Log.e("LikesViewModel", "Error loading article likes", e)
                callback.onResult(
                    emptyList()
                )
            }
        }
    }
}
