package app.navbar

class BarButtonCreate19Job(
    private val barButton: BarButtonCreate
) : Job {
    /**
     * Runs directly, with no runContextual wrapper, unlike the other jobs shown here.
     */
    override suspend fun invoke() {
        val imageLoader = barButton.getImageLoader()
        // Called with its single optional argument left at the default
        imageLoader.load()
    }
}
