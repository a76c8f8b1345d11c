package app.article.detail

class ArticleRefreshJob(private val viewModel: ArticleDetailViewModel) {

    // A failed refresh is caught and ignored
    suspend fun run() {
        // Any failure from syncAll is swallowed, so the caller never sees it.
        runCatching {
            viewModel.host.coreModel.syncAll()
        }
    }
}
