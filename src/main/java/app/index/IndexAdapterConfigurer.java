package app.index;

import app.ui.AdapterConfig;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

/**
 * Wires the shared binder, key getter and the identity and content matchers into an adapter
 * configuration.
 */
public final class IndexAdapterConfigurer extends di.i_2 implements l_2 {

    public static final IndexAdapterConfigurer INSTANCE = new IndexAdapterConfigurer();

    public IndexAdapterConfigurer() {
        super(1);
    }

    @Override
    public Object i(Object obj) {
        AdapterConfig config = (AdapterConfig) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(config, "$this$bindingRecyclerAdapter");
        config.setBinder(ItemBinder.INSTANCE);
        config.setKeyGetter(ItemKeyGetter.INSTANCE);
        config.setItemMatcher(ItemIdentityMatcher.INSTANCE);
        config.setContentMatcher(ItemContentMatcher.INSTANCE);
        return n_2.a;
    }
}
