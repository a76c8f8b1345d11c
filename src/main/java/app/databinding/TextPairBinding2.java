package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import lordador.AgendaDateHeader;
import lordador.AgendaItemStyle;

public abstract class TextPairBinding2 extends ViewDataBinding {
    public final TextView first;
    public AgendaDateHeader mFirstModel;
    public AgendaItemStyle mSecondModel;
    public final TextView second;

    /**
     * The first text view goes to first and the second to second; the models start null until set.
     */
    public TextPairBinding2(Object obj, View view, int i, TextView textView, TextView textView2) {
        super(obj, view, i);
        this.first = textView;
        this.second = textView2;
    }

    public abstract void setFirstModel(AgendaDateHeader agendaDateHeader);

    public abstract void setSecondModel(AgendaItemStyle agendaItemStyle);
}
