/*
 * A RecyclerView holder that keeps a row's data binding and serves as that row's own lifecycle
 * owner, whose state the adapter moves on attach and detach.
 */
package app.ui;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public final class BindingViewHolder<T extends ViewDataBinding> extends RecyclerView.ViewHolder implements androidx.lifecycle.LifecycleOwner {
    public final T binding;

    public final androidx.lifecycle.LifecycleRegistry lifecycleRegistry;

    public BindingViewHolder(T t) {
        super(t.getRoot());
        this.binding = t;
        // Stays in its initial state until the adapter moves it.
        this.lifecycleRegistry = new androidx.lifecycle.LifecycleRegistry(this);
    }

    @Override
    public androidx.lifecycle.Lifecycle getLifecycle() {
        return this.lifecycleRegistry;
    }
}
