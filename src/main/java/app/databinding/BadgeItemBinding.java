/*
 * Binds a badge view model of type ContextBadge to a label inside a constraint layout.
 * setViewModel and the label's LiveData callback set bits in dirtyFlags and schedule a rebind.
 * executeBindings takes and clears them, applies the title text style and badge tint only when the
 * view model or everything changed, and reapplies text and visibility on any change. The label is
 * hidden whenever its value is null.
 */
package app.databinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.badge.ContextBadge;
import app.style.CardStyle;
import app.style.StyleAttribute;
import app.style.TextStyle;
import app.ui.DataBindingPropertiesKt;
import com.ortec.ess7.R;

public class BadgeItemBinding extends SectionBinding2 {
    /**
     * Gives the dummy view, which has no binding expressions, slot 2 in the bindings array.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.dummyView, 2);
    }

    /**
     * Bits: 0x1 label LiveData changed, 0x2 view model set, 0x4 full invalidation; guarded by this
     * instance's lock and replaced with 0x4 by the constructor.
     */
    public long dirtyFlags = -1;

    public BadgeItemBinding(DataBindingComponent bindingComponent,
       View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, null, sViewsWithIds));
    }

    private BadgeItemBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The 1 is the number of observed LiveData fields, with the label as local field 0.
        // badgeLabel and badgeLayout are inherited fields set by the superclass constructor.
        super(bindingComponent, view, 1, (TextView) bindings[1], (View) bindings[2], (ConstraintLayout) bindings[0]);
        badgeLabel.setTag(null);
        badgeLayout.setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
                if (dirtyFlags != 0) {
                    return true;
                }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone stands for every input, since both masks used in executeBindings, 7
                // and 6, include it.
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLabel((LiveData<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLabel(LiveData<String> ViewModelLabel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object object) {
        boolean variableSet = true;
        if (1 == variableId) {
            // Routed through setViewModel so direct calls and variable id 1 share the same
            // flagging and notification.
            setViewModel((ContextBadge) object);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(ContextBadge ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x2;
        }
        notifyPropertyChanged(1);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ContextBadge viewModel = this.viewModel;
        // 7 matches any bit, while the mask 6 below excludes a label-only change, so a new label
        // value skips restyling and retinting.
        long changedFlags = 7L & dirtyFlags;
        String viewModelLabelGet = null;
        boolean viewModelLabelVisible = false;
        TextStyle viewModelTitleStyle;
        int badgeColor;
        if (changedFlags != 0L) {
            if ((dirtyFlags & 0x6L) != 0) {
                CardStyle style;
                if (viewModel != null) {
                    // The card style is taken from the view model's listener field.
                    style = viewModel.listener;
                } else {
                    style = null;
                }
                if (style != null) {
                    viewModelTitleStyle = style.createTitleTextStyle();
                    Integer color = style.findColor(StyleAttribute.BADGE_COLOR);
                    // Without a BADGE_COLOR the tint defaults to red; with no style at all the
                    // color stays 0.
                    badgeColor = color == null ? Color.RED : color.intValue();
                } else {
                    viewModelTitleStyle = null;
                    badgeColor = 0;
                }
            } else {
                viewModelTitleStyle = null;
                badgeColor = 0;
            }
            LiveData<String> viewModelLabel;
            if (viewModel != null) {
                viewModelLabel = viewModel.label;
            } else {
                viewModelLabel = null;
            }
            // Registering slot 0 follows the current view model's label; registering null drops
            // the observer on a previous label.
            updateLiveDataRegistration(0, viewModelLabel);
            if (viewModelLabel != null) {
                viewModelLabelGet = viewModelLabel.getValue();
            }
            // The label is visible only when its current value is non-null.
            if (viewModelLabelGet != null) {
                viewModelLabelVisible = true;
            }
        } else {
            viewModelTitleStyle = null;
            badgeColor = 0;
        }

        if ((dirtyFlags & 0x6L) != 0) {
            // setBackgroundTintList needs API 21 or higher, so older devices keep the default
            // background tint.
            if (getBuildSdkInt() >= 21) {
                badgeLabel.setBackgroundTintList(ColorStateList.valueOf(badgeColor));
            }
            DataBindingPropertiesKt.setTextStyle(badgeLabel, viewModelTitleStyle);
        }
        if (changedFlags != 0L) {
            TextViewBindingAdapter.setText(badgeLabel, viewModelLabelGet);
            DataBindingPropertiesKt.setVisible(badgeLabel, viewModelLabelVisible);
        }
    }
}
