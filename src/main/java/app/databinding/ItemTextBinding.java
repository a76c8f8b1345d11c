/*
 * Abstract binding base exposing a title and subtitle text view as final fields, plus a public
 * BarButton.WelcomeButton view model for subclasses to bind.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.navbar.BarButton;

public abstract class ItemTextBinding extends ViewDataBinding {

    public BarButton.WelcomeButton viewModel;

    public final TextView titleView;
    public final TextView subtitleView;



    public ItemTextBinding(Object bindingComponent, View root, int localFieldCount
        , TextView titleView
        , TextView subtitleView
    ) {
        super(bindingComponent, root, localFieldCount);

        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

}
