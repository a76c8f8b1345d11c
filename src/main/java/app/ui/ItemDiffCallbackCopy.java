package app.ui;

import androidx.databinding.ViewDataBinding;

public final class ItemDiffCallbackCopy extends androidx.recyclerview.widget.o_2.e_2<Object> {
    public final AdapterConfig<Object, ViewDataBinding> config;

    public ItemDiffCallbackCopy(AdapterConfig<Object, ViewDataBinding> adapterConfig) {
        this.config = adapterConfig;
    }

    @Override
    public boolean a(Object oldItem, Object newItem) {
        // Behaves exactly like ItemDiffCallback; an unset callback throws before the false return.
        ci.p_2<? super Object, ? super Object, Boolean> areContentsTheSame = config.areContentsTheSame;
        if (areContentsTheSame != null) {
            return areContentsTheSame.h(oldItem, newItem).booleanValue();
        }
        di.h_2.l("areContentsTheSame");
        return false;
    }

    @Override
    public boolean b(Object oldItem, Object newItem) {
        // An unset areItemsTheSame also throws rather than treating items as different.
        ci.p_2<? super Object, ? super Object, Boolean> areItemsTheSame = config.areItemsTheSame;
        if (areItemsTheSame != null) {
            return areItemsTheSame.h(oldItem, newItem).booleanValue();
        }
        di.h_2.l("areItemsTheSame");
        return false;
    }
}
