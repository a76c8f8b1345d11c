/*
 * Abstract binding base whose constructor overloads each accept one kind of view: a switch,
 * checked text view, image view, linear layout, plugin web view, rating bar, spinner, grid view or
 * table view. Each stores that view in the untyped widget field, so code using this base reads one
 * field whatever the layout holds. Every overload passes obj, view and i to the base constructor.
 * The overload taking a second int stores no view and leaves widget null.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.Spinner;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.renmetix.androidcore.engine.plugin.PluginWebView;
import com.renmetix.androidcore.engine.table.TableView;
import com.renmetix.androidcore.grid.StandardGridView;

public abstract class WidgetBinding extends ViewDataBinding {
    /**
     * Both fields are typed Object, so callers cast widget to the view type their layout supplies;
     * no constructor here sets extra.
     */
    public Object extra;
    public Object widget;

    public WidgetBinding(Object obj, View view, int i, int i2) {
        super(obj, view, i);
    }

    public WidgetBinding(Object obj, View view, int i, SwitchMaterial switchMaterial) {
        super(obj, view, i);
        this.widget = switchMaterial;
    }

    public WidgetBinding(Object obj, View view, int i, CheckedTextView checkedTextView) {
        super(obj, view, i);
        this.widget = checkedTextView;
    }

    public WidgetBinding(Object obj, View view, int i, ImageView imageView) {
        super(obj, view, i);
        this.widget = imageView;
    }

    public WidgetBinding(Object obj, View view, int i, LinearLayout linearLayout) {
        super(obj, view, i);
        this.widget = linearLayout;
    }

    public WidgetBinding(Object obj, View view, int i, PluginWebView pluginWebView) {
        super(obj, view, i);
        this.widget = pluginWebView;
    }

    public WidgetBinding(Object obj, View view, int i, RatingBar ratingBar) {
        super(obj, view, i);
        this.widget = ratingBar;
    }

    public WidgetBinding(Object obj, View view, int i, Spinner spinner) {
        super(obj, view, i);
        this.widget = spinner;
    }

    public WidgetBinding(Object obj, View view, int i, StandardGridView standardGridView) {
        super(obj, view, i);
        this.widget = standardGridView;
    }

    public WidgetBinding(Object obj, View view, int i, TableView tableView) {
        super(obj, view, i);
        this.widget = tableView;
    }
}
