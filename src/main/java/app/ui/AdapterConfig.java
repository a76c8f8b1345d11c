/*
 * Holds the callbacks that configure a paged binding list: the item identity and content
 * comparisons that ItemDiffCallback reads, a view type function and a bind listener. The fields
 * are public and can be assigned directly. The setters only add a non-null check, and
 * setItemViewType also adapts a one-argument function. Both comparison fields stay null until they
 * are set.
 */
package app.ui;

import androidx.databinding.ViewDataBinding;

public final class AdapterConfig<I, B extends ViewDataBinding> {
    public kotlin.jvm.functions.Function2<? super I, ? super I, Boolean> areItemsTheSame;
    public kotlin.jvm.functions.Function2<? super I, ? super I, Boolean> areContentsTheSame;
    /**
     * By default this returns 0 for every item and position.
     */
    public kotlin.jvm.functions.Function2<? super I, ? super Integer, Integer> itemViewType = DefaultViewTypeProvider.INSTANCE;
    /**
     * Called with the binding, the item and the previous item or null; see
     * BindingAdapter.bindItem.
     */
    public kotlin.jvm.functions.Function3<? super B, ? super I, ? super I, kotlin.Unit> bindListener;

    public static final class DefaultViewTypeProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
        public static final DefaultViewTypeProvider INSTANCE = new DefaultViewTypeProvider();

        public DefaultViewTypeProvider() {
            // Arity 2 passed to Lambda matches the (item, position) form of itemViewType.
            super(2);
        }

        @Override
        public Object invoke(Object item, Object position) {
            return 0;
        }
    }

    public final void setItemViewType(kotlin.jvm.functions.Function1<? super I, Integer> function) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(function, "function");
        // Replaces any earlier view type function. The position argument is dropped, so the same
        // item always gets the same type.
        this.itemViewType = new ViewTypeFunctionWrapper(function);
    }

    /**
     * Adapts a view type function of the item alone to the (item, position) form.
     */
    public static final class ViewTypeFunctionWrapper extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
        public final kotlin.jvm.functions.Function1 function;

        public ViewTypeFunctionWrapper(kotlin.jvm.functions.Function1 function) {
            super(2);
            this.function = function;
        }

        @Override
        public Object invoke(Object item, Object position) {
            // The wrapped function must return an Integer, and the position is ignored.
            return (Integer) this.function.invoke(item);
        }
    }

    public final void setAreContentsTheSame(kotlin.jvm.functions.Function2<? super I, ? super I, Boolean> function) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(function, "function");
        this.areContentsTheSame = function;
    }

    public final void setAreItemsTheSame(kotlin.jvm.functions.Function2<? super I, ? super I, Boolean> function) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(function, "function");
        this.areItemsTheSame = function;
    }

    public final void setBindListener(kotlin.jvm.functions.Function3<? super B, ? super I, ? super I, kotlin.Unit> function) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(function, "function");
        this.bindListener = function;
    }
}
