package app.ui;

import androidx.databinding.ViewDataBinding;

public final class ItemDiffCallback extends androidx.recyclerview.widget.o_2.e_2<Object> {
    public final AdapterConfig<Object, ViewDataBinding> config;

    public ItemDiffCallback(AdapterConfig<Object, ViewDataBinding> adapterConfig) {
        this.config = adapterConfig;
    }

    @Override
    public boolean a(Object oldItem, Object newItem) {
        // Both callbacks must be configured before the list is diffed; an unset one fails instead
        // of returning.
        ci.p_2<? super Object, ? super Object, Boolean> areContentsTheSame = this.config.areContentsTheSame;
        if (areContentsTheSame != null) {
            return areContentsTheSame.h(oldItem, newItem).booleanValue();
        }
        // Throws for the unset property, so the false below is never returned.
        di.h_2.l("areContentsTheSame");
        return false;
    }

    @Override
    public boolean b(Object oldItem, Object newItem) {
        // Decides identity, so moves are detected; the contents check runs only for pairs this
        // accepts.
        ci.p_2<? super Object, ? super Object, Boolean> areItemsTheSame = this.config.areItemsTheSame;
        if (areItemsTheSame != null) {
            return areItemsTheSame.h(oldItem, newItem).booleanValue();
        }
        di.h_2.l("areItemsTheSame");
        return false;
    }
}
