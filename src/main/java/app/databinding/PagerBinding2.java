package app.databinding;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import navigation.viewmodel.QuizViewModel;

/**
 * Base for pager layouts; subclasses generate setItem and the binding logic.
 */
public abstract class PagerBinding2 extends ViewDataBinding {

    public final CoordinatorLayout layout;

    public final ViewPager2 pager;

    public QuizViewModel item;
    public static final int ID_NONE = 0;
    /**
     * The localFieldId argument is passed straight to ViewDataBinding as the count of observed
     * fields.
     */
    public PagerBinding2(Object component, View rootView, int localFieldId, CoordinatorLayout layout, ViewPager2 pager) {
        super(component, rootView, localFieldId);
        this.layout = layout;
        this.pager = pager;
    }

    public abstract void setViewModel(QuizViewModel Value);
}
