package app.search;

import app.search2.SearchTimeFilter;

import app.ui.LiveDataUtilsKt;

import ci.l_2;

import di.i_2;

import qh.n_2;

/**
 * Stores the chosen time filter in the owner's selection; the value may be null.
 */
public final class SelectLambda extends i_2 implements l_2 {
    public final SearchViewModel owner;

    public SelectLambda(SearchViewModel searchViewModel) {
        super(1);
        this.owner = searchViewModel;
    }

    @Override // ci.l_2
    public Object i(Object object) {
        SearchTimeFilter searchTimeFilter = (SearchTimeFilter) object;
        LiveDataUtilsKt.setValueSafely(this.owner.timeRangeSelection, searchTimeFilter);
        return n_2.a;
    }
}
