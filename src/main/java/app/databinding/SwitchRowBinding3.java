/*
 * Binds a row holding a single SwitchMaterial to one ChannelSwitchItem. The item's visible flag
 * drives the switch's visibility, alpha and enabled state, its enabled flag the checked state, and
 * its secondaryText the label. setVariable and onFieldChange OR bits into dirtyFlags and schedule
 * a rebind; executeBindings takes and clears them and updates only the views whose masks they hit.
 * Colours and text style come from the CardStyle of the item's table controller and are turned
 * into track and thumb tint lists. Clicks on the switch go to the item's onViewClick through one
 * reused listener.
 */
package app.databinding;

import androidx.core.graphics.ColorUtils;
import kotlin.jvm.internal.Intrinsics;
import androidx.databinding.adapters.TextViewBindingAdapter;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.ortec.ess7.R;
import app.ui.table.ChannelSwitchItem;
import app.style.CardStyle;
import app.style.TextStyle;
import app.table.TableController;
import app.ui.DataBindingPropertiesKt;

public class SwitchRowBinding3 extends WidgetBinding {
    public final ConstraintLayout root;
    /**
     * Created on the first bind with an item and then retargeted to each new item.
     */
    public OnSwitchClickListener clickHandler;
    // Bit set of the bindings that still have to be evaluated
    public long dirtyFlags;

