/*
 * Abstract base for the media pager screen's binding: holds the app bar, toolbar and ViewPager2
 * views that a subclass constructor passes in, plus the ArticleMediaPager view model field that
 * the subclass's setViewModel fills.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;

import app.article.media.ArticleMediaPager;

public abstract class MediaPagerBinding extends ViewDataBinding {
    public static final int sNumViews = 0;
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final ViewPager2 pager;
    @Nullable
    public ArticleMediaPager mViewModel;

    /**
     * localFieldCount is forwarded to ViewDataBinding as the number of observed slots.
     */
    public MediaPagerBinding(Object bindingComponent, View view, int localFieldCount, AppBarLayout appBarLayout, Toolbar toolbar, ViewPager2 viewPager2) {
        super(bindingComponent, view, localFieldCount);
        this.appBar = appBarLayout;
        this.toolbar = toolbar;
        this.pager = viewPager2;
    }

    public abstract void setViewModel(@Nullable ArticleMediaPager pager);
}
