/*
 * Base RecyclerView adapter that passes counts, ids, view types, binding, attach and recycle
 * events, and observer registration to a wrapped adapter. onCreateViewHolder is not overridden
 * here, so each concrete subclass must supply it. Observers are registered on the delegate, so the
 * delegate's own change notifications reach the RecyclerView directly.
 */
package app.ui;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Forwards every adapter call to the wrapped adapter.
 */
public abstract class DelegatingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Fixed at construction. All forwarding goes to this one adapter.
     */
    public final RecyclerView.Adapter<RecyclerView.ViewHolder> delegate;

    public DelegatingAdapter(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter) {
        this.delegate = adapter;
    }

    @Override
    public int getItemCount() {
        return this.delegate.getItemCount();
    }

    @Override
    public long getItemId(int position) {
        return this.delegate.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        return this.delegate.getItemViewType(position);
    }

    /**
     * An instance equals its delegate, and hashCode and toString also come from the delegate.
     */
    @Override
    public boolean equals(Object other) {
        return kotlin.jvm.internal.Intrinsics.areEqual(this.delegate, other);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.delegate.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(holder, "holder");
        // Holders come from the subclass's onCreateViewHolder but are bound by the delegate, so
        // they must be of the type the delegate expects.
        this.delegate.onBindViewHolder(holder, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(payloads, "payloads");
        this.delegate.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public int hashCode() {
        return this.delegate.hashCode();
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        this.delegate.onDetachedFromRecyclerView(recyclerView);
    }

    /**
     * The delegate decides whether a holder with transient state may still be recycled.
     */
    @Override
    public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
        return this.delegate.onFailedToRecycleView(holder);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        this.delegate.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        this.delegate.onViewDetachedFromWindow(holder);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(holder, "holder");
        this.delegate.onViewRecycled(holder);
    }

    @Override
    public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(observer, "observer");
        // This adapter keeps no observers itself, so notify calls made on this adapter reach none
        // of the observers registered through here.
        this.delegate.registerAdapterDataObserver(observer);
    }

    @Override
    public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(observer, "observer");
        this.delegate.unregisterAdapterDataObserver(observer);
    }

    @Override
    public String toString() {
        return this.delegate.toString();
    }
}
