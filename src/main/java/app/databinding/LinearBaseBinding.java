/*
 * Abstract binding for the fragment_login layout that holds a LoginViewModel, with static inflate
 * helpers that build it through ViewDataBinding.inflateInternal.
 */
package app.databinding;

import androidx.databinding.DataBindingUtil;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import app.login.LoginViewModel;

public abstract class LinearBaseBinding extends ViewDataBinding {

    public static final int DEFAULT_VALUE;

    // Variables
    public LoginViewModel mItem;

    static {
        DEFAULT_VALUE = 0;
    }

    public LinearBaseBinding(Object root, View decorView, int host
                                    , LinearLayout handle
                                ) {
        super(root, decorView, host);
    }

    public abstract void setData(LoginViewModel mItem);

    public static LinearBaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Without an explicit component, inflation uses DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static LinearBaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // Always inflates fragment_login and returns it typed as LinearBaseBinding; root and
        // attachToRoot go straight through to the inflation.
        return ViewDataBinding.<LinearBaseBinding>inflateInternal(inflater, com.ortec.ess7.R.layout.fragment_login, root, attachToRoot, component);
    }
}
