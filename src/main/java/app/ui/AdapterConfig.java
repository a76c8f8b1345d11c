package app.ui;

import androidx.databinding.ViewDataBinding;

public final class AdapterConfig<I, B extends ViewDataBinding> {
    public ci.p_2<? super I, ? super I, Boolean> areItemsTheSame;
    public ci.p_2<? super I, ? super I, Boolean> areContentsTheSame;
    /**
     * Defaults to view type 0 for every item.
     */
    public ci.p_2<? super I, ? super Integer, Integer> itemViewType = DefaultViewTypeProvider.INSTANCE;
    /**
     * Receives the binding, the item and the item before it, which is null for the first row.
     */
    public ci.q_2<? super B, ? super I, ? super I, qh.n_2> bindListener;

    public static final class DefaultViewTypeProvider extends di.i_2 implements ci.p_2 {
        public static final DefaultViewTypeProvider INSTANCE = new DefaultViewTypeProvider();

        public DefaultViewTypeProvider() {
            super(2);
        }

        @Override
        public Object h(Object item, Object position) {
            // Ignores item and position, so one layout is used.
            return 0;
        }
    }

    public final void setItemViewType(ci.l_2<? super I, Integer> function) {
        di.h_2.e(function, "function");
        this.itemViewType = new ViewTypeFunctionWrapper(function);
    }

    /**
     * Adapts a view type function of the item alone to the (item, position) form.
     */
    public static final class ViewTypeFunctionWrapper extends di.i_2 implements ci.p_2 {
        public final ci.l_2 function;

        public ViewTypeFunctionWrapper(ci.l_2 function) {
            super(2);
            this.function = function;
        }

        @Override
        public Object h(Object item, Object position) {
            // Position is dropped; the type depends on the item only.
            return (Integer) this.function.i(item);
        }
    }

    public final void setAreContentsTheSame(ci.p_2<? super I, ? super I, Boolean> function) {
        di.h_2.e(function, "function");
        this.areContentsTheSame = function;
    }

    public final void setAreItemsTheSame(ci.p_2<? super I, ? super I, Boolean> function) {
        di.h_2.e(function, "function");
        this.areItemsTheSame = function;
    }

    public final void setBindListener(ci.q_2<? super B, ? super I, ? super I, qh.n_2> function) {
        di.h_2.e(function, "function");
        this.bindListener = function;
    }
}
