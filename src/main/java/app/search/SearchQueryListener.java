package app.search;

import androidx.appcompat.widget.SearchView;

import app.ui.LiveDataUtilsKt;

import app.ui.KeyboardActionKt;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

public final class SearchQueryListener implements SearchView.OnQueryTextListener {
    public final SearchViewModel viewModel;

    public SearchQueryListener(SearchViewModel searchViewModel) {
        this.viewModel = searchViewModel;
    }

    @Override
    public boolean onQueryTextChange(String text) {
        int blank = 1;
        // Clear the stored query once the field has been emptied
        if ((text != null && !StringsKt.isBlank(text) ? 0 : 1) != 0) {
            CharSequence current = this.viewModel.query.getValue();
            if ((current != null && !StringsKt.isBlank(current) ? 0 : blank) == 0) {
                LiveDataUtilsKt.setValueSafely(this.viewModel.query, null);
            }
        }
        // Returning false leaves the default search view handling in place.
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String text) {
        // Search only when the submitted text is not blank
        if ((text != null && !StringsKt.isBlank(text) ? 0 : 1) == 0) {
            // Blank text does not search, but the keyboard is still hidden and the query still
            // stored.
            this.viewModel.search(text);
        }
        KeyboardActionKt.hideKeyboard(this.viewModel.host.getRootContext().source.app.navigationState);
        // The query is stored after the search call, even when the text is blank.
        LiveDataUtilsKt.setValueSafely(this.viewModel.query, text);
        return false;
    }
}
