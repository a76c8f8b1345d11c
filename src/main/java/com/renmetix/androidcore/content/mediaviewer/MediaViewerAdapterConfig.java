/*
 * Configures the media viewer's binding recycler adapter with four callbacks: a per-row binder
 * holding the fragment, a view-type selector based on each entry's layout resource, identity by
 * the wrapped media item, and a content check that treats every pair as equal.
 */
package com.renmetix.androidcore.content.mediaviewer;

import app.ui.AdapterConfig;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class MediaViewerAdapterConfig extends Lambda implements Function1 {
    public final MediaViewerFragment fragment;

    public MediaViewerAdapterConfig(MediaViewerFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object obj) {
        AdapterConfig bindingRecyclerAdapter = (AdapterConfig) obj;
        Intrinsics.checkNotNullParameter(bindingRecyclerAdapter, "$this$bindingRecyclerAdapter");

        // Only the binder needs the fragment, so it is built on each call; the other three are
        // shared stateless singletons.
        bindingRecyclerAdapter.setBindListener(new MediaViewerItemBinding(this.fragment));
        bindingRecyclerAdapter.setItemViewType(MediaViewerItemSelector.INSTANCE);
        bindingRecyclerAdapter.setAreItemsTheSame(MediaViewerIdComparator.INSTANCE);
        bindingRecyclerAdapter.setAreContentsTheSame(MediaViewerContentComparator.INSTANCE);

        return Unit.INSTANCE;
    }
}
