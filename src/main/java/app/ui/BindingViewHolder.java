package app.ui;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * View holder that owns its binding and acts as a lifecycle owner backed by its own registry.
 */
public final class BindingViewHolder<T extends ViewDataBinding> extends RecyclerView.b0_2 implements androidx.lifecycle.a0_2 {
    public final T binding;

    public final androidx.lifecycle.b0_2 lifecycleRegistry;

    public BindingViewHolder(T t) {
        super(t.l);
        this.binding = t;
        this.lifecycleRegistry = new androidx.lifecycle.b0_2(this);
    }

    @Override
    public androidx.lifecycle.t_2 a() {
        return this.lifecycleRegistry;
    }
}
