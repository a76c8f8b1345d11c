/*
 * Supplies, as one reusable one-argument lambda, the setup applied to a binding recycler adapter's
 * AdapterConfig: the binder, the view-type lookup and the two diff checks for article cells.
 */
package app.inserts.cards;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import app.ui.AdapterConfig;

public final class AdapterConfigurer extends Lambda implements Function1 {
    public static final AdapterConfigurer INSTANCE = new AdapterConfigurer();

    public AdapterConfigurer() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        // The receiver arrives as the lambda's only argument; it is changed in place and Unit is
        // returned.
        AdapterConfig adapterConfig = (AdapterConfig) obj;
        Intrinsics.checkNotNullParameter(adapterConfig, "$this$bindingRecyclerAdapter");
        adapterConfig.setBindListener(ArticleBinder.INSTANCE);
        adapterConfig.setItemViewType(LayoutIdProvider.INSTANCE);
        adapterConfig.setAreItemsTheSame(SameIdComparator.INSTANCE);
        adapterConfig.setAreContentsTheSame(SameContentComparator.INSTANCE);
        return Unit.INSTANCE;
    }
}
