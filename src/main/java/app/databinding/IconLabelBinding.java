/*
 * Binds a MetaField and a style to an icon, a label and their root ConstraintLayout. setVariable
 * accepts variable 1 (the field, dirty bit 0x1) and variable 6 (the style, bit 0x2). Nothing is
 * observed, so changes arrive only through setVariable or invalidateAll. executeBindings reloads
 * the icon on any change, because the icon needs the field's type and the style's icon colour. It
 * sets root visibility and label text when the field changes, and restyles the label when the
 * style changes.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.article2.ArticleCellBase;
import app.article3.MetaField;
import app.style.CardStyle;
import app.style.IconType;
import app.style.StyleAttribute;
import app.style.TextStyle;
import app.ui.DataBindingPropertiesKt;

public class IconLabelBinding extends ImageBaseBinding  {

    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextView labelText;

    public IconLabelBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills three slots: 0 is the root, 1 is the icon ImageView handed to the base
        // class, and 2 is the label.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }

    private IconLabelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 means no observables are registered, which is why onFieldChange
        // always returns false.
        super(bindingComponent, root, 0, (ImageView) bindings[1]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.icon.setTag(null);
        this.labelText = (TextView) bindings[2];
        this.labelText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 passes all three masks used below: 0x7, 0x5 and 0x6.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable 1 sets bit 0x1 and variable 6 sets bit 0x2; any other ID is rejected with
        // false.
        if (1 == variableId) {
            this.thumbBinding = (MetaField) variable;
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(1);
            requestRebind();
        }
        else if (6 == variableId) {
            this.pagedRowsBinding = (ArticleCellBase) variable;
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(6);
            requestRebind();
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String thumbBindingGetValue = null;
        int pagedRowsBindingIconColor = 0;
        IconType thumbBindingGetType = null;
        MetaField thumbBinding = this.thumbBinding;
        boolean thumbBindingGetValueNotNull1 = false;
        CardStyle pagedRowsBinding = this.pagedRowsBinding;
        TextStyle pagedRowsBindingCreateMetaStyle = null;

        // Icon type and colour are read under the widest mask because the icon depends on both
        // variables. A null field gives a null type, and a null style gives colour 0.
        if ((dirtyFlags & 0x7L) != 0) {



                    // read thumbBinding != null ? thumbBinding.getType() : null
                    thumbBindingGetType = (thumbBinding) != (null) ? thumbBinding.getType() : null;
                    // read pagedRowsBinding != null ? pagedRowsBinding.resolveColor(ICON_COLOR) : 0
                    pagedRowsBindingIconColor = (pagedRowsBinding) != (null) ? pagedRowsBinding.resolveColor(StyleAttribute.ICON_COLOR) : 0;
            // Mask 0x5 covers a field change or a full rebind; a null field or a null value both
            // leave the visibility flag false.
            if ((dirtyFlags & 0x5L) != 0) {


                            // read thumbBinding != null ? thumbBinding.getValue() : null
                            thumbBindingGetValue = (thumbBinding) != (null) ? thumbBinding.getValue() : null;
                            // read thumbBinding.getValue() != null
                            thumbBindingGetValueNotNull1 = (thumbBindingGetValue) != (null);
            }
            if ((dirtyFlags & 0x6L) != 0) {


                        // read pagedRowsBinding != null ? pagedRowsBinding.createMetaStyle() : null
                        pagedRowsBindingCreateMetaStyle = (pagedRowsBinding) != (null) ? pagedRowsBinding.createMetaStyle() : null;
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // A style change alone (0x2) still reloads the icon, since 0x2 & 0x7 is nonzero.
            DataBindingPropertiesKt.loadIcon(this.icon, thumbBindingGetType, null, pagedRowsBindingIconColor);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // Root visibility follows whether the field has a value, and the label receives that
            // same value, possibly null.
            DataBindingPropertiesKt.setVisible(this.rootLayout, thumbBindingGetValueNotNull1);
            TextViewBindingAdapter.setText(this.labelText, thumbBindingGetValue);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // A field-only change (0x1) skips this, because 0x1 & 0x6 is 0.
            DataBindingPropertiesKt.applyTextStyle(this.labelText, pagedRowsBindingCreateMetaStyle);
        }
    }
    // dirty flags: 0x1 thumbBinding, 0x2 pagedRowsBinding, 0x4 rebind everything
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
