/*
 * Runnable that pages an ArticlesCarouselView forward one article at a time and re-posts itself on
 * the view every 7.5 seconds, so once posted it repeats until removed from the view's queue.
 */
package carousel;

import article.ArticleCell;

import com.renmetix.androidcore.engine.inserts.carousel.ArticlesCarouselView;

import java.util.List;

public final class AutoScrollTask implements Runnable {
    public final ArticlesCarouselView view;

    public AutoScrollTask(ArticlesCarouselView view) {
        this.view = view;
    }

    @Override
    public void run() {
        List<ArticleCell> articles = this.view.getArticles();
        int articleCount = articles == null ? 0 : articles.size();
        // Advance to the next article (wrapping around) and reschedule.
        if (articleCount > 1) {
            // Example: with 3 articles and item 2 first visible, (2 + 1) % 3 scrolls back to 0.
            int itemToScrollTo = (this.view.getLinearLayoutManager().findFirstVisibleItemPosition() + 1) % articleCount;
            ArticlesCarouselView articlesCarouselView = this.view;
            articlesCarouselView.getLinearLayoutManager().smoothScrollToPosition(articlesCarouselView, null, itemToScrollTo);
        }
        // Reposted even with zero or one article, and the list is read again on each run.
        this.view.postDelayed(this, 7500L);
    }
}
