/*
 * Recomputes the edit view model's contentExists flag on each observed property change, without
 * looking at sender or property id.
 */
package app.edit;

import androidx.databinding.Observable;

public final class MediaChangeCallback extends Observable.OnPropertyChangedCallback {
    public final ArticleEditViewModel viewModel;

    public MediaChangeCallback(ArticleEditViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onPropertyChanged(Observable sender, int propertyId) {
        ArticleEditViewModel.refreshContentExists(this.viewModel);
    }
}
