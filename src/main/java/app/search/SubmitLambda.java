package app.search;

import app.ui.LiveDataUtilsKt;

import app.context.ChannelContext;

import ci.l_2;

import di.i_2;

import qh.n_2;

/**
 * Stores the chosen channel in the owner's selection; the value may be null.
 */
public final class SubmitLambda extends i_2 implements l_2 {
    public final SearchViewModel owner;

    public SubmitLambda(SearchViewModel searchViewModel) {
        super(1);
        this.owner = searchViewModel;
    }

    @Override // ci.l_2
    public Object i(Object object) {
        ChannelContext channelContext = (ChannelContext) object;
        LiveDataUtilsKt.setValueSafely(this.owner.channelSelection, channelContext);
        return n_2.a;
    }
}
