package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import app.login.LoginViewModel;

public abstract class LinearBaseBinding extends ViewDataBinding {

    /**
     * Always 0; it is fixed in the static block.
     */
    public static final int DEFAULT_VALUE;

    // Variables
    public LoginViewModel mItem;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * The handle layout is accepted but not stored.
     */
    public LinearBaseBinding(Object root, View decorView, int host
                                    , LinearLayout handle
                                ) {
        super(root, decorView, host);
    }

    public abstract void setItem(LoginViewModel mItem);
}
