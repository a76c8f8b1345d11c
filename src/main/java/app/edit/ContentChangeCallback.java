/*
 * Recomputes the edit view model's contentExists flag on every property change it observes,
 * ignoring sender and property id.
 */
package app.edit;

import androidx.databinding.Observable;

public final class ContentChangeCallback extends Observable.OnPropertyChangedCallback {
    public final ArticleEditViewModel viewModel;

    public ContentChangeCallback(ArticleEditViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onPropertyChanged(Observable sender, int propertyId) {
        ArticleEditViewModel.refreshContentExists(this.viewModel);
    }
}
