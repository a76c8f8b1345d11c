/*
 * Abstract binding base with two public, mutable slots, a CarouselStyle footerView and an
 * ArticleCarouselItem contentView; ViewDataBinding receives the component, root and local field
 * count.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import carousel.ArticleCarouselItem;
import carousel.CarouselStyle;

public abstract class BaseViewBinding extends ViewDataBinding {

    public CarouselStyle footerView;

    public ArticleCarouselItem contentView;

    public BaseViewBinding(Object _bindingComponent, View _root, int _localFieldCount, int layoutVariant) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
