/*
 * Binds a warning banner row: a WarningBannerItem supplies the icon and title, and its table's
 * CardStyle supplies the colors and text style. Nothing is observed, so rebinds come only from
 * setVariable (bit 1) and invalidateAll (bit 2). Every pass with either bit recomputes and
 * reapplies all values. The views updated are the icon, the upper and lower panel backgrounds and
 * the label.
 */
package app.databinding;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.style.CardStyle;
import app.style.IconType;
import app.style.StyleAttribute;
import app.style.TextStyle;
import app.table.TableController;
import app.ui.DataBindingPropertiesKt;
import app.ui.table.WarningBannerItem;

public class ImageRowBinding extends WidgetBinding {
    public WarningBannerItem appliedBinding;

    public ImageRowBinding(DataBindingComponent bindingComponent, View root) {
        // Four bound views are found: the panels at 0 and 1, the icon widget at 2 and the label at
        // 3.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, null));
    }

    private ImageRowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means there are no LiveData slots, which is why onFieldChange
        // always returns false.
        super(bindingComponent, root, 0, (ImageView) bindings[2]);

        ((View) this.widget).setTag(null);
        this.topPanel = (ConstraintLayout) bindings[0];
        topPanel.setTag(null);
        this.bottomPanel = (ConstraintLayout) bindings[1];
        bottomPanel.setTag(null);
        this.label = (TextView) bindings[3];
        label.setTag(null);

        setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean handled;
        if (1 == variableId) {
            // Only variable id 1, the banner item, is accepted.
            this.appliedBinding = (WarningBannerItem) variable;
            synchronized (this) {
                this.pendingFlags |= 1L;
            }

            this.notifyPropertyChanged(1);
            this.requestRebind();
            handled = true;
        } else {
            handled = false;
        }

        return handled;
    }

    @Override
    public void executeBindings() {
        long pendingFlags;
        WarningBannerItem model;
        int warningColor = 0;
        IconType icon = null;
        TextStyle textStyle = null;
        int textBackgroundColor = 0;
        CardStyle style = null;
        int warningTextColor = 0;
        String title = null;
        synchronized (this) {
            pendingFlags = this.pendingFlags;
            this.pendingFlags = 0L;
        }

        model = (WarningBannerItem)this.appliedBinding;
        // 3 is 1|2. If the item, its table or its style is null, the colors stay 0 and textStyle
        // stays null, so the panels get transparent ColorDrawables.
        if ((pendingFlags & 3L) != 0L) {
            if (model != null) {
                icon = model.icon;
                TableController table = model.table;
                title = model.title;

                if(table != null) {
                    style = table.getStyle();
                }
            }

            if (style != null) {
                StyleAttribute bodyFont = StyleAttribute.BODY_FONT;
                // The label uses the body font with the warning text color. The same warning text
                // color is passed to loadIcon for the icon, while the lower panel takes the
                // separate warning color.
                textStyle = style.createTextStyle(bodyFont, StyleAttribute.WARNING_TEXT_COLOR);
                textBackgroundColor = style.getTextBackgroundColor();
                warningTextColor = style.resolveColor(StyleAttribute.WARNING_TEXT_COLOR);
                warningColor = style.resolveColor(StyleAttribute.WARNING_COLOR);
            }
        }

        if ((pendingFlags & 3L) != 0L) {
            DataBindingPropertiesKt.loadIcon((ImageView)this.widget, icon, null, warningTextColor);
            this.topPanel.setBackground(new ColorDrawable(textBackgroundColor));
            this.bottomPanel.setBackground(new ColorDrawable(warningColor));

            TextViewBindingAdapter.setText(label, title);
            DataBindingPropertiesKt.applyTextStyle(label, textStyle);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.pendingFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags with 2, which the mask 3 covers, forcing a full rebind.
            this.pendingFlags = 2L;
        }

        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public final ConstraintLayout topPanel;
    public final ConstraintLayout bottomPanel;
    public final TextView label;

    /**
     * The constructor's invalidateAll replaces this with 2.
     */
    public long pendingFlags = -1;
}
