/*
 * Observer that, whenever a watched String value changes, copies the toolbar state's current title
 * text into the view model's title LiveData. The kind field picks a branch, but both branches
 * perform the same update.
 */
package app.article.detail;

import androidx.lifecycle.Observer;

import app.ui.LiveDataUtilsKt;

import kotlin.jvm.internal.Intrinsics;

public final class StateObserver implements Observer {
    public final int kind;
    public final ArticleDetailViewModel viewModel;

    /**
     * kind is the switch selector for onChanged; any value other than 0 goes to the default
     * branch.
     */
    public StateObserver(ArticleDetailViewModel articleDetailViewModel, int i) {
        this.kind = i;
        this.viewModel = articleDetailViewModel;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                ArticleDetailViewModel articleDetailViewModel = this.viewModel;
                String str = (String) obj;
                Intrinsics.checkNotNullParameter(articleDetailViewModel, "this$0");
                // The title comes from toolbarState, not from the delivered value, so the observed
                // value only acts as a trigger.
                LiveDataUtilsKt.setValueSafely(articleDetailViewModel.getTitle(), articleDetailViewModel.toolbarState.getTitleText());
                return;
            default:
                ArticleDetailViewModel articleDetailViewModel2 = this.viewModel;
                String str2 = (String) obj;
                Intrinsics.checkNotNullParameter(articleDetailViewModel2, "this$0");
                LiveDataUtilsKt.setValueSafely(articleDetailViewModel2.getTitle(), articleDetailViewModel2.toolbarState.getTitleText());
                return;
        }
    }
}
