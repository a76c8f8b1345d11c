/*
 * Callback that stores a chosen channel context, null included, into the view model's channel
 * selection.
 */
package app.search;

import app.ui.LiveDataUtilsKt;

import app.context.ChannelContext;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class SubmitLambda extends Lambda implements Function1 {
    public final SearchViewModel owner;

    public SubmitLambda(SearchViewModel searchViewModel) {
        super(1);
        this.owner = searchViewModel;
    }

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object object) {
        ChannelContext channelContext = (ChannelContext) object;
        // LiveDataObserver reads this selection in its time-range branch and when the result count
        // changes.
        LiveDataUtilsKt.setValueSafely(this.owner.channelSelection, channelContext);
        return Unit.INSTANCE;
    }
}
