/*
 * Abstract binding base for a row with a switch and a label. It exposes two variables, a consent
 * controller and a card style, whose setters a subclass implements.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

import app.article3.ConsentController;
import app.style.CardStyle;

public abstract class SwitchRowBinding extends ViewDataBinding {

    /**
     * Keeps the switch and label views passed in by a subclass.
     */
    public SwitchRowBinding(Object _bindingComponent, View _root, int _localFieldCount
        , SwitchCompat switchView, TextView labelView
        ) {
        super(_bindingComponent, _root, _localFieldCount
        );
        this.switchView = switchView;
        this.labelView = labelView;
    }
    // variables
    public abstract void setDataModel(ConsentController model);

    public abstract void setViewModel(CardStyle cardStyle);

    /**
     * Holds the variable values; nothing in this class assigns them.
     */
    public ConsentController mDataModel;
    public CardStyle mViewModel;
    // views
    public final androidx.appcompat.widget.SwitchCompat switchView;
    public final android.widget.TextView labelView;
}
