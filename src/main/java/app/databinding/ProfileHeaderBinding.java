/*
 * Binds an EmptyItem to a ConstraintLayout root and two text views. The first shows the item's
 * primaryText; the second shows its secondaryText and is hidden when that text is null.
 * executeBindings watches both ObservableFields in observer slots 0 and 1, and onFieldChange marks
 * only the matching dirty bit, so a text change rewrites just that view. A new item (bit 4) or
 * invalidateAll (bit 8) also reapplies the background color, text styles and click handler taken
 * from the item's TableController style.
 */
package app.databinding;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;

import app.style.StyleAttribute;
import app.style.TextStyle;
import app.table.TableController;
import app.table.TableStyle;
import app.table.TableRow;
import app.ui.DataBindingPropertiesKt;
import app.ui.table.EmptyItem;

import com.ortec.ess7.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

public class ProfileHeaderBinding extends CardItemBindingBase {
    public ClickHandler mClickHandlerOnClickAndroidViewViewOnClickListener;
    /**
     * Starts at -1 so every bit is set until the first rebind, then invalidateAll() narrows it to 8.
     */
    public long mDirtyFlags;
    public final ConstraintLayout mboundView0;

    /**
     * executeBindings keeps one instance per binding and points item at the current model.
     */
    public static class ClickHandler implements View.OnClickListener {
        public EmptyItem item;

        @Override // android.view.View.OnClickListener
        public void onClick(View view) {
            TableRow row = this.item;
            Objects.requireNonNull(row);
            Intrinsics.checkNotNullParameter(view, "view");
            Object value = row.secondaryText.get();
            throw null;
        }
    }

    public ProfileHeaderBinding(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        // mapBindings finds three views: the root at index 0 and the two text views at indices 1
        // and 2.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, null, null));
    }

    private ProfileHeaderBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 2, (TextView) bindings[1], (TextView) bindings[2]);
        this.mDirtyFlags = -1L;
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        this.mboundView0 = constraintLayout;
        constraintLayout.setTag(null);
        ((TextView) this.firstText).setTag(null);
        ((TextView) this.secondText).setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int i, Object obj) {
        if (1 != i) {
            return false;
        }
        // Only variable id 1, the item, is accepted; bit 4 falls in masks 12, 13 and 14, so a new
        // item refreshes every view.
        this.model = (EmptyItem) obj;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(1);
        requestRebind();
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        long j;
        String str;
        String str2;
        boolean z;
        TextStyle textStyle;
        ClickHandler clickHandler;
        int i;
        TextStyle textStyle2;
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        EmptyItem emptyItem = (EmptyItem) this.model;
        // Mask 13 (bits 1, 4, 8) covers the title, mask 14 (bits 2, 4, 8) the subtitle, and mask
        // 12 (bits 4, 8) the style, background and click handler. For example, a subtitle-only
        // change gives j = 2, so only the second text view is rewritten.
        if ((15 & j) != 0) {
            androidx.databinding.ObservableField subtitleField = null;
            if ((j & 13) != 0) {
                androidx.databinding.ObservableField titleField = emptyItem != null ? emptyItem.primaryText : null;
                // Registering on each pass keeps the slot 0 listener on the current item's
                // primaryText.
                updateRegistration(0, titleField);
                str2 = titleField != null ? (String) titleField.get() : null;
            } else {
                str2 = null;
            }
            if ((j & 14) != 0) {
                if (emptyItem != null) {
                    subtitleField = emptyItem.secondaryText;
                }
                updateRegistration(1, subtitleField);
                str = subtitleField != null ? (String) subtitleField.get() : null;
                // The second text view is shown only when a subtitle string exists.
                z = str != null;
            } else {
                str = null;
                z = false;
            }
            // With no item, the background becomes a ColorDrawable of 0, which is fully
            // transparent, and the click listener and both text styles are cleared.
            if ((j & 12) == 0 || emptyItem == null) {
                clickHandler = null;
                textStyle = null;
                textStyle2 = null;
                i = 0;
            } else {
                // Both texts use the body font; the first takes the text color and the second the
                // theme color.
                textStyle = emptyItem.table.getStyle().createTextStyle(StyleAttribute.BODY_FONT, StyleAttribute.TEXT_COLOR);
                textStyle2 = emptyItem.table.getStyle().createTextStyle(StyleAttribute.BODY_FONT, StyleAttribute.THEME_COLOR);
                TableController tableController = emptyItem.table;
                clickHandler = this.mClickHandlerOnClickAndroidViewViewOnClickListener;
                if (clickHandler == null) {
                    clickHandler = new ClickHandler();
                    this.mClickHandlerOnClickAndroidViewViewOnClickListener = clickHandler;
                }
                clickHandler.item = emptyItem;
                TableStyle style = tableController.getStyle();
                // A null table style falls back to color 0.
                i = style != null ? style.getTextBackgroundColor() : 0;
            }
        } else {
            str = null;
            str2 = null;
            z = false;
            textStyle = null;
            clickHandler = null;
            textStyle2 = null;
            i = 0;
        }
        if ((j & 12) != 0) {
            ColorDrawable colorDrawable = new ColorDrawable(i);
            this.mboundView0.setBackground(colorDrawable);
            DataBindingPropertiesKt.setClickListener(this.mboundView0, clickHandler);
            DataBindingPropertiesKt.setTextStyle((TextView) this.firstText, textStyle);
            DataBindingPropertiesKt.setTextStyle((TextView) this.secondText, textStyle2);
        }
        if ((j & 13) != 0) {
            TextViewBindingAdapter.setText((TextView) this.firstText, str2);
        }
        if ((j & 14) != 0) {
            TextViewBindingAdapter.setText((TextView) this.secondText, str);
            DataBindingPropertiesKt.setVisible((TextView) this.secondText, z);
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reading under the lock keeps this check consistent with writers in G(), invalidateAll() and u().
            return this.mDirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 is present in masks 12, 13, 14 and 15, so a full invalidation rebinds every
            // view.
            this.mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int i, Object obj, int i2) {
        if (i != 0) {
            if (i != 1) {
                return false;
            }
            // Slot 1 is the secondaryText field and sets bit 2; slot 0 below is primaryText and
            // sets bit 1. Only a whole-object change (field id 0) counts, and returning true lets
            // the base class schedule the rebind.
            androidx.databinding.ObservableField subtitleField = (androidx.databinding.ObservableField) obj;
            if (i2 != 0) {
                return false;
            }
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        }
        androidx.databinding.ObservableField titleField = (androidx.databinding.ObservableField) obj;
        if (i2 != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }
}
