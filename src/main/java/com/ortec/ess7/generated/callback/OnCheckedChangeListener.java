/*
 * Adapts the platform checked-change callback to a shared Listener. Each instance keeps a listener
 * and a source id, and every change reaches _internalCallbackOnCheckedChanged with that id, the
 * button and its new state. One binding can so serve many buttons and tell them apart by id.
 */
package com.ortec.ess7.generated.callback;

/** The checked-change listener that the data-binding compiler writes: it hands the change to its binding with the source id. */
public final class OnCheckedChangeListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    final Listener mListener;
    final int mSourceId;

    public OnCheckedChangeListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onCheckedChanged(android.widget.CompoundButton callbackArg_0, boolean callbackArg_1) {
        mListener._internalCallbackOnCheckedChanged(mSourceId, callbackArg_0, callbackArg_1);
    }

    public interface Listener {
        void _internalCallbackOnCheckedChanged(int sourceId, android.widget.CompoundButton callbackArg_0, boolean callbackArg_1);
    }
}
