package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import lordador.AgendaDateHeader;
import lordador.AgendaItemStyle;

public abstract class TextPairBinding2 extends ViewDataBinding {
    public final TextView title;
    public AgendaDateHeader header;
    public AgendaItemStyle style;
    public final TextView subtitle;

    /**
     * The title text view goes to title and the subtitle to subtitle; the models start null until set.
     */
    public TextPairBinding2(Object obj, View view, int i, TextView textView, TextView textView2) {
        super(obj, view, i);
        this.title = textView;
        this.subtitle = textView2;
    }

    public abstract void setHeader(AgendaDateHeader agendaDateHeader);

    public abstract void setStyle(AgendaItemStyle agendaItemStyle);
}
