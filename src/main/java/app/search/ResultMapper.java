/*
 * Two-mode mapper over a search view model. Kind 0 turns each article result into a styled
 * ArticleContext and records its author id in blockedTags. Any other kind passes a result list
 * through unchanged while starting a profile sync for author ids not yet in activeTags. The two
 * modes share those sets, so ids gathered by the first feed the check in the second.
 */
package app.search;

import androidx.arch.core.util.Function;
import androidx.lifecycle.ViewModelKt;

import app.article.model.ArticleDetailsWithProfiles;

import app.context.ArticleContext;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ResultMapper implements Function {
    public final int kind;
    public final SearchViewModel viewModel;

    public ResultMapper(SearchViewModel searchViewModel, int kind) {
        this.kind = kind;
        this.viewModel = searchViewModel;
    }

    @Override
    public final Object apply(Object value) {
        switch (this.kind) {
            case 0:
                SearchViewModel model = this.viewModel;
                ArticleDetailsWithProfiles details = (ArticleDetailsWithProfiles) value;
                Intrinsics.checkNotNullParameter(model, "this$0");
                // Articles without an author id are mapped without being recorded.
                String authorId = details.getArticle().getAuthorId();
                if (authorId != null) {
                    model.blockedTags.add(authorId);
                }
                return ArticleContext.createStyleDefault(
                        ArticleContext.createWithProfiles(
                                details, model.initialChannel),
                                model.getStyle(), null, null, 6, null);
            default:
                SearchViewModel syncModel = this.viewModel;
                List results = (List) value;
                Intrinsics.checkNotNullParameter(syncModel, "this$0");
                // Load profiles for authors not seen before
                if (!syncModel.activeTags.containsAll(syncModel.blockedTags)) {
                    syncModel.activeTags.addAll(syncModel.blockedTags);
                    // The coroutine runs in the view model's scope, so it is cancelled when the
                    // view model is cleared.
                    BuildersKt.launch(
                            ViewModelKt.getViewModelScope(syncModel),
                            EmptyCoroutineContext.INSTANCE,
                            CoroutineStart.DEFAULT,
                            (scope, continuation) -> SyncProfilesCoroutineKt.syncProfilesCoroutine(syncModel, continuation));
                }
                return results;
        }
    }
}
