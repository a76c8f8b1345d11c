/*
 * Callback that stores a chosen time filter, null included, into the view model's time range
 * selection.
 */
package app.search;

import app.search2.SearchTimeFilter;

import app.ui.LiveDataUtilsKt;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class SelectLambda extends Lambda implements Function1 {
    public final SearchViewModel owner;

    public SelectLambda(SearchViewModel searchViewModel) {
        super(1);
        this.owner = searchViewModel;
    }

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object object) {
        SearchTimeFilter searchTimeFilter = (SearchTimeFilter) object;
        // The channel branch of LiveDataObserver reads this value to decide whether the advanced
        // filters stay shown.
        LiveDataUtilsKt.setValueSafely(this.owner.timeRangeSelection, searchTimeFilter);
        return Unit.INSTANCE;
    }
}
