/*
 * Kotlin function object that configures the carousel's adapter by installing shared singletons:
 * one binds each item to its layout, one picks the view type from the item's style, one matches
 * items by article id, and one compares their articles for content changes. The single instance
 * holds no state, so it can be reused for any adapter.
 */
package carousel;

import article.ArticleCell;

import androidx.databinding.ViewDataBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.ui.AdapterConfig;

public final class CarouselAdapterConfigurator extends Lambda<Unit> implements Function1<AdapterConfig<ArticleCell, ViewDataBinding>, Unit> {
    public static final CarouselAdapterConfigurator instance = new CarouselAdapterConfigurator();

    public CarouselAdapterConfigurator() {
        super(1);
    }

    @Override
    public Unit invoke(AdapterConfig<ArticleCell, ViewDataBinding> adapterConfig) {
        AdapterConfig<ArticleCell, ViewDataBinding> bindingRecyclerAdapter = adapterConfig;
        Intrinsics.checkNotNullParameter(bindingRecyclerAdapter, "$this$bindingRecyclerAdapter");
        bindingRecyclerAdapter.setBindListener(CarouselItemBinder.instance);
        bindingRecyclerAdapter.setItemViewType(CarouselItemTypeSelector.instance);
        bindingRecyclerAdapter.setAreItemsTheSame(ItemIdComparator.instance);
        bindingRecyclerAdapter.setAreContentsTheSame(ItemContentComparator.instance);
        // Returns Unit because it is invoked as a Kotlin Function1 configuration block.
        return Unit.INSTANCE;
    }
}
