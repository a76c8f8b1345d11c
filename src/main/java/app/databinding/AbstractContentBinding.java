/*
 * Holds the view references of a bound content layout for two different layout shapes, one per
 * constructor, passing the binding component, root and observed-field count up to ViewDataBinding.
 * The first shape fills every view field from linear layouts, toolbar views, an image view and a
 * header view. The second fills them from a table view, a button, a progress bar and constraint
 * layouts, and leaves headerView unassigned, so it stays null.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.renmetix.androidcore.engine.table.TableView;
import com.renmetix.androidcore.grid.article.toolbar.ArticleToolBarView;

public abstract class AbstractContentBinding extends ViewDataBinding {
    public Object pendingValue;
    public Object pendingState;
    /**
     * The view fields are typed Object because the same field holds a different widget depending
     * on which constructor ran, so readers must cast to the type that constructor stored.
     */
    public final Object primaryView;
    public final Object secondaryView;
    public final TextView titleText;
    public final ConstraintLayout contentLayout;
    public final Object toolbar;
    public final Object imageView;
    public final Object footerView;
    /**
     * Not final, since only the first constructor assigns it.
     */
    public Object headerView;
    public final TextView subtitleText;

    public AbstractContentBinding(Object bindingComponent, View root, int localFieldCount
        , LinearLayout primaryView
        , ArticleToolBarView secondaryView
        , TextView titleText
        , ConstraintLayout contentLayout
        , ArticleToolBarView toolbar
        , ImageView imageView
        , LinearLayout footerView
        , View headerView
        , TextView subtitleText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.primaryView = primaryView;
        this.secondaryView = secondaryView;
        this.titleText = titleText;
        this.contentLayout = contentLayout;
        this.toolbar = toolbar;
        this.imageView = imageView;
        this.footerView = footerView;
        this.headerView = headerView;
        this.subtitleText = subtitleText;
    }

    public AbstractContentBinding(Object bindingComponent, View root, int localFieldCount
        , TableView primaryView
        , Button footerView
        , ConstraintLayout contentLayout
        , ProgressBar secondaryView
        , TextView titleText
        , ConstraintLayout toolbar
        , ConstraintLayout imageView
        , TextView subtitleText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.primaryView = primaryView;
        this.footerView = footerView;
        this.contentLayout = contentLayout;
        this.secondaryView = secondaryView;
        this.titleText = titleText;
        this.toolbar = toolbar;
        this.imageView = imageView;
        this.subtitleText = subtitleText;
    }
}
