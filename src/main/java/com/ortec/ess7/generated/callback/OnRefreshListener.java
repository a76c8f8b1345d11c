/*
 * A refresh gesture carries no view, so only the stored source id reaches
 * _internalCallbackOnRefresh; that id is how one binding tells its refresh layouts apart.
 */
package com.ortec.ess7.generated.callback;

/** The refresh listener that the data-binding compiler writes: it hands the refresh to its binding with the source id. */
public final class OnRefreshListener implements androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener {
    final Listener mListener;
    final int mSourceId;

    public OnRefreshListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onRefresh() {
        mListener._internalCallbackOnRefresh(mSourceId);
    }

    public interface Listener {
        void _internalCallbackOnRefresh(int sourceId);
    }
}