    /**
     * mapBindings finds two tagged views: 0 is the root and 1 is the switch, handed to the
     * superclass as widget.
     */
    public SwitchRowBinding3(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 2, null, null));
    }

    private SwitchRowBinding3(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 3, (SwitchMaterial) bindings[1]);
        // All bits are set, then invalidateAll narrows them to 16, which lies inside every mask
        // used in executeBindings.
        this.dirtyFlags = -1L;
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        ((SwitchMaterial) this.widget).setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean handled = true;
        if (1 == variableId) {
            this.extra = (ChannelSwitchItem) variable;
            synchronized (this) {
                this.dirtyFlags |= 8L;
            }
            notifyPropertyChanged(1);
            requestRebind();
        } else {
            handled = false;
        }
        return handled;
    }

    @Override
    public void executeBindings() {
        long flags;
        // Takes and clears the bits in one locked step, so changes during the pass trigger another
        // one.
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        ChannelSwitchItem channelSwitchItem = (ChannelSwitchItem) this.extra;
        // alpha stays 0 when the visible block is skipped, but it is applied only under that same
        // mask 25.
        float alpha = 0.0f;
        boolean enabled;
        String label;
        int accentColor;
        TextStyle textStyle;
        int backgroundColor;
        OnSwitchClickListener onSwitchClickListener;
        boolean checked;
        if ((31 & flags) != 0) {
            if ((flags & 25) != 0) {
                // Slot 0 follows the row's visible: a hidden row is gone, a shown one opaque and clickable.
                ObservableBoolean enabledField = channelSwitchItem != null ? channelSwitchItem.visible : null;
                updateRegistration(0, enabledField);
                enabled = enabledField != null ? enabledField.get() : false;
                if ((flags & 25) != 0) {
                    flags |= enabled ? 64L : 32L;
                }
                // For example, visible false gives alpha 0.35 together with a disabled switch, and
                // visible true gives 1.0.
                if (enabled) {
                    alpha = 1.0f;
                } else {
                    alpha = 0.35f;
                }
            } else {
                enabled = false;
            }
            if ((flags & 26) != 0) {
                // The item's enabled holds the switch's live on/off state (checked keeps its start value).
                ObservableBoolean checkedField = channelSwitchItem != null ? channelSwitchItem.enabled : null;
                updateRegistration(1, checkedField);
                if (checkedField != null) {
                    checked = checkedField.get();
                } else {
                    checked = false;
                }
            } else {
                checked = false;
            }
            if ((flags & 28) != 0) {
                ObservableField<String> labelField = channelSwitchItem != null ? channelSwitchItem.secondaryText : null;
                updateRegistration(2, labelField);
                if (labelField != null) {
                    label = labelField.get();
                } else {
                    label = null;
                }
            } else {
                label = null;
            }
            // Colours, text style and listener depend on the item object alone, so they refresh
            // only on bit 8 or 16. Without a controller style, accent and background fall back to
            // 0 and text styling is skipped.
            if ((flags & 24) != 0) {
                TableController controller;
                if (channelSwitchItem != null) {
                    controller = channelSwitchItem.table;
                    onSwitchClickListener = this.clickHandler;
                    if (onSwitchClickListener == null) {
                        onSwitchClickListener = new OnSwitchClickListener();
                        this.clickHandler = onSwitchClickListener;
                    }
                    onSwitchClickListener.viewModel = channelSwitchItem;
                } else {
                    onSwitchClickListener = null;
                    controller = null;
                }
                CardStyle cardStyle = controller != null ? controller.getStyle() : null;
                if (cardStyle != null) {
                    accentColor = cardStyle.getAccentColor();
                    backgroundColor = cardStyle.getBackgroundColor();
                    textStyle = cardStyle.createBodyStyle();
                } else {
                    textStyle = null;
                    backgroundColor = 0;
                    accentColor = 0;
                }
            } else {
                textStyle = null;
                backgroundColor = 0;
                onSwitchClickListener = null;
                accentColor = 0;
            }
        } else {
            textStyle = null;
            enabled = false;
            backgroundColor = 0;
            checked = false;
            onSwitchClickListener = null;
            label = null;
            accentColor = 0;
        }
        // j only masks the flags, so this is the same test as (flags & 24) != 0.
        if ((j(flags, 24)) != 0) {
            this.root.setBackground(new ColorDrawable(backgroundColor));
            DataBindingPropertiesKt.setClickListener((SwitchMaterial) this.widget, onSwitchClickListener);
            Button button = (SwitchMaterial) this.widget;
            // Stops with an exception if the widget is null. A null body style leaves the widget's
            // own text size and typeface in place.
            Intrinsics.checkNotNullParameter(button, "button");
            if (textStyle != null) {
                button.setTextSize(textStyle.size);
                button.setTypeface(textStyle.font);
            }
            SwitchCompat switchCompat = (SwitchMaterial) this.widget;
            Intrinsics.checkNotNullParameter(switchCompat, "switch");
            // Checked: accent colour (track at half opacity); unchecked: grey track, white thumb
            int[][] states = {{android.R.attr.state_checked}, {-android.R.attr.state_checked}};
            // ColorStateList uses the first state row that matches, so each colour array lines up
            // with the rows of states. For example, accent 0xFF2196F3 gives a checked track of
            // 0x802196F3, with alpha 128 out of 255.
            int[] trackColors = {ColorUtils.setAlphaComponent(accentColor, 128), -3355444};
            int[] thumbColors = {accentColor, -1};
            switchCompat.setTrackTintList(new ColorStateList(states, trackColors));
            switchCompat.setThumbTintList(new ColorStateList(states, thumbColors));
        }
        if ((flags & 25) != 0) {
            // A gone switch leaves its row (wrap_content) no height, so the list keeps no gap for it.
            DataBindingPropertiesKt.setVisible((SwitchMaterial) this.widget, enabled);
            // setAlpha needs API level 11 or higher.
            if (ViewDataBinding.getBuildSdkInt() >= 11) {
                ((SwitchMaterial) this.widget).setAlpha(alpha);
            }
            ((SwitchMaterial) this.widget).setEnabled(enabled);
        }
        if ((flags & 26) != 0) {
            SwitchMaterial switchMaterial = (SwitchMaterial) this.widget;
            // Only a differing value is written, so a switch that already shows the item's state
            // is left untouched.
            if (switchMaterial.isChecked() != checked) {
                switchMaterial.setChecked(checked);
            }
        }
        if ((flags & 28) != 0) {
            // The label is the switch's own text.
            TextViewBindingAdapter.setText((SwitchMaterial) this.widget, label);
        }
    }

    /**
     * Masks flags with mask; used for the style block test above.
     */
    private static long j(long flags, long mask) {
        return flags & mask;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                ObservableBoolean enabledField = (ObservableBoolean) object;
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.dirtyFlags |= 1L;
                }
                return true;
            case 1:
                ObservableBoolean checkedField = (ObservableBoolean) object;
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.dirtyFlags |= 2L;
                }
                return true;
            case 2:
                ObservableField<String> labelField = (ObservableField) object;
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.dirtyFlags |= 4L;
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 16L;
        }
        requestRebind();
    }

    /**
     * One instance per binding, pointed at the item from the last pass that saw bit 8 or 16.
     */
    public static class OnSwitchClickListener implements View.OnClickListener {
        public ChannelSwitchItem viewModel;

        @Override
        public void onClick(View view) {
            this.viewModel.onViewClick(view);
        }
    }
}
