package app.index;

import app.ui.AdapterConfig;

import ci.l_2;

import qh.n_2;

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
        di.h_2.e(config, "$this$bindingRecyclerAdapter");
        config.setBinder(ItemBinder.INSTANCE);
        config.setKeyGetter(ItemKeyGetter.INSTANCE);
        config.setItemMatcher(ItemIdentityMatcher.INSTANCE);
        config.setContentMatcher(ItemContentMatcher.INSTANCE);
        return n_2.a;
    }
}
