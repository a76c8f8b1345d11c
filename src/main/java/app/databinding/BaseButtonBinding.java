/*
 * Abstract data binding that holds a Button and a BarButton.ButtonMenuItem listener field;
 * subclasses bind a BarButton.ButtonMenuItem and a DefaultNavBarStyle through the two abstract
 * setters.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

import app.navbar.BarButton;
import app.navbar.DefaultNavBarStyle;

public abstract class BaseButtonBinding extends ViewDataBinding {

    public final Button button;
    public BarButton.ButtonMenuItem listener;

    public BaseButtonBinding(Object bindingComponent, View root, int localFieldCount, Button button) {
        super(bindingComponent, root, localFieldCount);
        this.button = button;
    }

    public abstract void setHeaderModel(BarButton.ButtonMenuItem model);

    public abstract void setResultModel(DefaultNavBarStyle model);

}
