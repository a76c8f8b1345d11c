/*
 * Abstract binding base for the app-disabled layout. Its static inflate methods inflate that
 * layout and return the binding, using the library's default component when none is given.
 */
package app.databinding;

import androidx.databinding.DataBindingUtil;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TwoTextBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    public TwoTextBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView textView1, TextView textView2) {
        super(_bindingComponent, _root, _localFieldCount);

    }

    public static TwoTextBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static TwoTextBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // inflateInternal creates the layout's concrete binding and returns it typed as this
        // class.
        return ViewDataBinding.<TwoTextBinding>inflateInternal(inflater, com.ortec.ess7.R.layout.fragment_app_disabled, root, attachToRoot, component);
    }
}
