/*
 * Declares the abstract data-binding holder for an article screen. The constructor hands the
 * binding component, root view and observed-field count to ViewDataBinding. It then keeps direct
 * references to the web view, toolbar, swipe-refresh layout, bottom bar, the other containers and
 * the included SwitchRowBinding. The nullable state field holds an ArticleDetailViewModel, and
 * setState is left abstract for a concrete binding to implement.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import app.article.detail.ArticleDetailViewModel;

import com.renmetix.androidcore.android.CustomSwipeRefreshLayout;
import com.renmetix.androidcore.engine.article.ArticleWebView;
import com.renmetix.androidcore.grid.article.toolbar.ArticleToolBarView;

public abstract class ArticleBinding extends ViewDataBinding {
    public final SwitchRowBinding navbarBinding;
    
    public final ConstraintLayout contentLayout;
    
    public final CoordinatorLayout coordinator;
    
    public final ArticleToolBarView toolBar;
    
    public final FrameLayout container;
    
    public final ConstraintLayout bottomBar;
    
    public final CustomSwipeRefreshLayout swipeRefresh;
    
    public final ArticleWebView webView;
    
    @Nullable
    public ArticleDetailViewModel state;
    
    /**
     * Views arrive by position, with webView first and ahead of the included navbar binding, which
     * differs from the field order above. The two ConstraintLayout arguments share a type, so
     * swapping them still compiles but binds the wrong views.
     */
    public ArticleBinding(Object _bindingComponent, View _root, int _localFieldCount, ArticleWebView webView,
            SwitchRowBinding navbarBinding, ConstraintLayout contentLayout, CoordinatorLayout coordinator,
            ArticleToolBarView toolBar, FrameLayout container, ConstraintLayout bottomBar,
            CustomSwipeRefreshLayout swipeRefresh) {
        super(_bindingComponent, _root, _localFieldCount);
        this.webView = webView;
        this.navbarBinding = navbarBinding;
        this.contentLayout = contentLayout;
        this.coordinator = coordinator;
        this.toolBar = toolBar;
        this.container = container;
        this.bottomBar = bottomBar;
        this.swipeRefresh = swipeRefresh;
    }
    
    public abstract void setState(@Nullable ArticleDetailViewModel state);
    
    public static final int DEFAULT_ID;

    static {
        DEFAULT_ID = 0;
    }
}
