package app.article.detail

import kotlinx.coroutines.CoroutineScope

class ArticleRefreshJob(private val viewModel: ArticleDetailViewModel) : suspend (CoroutineScope) -> Unit {

    // A failed refresh is caught and ignored
    override suspend fun invoke(scope: CoroutineScope) {
        // Any failure from syncAll is swallowed, so the caller never sees it.
        runCatching {
            viewModel.host.applicationModel.syncAll()
        }
    }
}
