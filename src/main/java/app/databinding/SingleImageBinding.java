/*
 * Holds the icon ImageView of a navigation bar button next to the DefaultNavBarStyle and the
 * selected BarButton.IconButton it renders; subclasses implement setItem and setSelectedItem for
 * these two values.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import app.navbar.BarButton;
import app.navbar.DefaultNavBarStyle;

public abstract class SingleImageBinding extends ViewDataBinding {
    public final ImageView icon;
    public DefaultNavBarStyle item;
    public BarButton.IconButton selectedItem;
    public SingleImageBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView icon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
    }
    public abstract void setItem(DefaultNavBarStyle item);
    public abstract void setSelectedItem(BarButton.IconButton selectedItem);
}
