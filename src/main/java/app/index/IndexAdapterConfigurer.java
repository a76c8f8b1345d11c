/*
 * Supplies the setup block for a binding recycler adapter. It installs the row binder, the
 * view-type getter and the two diff callbacks, each as a shared stateless singleton.
 */
package app.index;

import app.ui.AdapterConfig;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class IndexAdapterConfigurer extends kotlin.jvm.internal.Lambda implements Function1 {

    public static final IndexAdapterConfigurer INSTANCE = new IndexAdapterConfigurer();

    public IndexAdapterConfigurer() {
        super(1);
    }

    /**
     * Receives the AdapterConfig as its single argument, sets the four hooks on it and returns
     * Unit, the value the one-argument lambda contract requires.
     */
    @Override
    public Object invoke(Object obj) {
        AdapterConfig config = (AdapterConfig) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(config, "$this$bindingRecyclerAdapter");
        config.setBindListener(ItemBinder.INSTANCE);
        config.setItemViewType(ItemKeyGetter.INSTANCE);
        config.setAreItemsTheSame(ItemIdentityMatcher.INSTANCE);
        config.setAreContentsTheSame(ItemContentMatcher.INSTANCE);
        return Unit.INSTANCE;
    }
}
