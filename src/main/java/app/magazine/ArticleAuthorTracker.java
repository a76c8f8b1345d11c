/*
 * Acts as a two-mode function object over an ArticleListViewModel, and functionId picks the mode
 * in c. Mode 0 records each item's author id in seenIds and maps the item to a styled cell. Any
 * other mode passes a list through unchanged. Before returning, it copies newly seen ids into
 * visibleIds and hands a new ProfileSyncJob to th.a_2.E. The two modes share the view model's
 * seenIds and visibleIds sets.
 */
package app.magazine;

import app.feed.ArticleItem;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import kotlinx.coroutines.Dispatchers;

public final class ArticleAuthorTracker implements n.a_2 {
    // Selects which of the two mapping functions this instance performs.
    public final int functionId;
    public final ArticleListViewModel viewModel;

    public ArticleAuthorTracker(ArticleListViewModel articleListViewModel, int i) {
        this.functionId = i;
        this.viewModel = articleListViewModel;
    }

    @Override
    public final Object c(Object obj) {
        switch (this.functionId) {
            case 0:
                ArticleListViewModel this$0 = this.viewModel;
                ArticleItem it = (ArticleItem) obj;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                String authorId = it.getArticle().getAuthorId();
                // Null author ids are skipped, so seenIds only ever holds real ids.
                if (authorId != null) {
                    this$0.seenIds.add(authorId);
                }
                return this$0.createStyledCell(it, this$0.getStyleContext());
            default:
                ArticleListViewModel articleListViewModel = this.viewModel;
                List it2 = (List) obj;
                Intrinsics.checkNotNullParameter(articleListViewModel, "this$0");
                // The job starts only when at least one seen id is missing from visibleIds, so a
                // repeat call with no new ids does nothing.
                if (!articleListViewModel.visibleIds.containsAll(articleListViewModel.seenIds)) {
                    articleListViewModel.visibleIds.addAll(articleListViewModel.seenIds);
                    th.a_2.E(a6.q9_2.i(articleListViewModel), Dispatchers.d, 0, new ProfileSyncJob(articleListViewModel, null), 2, null);
                }
                return it2;
        }
    }
}
