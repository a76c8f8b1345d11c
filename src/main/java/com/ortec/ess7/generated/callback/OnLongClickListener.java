/*
 * Forwards each long click, with its stored source id, to the Listener and returns the Listener's
 * boolean, which tells the platform whether the long click was consumed. One binding can thus
 * handle many views by id.
 */
package com.ortec.ess7.generated.callback;

/** The long-click listener that the data-binding compiler writes: it hands the long click to its binding with the source id. */
public final class OnLongClickListener implements android.view.View.OnLongClickListener {
    final Listener mListener;
    final int mSourceId;

    public OnLongClickListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public boolean onLongClick(android.view.View callbackArg_0) {
        return mListener._internalCallbackOnLongClick(mSourceId, callbackArg_0);
    }

    public interface Listener {
        boolean _internalCallbackOnLongClick(int sourceId, android.view.View callbackArg_0);
    }
}
