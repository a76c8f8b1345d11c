/*
 * Binds an agenda date header and an agenda item style to a two-text row. The title shows the
 * header's title in the style's upper or lower case. The subtitle shows the header's description
 * and is visible only when the style shows a body. The style also sets the row background and both
 * text styles, and dirty bits split the work so header and style changes each rebind only what
 * depends on them.
 */
package app.databinding;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ortec.ess7.R;

import androidx.databinding.adapters.TextViewBindingAdapter;
import lordador.AgendaDateHeader;
import lordador.AgendaItemStyle;
import app.style.TextStyle;
import app.ui.DataBindingPropertiesKt;

public class ScoreRowBinding extends TextPairBinding2 {

    /**
     * Dirty bits: 1 is the header, 2 the style, 4 a full invalidate; the field starts at -1 until
     * the constructor's invalidateAll sets 4.
     */
    public long mDirtyFlags = -1L;

    public final ConstraintLayout rootLayout;

    public ScoreRowBinding(DataBindingComponent componentBinding, View root) {
        // mapBindings gathers 3 tagged views: index 0 is the root ConstraintLayout, kept as
        // rootLayout, and 1 and 2 go to the base class text fields.
        this(componentBinding, root, ViewDataBinding.mapBindings(componentBinding, root, 3, null, null));
    }

    private ScoreRowBinding(DataBindingComponent componentBinding, View root, Object[] bindings) {
        super(componentBinding, root, 0, (TextView) bindings[2], (TextView) bindings[1]);
        this.title.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.subtitle.setTag(null);
        root.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 4L;
        }

        this.requestRebind();
    }

    /**
     * Id 1 carries the header and id 6 the style; each goes through its setter, so the matching
     * dirty bit is set.
     */
    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean result = true;
        if (1 == variableId) {
            this.setHeader((AgendaDateHeader)value);
        } else if (6 == variableId) {
            this.setStyle((AgendaItemStyle)value);
        } else {
            result = false;
        }

        return result;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirty;
        synchronized (this) {
            dirty = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        AgendaDateHeader model = this.header;
        AgendaItemStyle style = this.style;
        // Mask 7 catches any change. Within it, mask 5 (header or invalidate) gates the
        // description and mask 6 (style or invalidate) gates the style values.
        long allDirty = 7L & dirty;
        int backgroundColor = 0;
        TextStyle titleStyle = null;
        boolean lowerCase;
        String eventHeader;
        boolean showSubtitle;
        String messageHeader;
        TextStyle subtitleStyle;
        boolean upperCase;

        if (allDirty != 0L) {
            if (model != null) {
                messageHeader = model.getTitle2();
            } else {
                messageHeader = null;
            }
            // Upper and lower case are read on any change because the title text depends on both
            // header and style.
            if (style != null) {
                lowerCase = style.isLowerCaseTitle();
                upperCase = style.isUpperCaseTitle();
            } else {
                lowerCase = false;
                upperCase = false;
            }
            if ((dirty & 5L) != 0L && model != null) {
                eventHeader = model.getDescription();
            } else {
                eventHeader = null;
            }
            // When the style is unchanged or null, titleStyle and backgroundColor keep their
            // initial null and 0 and showSubtitle is false, but those views are only touched when
            // bit 2 or 4 is set.
            if ((dirty & 6L) != 0L && style != null) {
                showSubtitle = style.isShowBody();
                backgroundColor = style.getBackgroundColor();
                titleStyle = style.createTitleTextStyle();
                subtitleStyle = style.createBodyStyle();
            } else {
                showSubtitle = false;
                subtitleStyle = null;
            }
        } else {
            showSubtitle = false;
            upperCase = false;
            lowerCase = false;
            messageHeader = null;
            eventHeader = null;
            subtitleStyle = null;
        }

        // Style is applied before the text, so the title's upper/lower case is applied after the
        // base title style.
        if ((6L & dirty) != 0L) {
            DataBindingPropertiesKt.applyTextStyle(title, titleStyle);
            this.rootLayout.setBackground(new ColorDrawable(backgroundColor));
            DataBindingPropertiesKt.setVisible(subtitle, showSubtitle);
            DataBindingPropertiesKt.applyTextStyle(subtitle, subtitleStyle);
        }

        // Example: a new header alone (dirty 1) rewrites the title with the current style's case
        // flags and sets the description, without reapplying the styles or background.
        if (allDirty != 0L) {
            DataBindingPropertiesKt.setTextWithCase(title, messageHeader, upperCase, lowerCase);
        }
        if ((dirty & 5L) != 0L) {
            TextViewBindingAdapter.setText(subtitle, eventHeader);
        }
    }

    @Override
    public void setHeader(AgendaDateHeader value) {
        this.header = value;
        synchronized(this) {
            mDirtyFlags |= 1L;
        }

        // Notifies with id 1, the same id that setVariable accepts for the header.
        notifyPropertyChanged(1);
        requestRebind();
    }

    @Override
    public void setStyle(AgendaItemStyle value) {
        this.style = value;
        synchronized(this) {
            mDirtyFlags |= 2L;
        }

        // Id 6 matches the style id in setVariable.
        this.notifyPropertyChanged(6);
        this.requestRebind();
    }
}
