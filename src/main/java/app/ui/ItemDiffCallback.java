/*
 * Item callback for list diffing that answers both checks with the comparison functions held by an
 * AdapterConfig.
 */
package app.ui;

import androidx.databinding.ViewDataBinding;

public final class ItemDiffCallback extends androidx.recyclerview.widget.DiffUtil.ItemCallback<Object> {
    public final AdapterConfig<Object, ViewDataBinding> config;

    public ItemDiffCallback(AdapterConfig<Object, ViewDataBinding> adapterConfig) {
        this.config = adapterConfig;
    }

    @Override
    public boolean areContentsTheSame(Object oldItem, Object newItem) {
        // The config field is read on every call, so a function set after construction is used.
        // While the field is null, an UninitializedPropertyAccessException is thrown and the false
        // return is never reached.
        kotlin.jvm.functions.Function2<? super Object, ? super Object, Boolean> areContentsTheSame = this.config.areContentsTheSame;
        if (areContentsTheSame != null) {
            return areContentsTheSame.invoke(oldItem, newItem).booleanValue();
        }
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("areContentsTheSame");
        return false;
    }

    @Override
    public boolean areItemsTheSame(Object oldItem, Object newItem) {
        // The same rule holds for identity: an unset areItemsTheSame throws instead of treating
        // the items as different.
        kotlin.jvm.functions.Function2<? super Object, ? super Object, Boolean> areItemsTheSame = this.config.areItemsTheSame;
        if (areItemsTheSame != null) {
            return areItemsTheSame.invoke(oldItem, newItem).booleanValue();
        }
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("areItemsTheSame");
        return false;
    }
}
