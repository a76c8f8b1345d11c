/*
 * Recomputes the edit view model's contentExists flag whenever an observed property changes,
 * whichever sender or property id it reports.
 */
package app.edit;

import androidx.databinding.Observable;

public final class CoverChangeCallback extends Observable.OnPropertyChangedCallback {
    public final ArticleEditViewModel viewModel;

    public CoverChangeCallback(ArticleEditViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onPropertyChanged(Observable sender, int propertyId) {
        ArticleEditViewModel.refreshContentExists(this.viewModel);
    }
}
