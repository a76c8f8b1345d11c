/*
 * Holds the views that the article web and article carousel bindings pass in, so code holding
 * either binding can reach them through one shared type.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.wizard.ArticleWizardStep;
import carousel.ArticlesCarouselCellItem;
import carousel.CarouselConfig;
import com.renmetix.androidcore.engine.article.ArticleWebView;
import com.renmetix.androidcore.engine.inserts.carousel.ArticlesCarouselView;

/**
 * Base of ArticleWebBinding and ArticlesCarouselBinding: each constructor stores the views that its binding hands over
 * (the int variant, where given, tells bindings with the same views apart).
 */
public abstract class ArticlesBaseBinding extends ViewDataBinding {
    /**
     * Typed View so it can hold either the ArticleWebView or the ArticlesCarouselView, depending
     * on which constructor ran.
     */
    public View mboundView1;
    /**
     * The included SwitchRowBinding from the web constructor, kept as Object; the carousel
     * constructor leaves it null.
     */
    public Object mboundView3;
    public Object mboundValue2;

    public ArticlesBaseBinding(Object bindingComponent, View root, int localFieldCount, ArticleWebView view1, SwitchRowBinding view2) {
        super(bindingComponent, root, localFieldCount);
        this.mboundView1 = view1;
        this.mboundView3 = view2;
    }

    public ArticlesBaseBinding(Object bindingComponent, View root, int localFieldCount, ArticlesCarouselView view1) {
        super(bindingComponent, root, localFieldCount);
        this.mboundView1 = view1;
    }
}
