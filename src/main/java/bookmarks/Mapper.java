/*
 * Converts each ArticleDetailsWithProfiles row from the paged bookmark query into a styled cell.
 * The row and the view model's channel context build an ArticleContext, which is then styled with
 * the view model's grid settings.
 */
package bookmarks;

import androidx.arch.core.util.Function;

import app.article.model.ArticleDetailsWithProfiles;
import app.context.ArticleContext;

import kotlin.jvm.internal.Intrinsics;

public final class Mapper<I, O> implements Function {
    public final BookmarksViewModel viewModel;

    @Override
    public Object apply(Object input) {
        // An input of any other type fails here with a ClassCastException.
        ArticleDetailsWithProfiles it = (ArticleDetailsWithProfiles) input;
        ArticleContext companion = ArticleContext.Companion;
        Intrinsics.checkNotNullExpressionValue(it, "it");
        return ArticleContext.createWithProfiles(it, this.viewModel.core).createStyle(this.viewModel.settings, null, null);
    }

    public Mapper(BookmarksViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
