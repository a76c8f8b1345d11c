/*
 * Holds typed references to the views of the ticket fragment layout, plus a view model field, for
 * use by its data binding. The binding logic is left to a subclass, which implements setViewModel.
 * The constructor receives every mapped view and keeps the button, eight text views, the image and
 * two of the constraint layouts as public final fields. The static inflate method is the entry
 * point: it inflates the ticket fragment layout through the data binding library's default
 * component and returns the resulting binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ticket.section.TicketPageViewModel;

public abstract class ContentBinding4 extends ViewDataBinding {
    public static final int DEFAULT_VALUE;
    /**
     * A plain field with no notification of its own, so assigning it directly updates no view;
     * pushing the model into the views is the job of setViewModel.
     */
    public TicketPageViewModel mViewModel;
    @NonNull
    public final FloatingActionButton fab;
    @NonNull
    public final TextView textView1;
    @NonNull
    public final TextView textView2;
    @NonNull
    public final TextView textView3;
    @NonNull
    public final TextView textView4;
    @NonNull
    public final TextView textView5;
    @NonNull
    public final TextView textView6;
    @NonNull
    public final TextView textView7;
    @NonNull
    public final TextView textView8;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final ConstraintLayout layoutMain;
    @NonNull
    public final ConstraintLayout layoutFooter;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * _localFieldCount goes to the base class unchanged and sets how many observable fields the
     * binding can watch. layoutMain is taken from the third constraint layout argument and
     * layoutFooter from the fourth, so callers must pass the views in exactly this order.
     */
    public ContentBinding4(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout constraintLayout, FloatingActionButton floatingActionButton, TextView textView, View view2, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6, Guideline guideline, TextView textView7, TextView textView8, ImageView imageView, ConstraintLayout constraintLayout2, ConstraintLayout constraintLayout3, ConstraintLayout constraintLayout4) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fab = floatingActionButton;
        this.textView1 = textView;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.textView4 = textView4;
        this.textView5 = textView5;
        this.textView6 = textView6;
        this.textView7 = textView7;
        this.textView8 = textView8;
        this.imageView = imageView;
        this.layoutMain = constraintLayout3;
        this.layoutFooter = constraintLayout4;
    }

    public abstract void setViewModel(@Nullable TicketPageViewModel ticketPageViewModel);

    public static ContentBinding4 inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // attachToRoot follows the usual inflater rule: true adds the inflated tree to root, while
        // false only uses root for layout parameters. The result is typed as ContentBinding4, so
        // the layout must be bound by a subclass of this type.
        return ViewDataBinding.<ContentBinding4>inflateInternal(inflater, com.ortec.ess7.R.layout.fragment_ticket, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
