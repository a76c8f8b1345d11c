/*
 * Compares list items the same way as ItemDiffCallback, handing both checks to the functions
 * stored in an AdapterConfig.
 */
package app.ui;

import androidx.databinding.ViewDataBinding;

public final class ItemDiffCallbackCopy extends androidx.recyclerview.widget.DiffUtil.ItemCallback<Object> {
    public final AdapterConfig<Object, ViewDataBinding> config;

    public ItemDiffCallbackCopy(AdapterConfig<Object, ViewDataBinding> adapterConfig) {
        this.config = adapterConfig;
    }

    @Override
    public boolean areContentsTheSame(Object oldItem, Object newItem) {
        // The function is read at each comparison, so later setter calls take effect. A null
        // function makes the call throw UninitializedPropertyAccessException instead of returning
        // false.
        kotlin.jvm.functions.Function2<? super Object, ? super Object, Boolean> areContentsTheSame = config.areContentsTheSame;
        if (areContentsTheSame != null) {
            return areContentsTheSame.invoke(oldItem, newItem).booleanValue();
        }
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("areContentsTheSame");
        return false;
    }

    @Override
    public boolean areItemsTheSame(Object oldItem, Object newItem) {
        // Items count as the same entity only when the configured function says so. If the
        // function is unset, the call throws in the same way.
        kotlin.jvm.functions.Function2<? super Object, ? super Object, Boolean> areItemsTheSame = config.areItemsTheSame;
        if (areItemsTheSame != null) {
            return areItemsTheSame.invoke(oldItem, newItem).booleanValue();
        }
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("areItemsTheSame");
        return false;
    }
}
