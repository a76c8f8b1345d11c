/*
 * Exposes the views of several differently shaped item layouts through one abstract data-binding
 * base with a shared set of generic field names. Each constructor forwards the binding component,
 * root view and local field count to ViewDataBinding, then stores the views it is given into the
 * same fields. The concrete view type in a field therefore depends on which constructor ran. The
 * fields are typed as Object, so code reading them must cast to the type that constructor
 * supplied.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.renmetix.androidcore.android.CircularImageView;
import com.linkedin.android.spyglass.ui.MentionsEditText;

public abstract class BaseItemBinding extends ViewDataBinding {
    /**
     * Final and assigned once by every constructor: a Button in the first constructor and a
     * TextView in all the others.
     */
    @NonNull
    public final Object actionButton;
    @NonNull
    public final Object footerLayout;
    /**
     * The root varies most across constructors: it is a ConstraintLayout, a plain View, a
     * LinearLayout, a CircularImageView or a CardView.
     */
    @NonNull
    public final Object rootLayout;
    /**
     * Despite the name, this is a Button in only one constructor; elsewhere it is an ImageView, a
     * CircularImageView or a MentionsEditText.
     */
    @NonNull
    public final Object secondaryButton;
    /**
     * Unlike the Object fields, subtitleText and titleText are typed as TextView because every
     * constructor passes a TextView for them.
     */
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView titleText;

    /**
     * Parameter order differs from constructor to constructor and is what tells the overloads
     * apart. Passing two same-typed views, such as the ConstraintLayouts, in swapped order would
     * silently store each in the wrong field. This constructor takes no extra view, so extraView
     * stays null.
     */
    public BaseItemBinding(Object _bindingComponent, View _root, int _localFieldCount, Button actionButton, ConstraintLayout contentLayout, ConstraintLayout footerLayout, Button secondaryButton, TextView subtitleText, ConstraintLayout rootLayout, TextView titleText) {
        // The local field count tells ViewDataBinding how many observable fields the binding may
        // register.
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.contentLayout = contentLayout;
        this.footerLayout = footerLayout;
        this.secondaryButton = secondaryButton;
        this.subtitleText = subtitleText;
        this.rootLayout = rootLayout;
        this.titleText = titleText;
    }

    public BaseItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView subtitleText, ConstraintLayout contentLayout, TextView titleText, ImageView footerLayout, CircularImageView secondaryButton, View rootLayout, TextView actionButton, TextView extraView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.subtitleText = subtitleText;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.footerLayout = footerLayout;
        this.secondaryButton = secondaryButton;
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
        this.extraView = extraView;
    }

    /**
     * Takes the same view types as the constructor that lists a plain View content layout last;
     * only the position and declared type of each parameter separate the two overloads.
     */
    public BaseItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout contentLayout, TextView subtitleText, ImageView footerLayout, TextView titleText, LinearLayout rootLayout, ImageView secondaryButton, Space extraView, TextView actionButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentLayout = contentLayout;
        this.subtitleText = subtitleText;
        this.footerLayout = footerLayout;
        this.titleText = titleText;
        this.rootLayout = rootLayout;
        this.secondaryButton = secondaryButton;
        this.extraView = extraView;
        this.actionButton = actionButton;
    }

    /**
     * Declared after several constructors, which Java allows; each constructor still assigns this
     * final field exactly once.
     */
    @NonNull
    public final Object contentLayout;

    public Object extraView;

    public BaseItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView subtitleText, MentionsEditText secondaryButton, CircularImageView rootLayout, ConstraintLayout contentLayout, TextView titleText, ImageView footerLayout, ConstraintLayout extraView, TextView actionButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.subtitleText = subtitleText;
        this.secondaryButton = secondaryButton;
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.footerLayout = footerLayout;
        this.extraView = extraView;
        this.actionButton = actionButton;
    }

    public BaseItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView footerLayout, TextView subtitleText, CardView rootLayout, ConstraintLayout contentLayout, ImageView secondaryButton, ImageView extraView, TextView titleText, TextView actionButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.footerLayout = footerLayout;
        this.subtitleText = subtitleText;
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.secondaryButton = secondaryButton;
        this.extraView = extraView;
        this.titleText = titleText;
        this.actionButton = actionButton;
    }

    public BaseItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView subtitleText, ImageView footerLayout, TextView titleText, LinearLayout rootLayout, ImageView secondaryButton, Space extraView, TextView actionButton, View contentLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.subtitleText = subtitleText;
        this.footerLayout = footerLayout;
        this.titleText = titleText;
        this.rootLayout = rootLayout;
        this.secondaryButton = secondaryButton;
        this.extraView = extraView;
        this.actionButton = actionButton;
        this.contentLayout = contentLayout;
    }

    /**
     * No constructor here assigns stateA or stateB, so both start as null.
     */
    public Object stateA;

    public Object stateB;
}
