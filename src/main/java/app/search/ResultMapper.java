package app.search;

import app.detection.q9_2;

import app.article.model.ArticleDetailsWithProfiles;

import app.context.ArticleContext;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

/**
 * Kind 0 maps one article to a styled item; other kinds pass a result list through after a profile
 * check.
 */
public final class ResultMapper implements n.a_2 {
    public final int kind;
    public final SearchViewModel viewModel;

    public ResultMapper(SearchViewModel searchViewModel, int kind) {
        this.kind = kind;
        this.viewModel = searchViewModel;
    }

    @Override // n.a_2
    public final Object c(Object value) {
        switch (this.kind) {
            case 0:
                SearchViewModel model = this.viewModel;
                ArticleDetailsWithProfiles details = (ArticleDetailsWithProfiles) value;
                Intrinsics.checkNotNullParameter(model, "this$0");
                // Author ids are collected while mapping so the list branch can fetch their
                // profiles.
                String authorId = details.getArticle().getAuthorId();
                if (authorId != null) {
                    model.blockedTags.add(authorId);
                }
                return ArticleContext.applyStyle$default(
                        ArticleContext.createItem(
                                details, model.initialChannel),
                                model.getStyle(), null, null, 6, null);
            default:
                SearchViewModel syncModel = this.viewModel;
                List results = (List) value;
                Intrinsics.checkNotNullParameter(syncModel, "this$0");
                // Load profiles for authors not seen before
                if (!syncModel.activeTags.containsAll(syncModel.blockedTags)) {
                    syncModel.activeTags.addAll(syncModel.blockedTags);
                    th.a_2.E(
                            q9_2.i(syncModel),
                            null,
                            0,
                            new SyncProfilesCoroutine(syncModel, null), 3, null);
                }
                return results;
        }
    }
}
