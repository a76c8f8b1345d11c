package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Abstract base for a layout holding two text views. The views are accepted but not stored.
 */
public abstract class TwoTextBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * textView1 and textView2 are not kept, so subclasses must hold their own references.
     */
    public TwoTextBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView textView1, TextView textView2) {
        super(_bindingComponent, _root, _localFieldCount);

    }
}
