/*
 * Binds one checkable row to a BaseCheckItem: the label text, check mark state, enabled look, card
 * style colours and click handling of a single CheckedTextView, plus a divider that reflects the
 * error state. Observable changes and setVariable each set one bit in dirtyFlags, and
 * requestRebind schedules executeBindings. executeBindings takes and clears those bits under the
 * lock, then recomputes and reapplies only the view properties whose mask overlaps them. Bits 1,
 * 2, 4 and 8 follow the four observed fields, 16 a new item and 32 a full invalidation.
 */
package app.databinding;

import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.CheckedTextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ortec.ess7.R;

import app.style.CardStyle;
import app.style.TextStyle;
import app.table.TableController;
import app.table.TableItemError;
import app.ui.DataBindingPropertiesKt;
import app.ui.table.BaseCheckItem;

public class ChoiceItemBinding extends WidgetBinding {

    /**
     * Bitmask of pending changes, read and cleared in executeBindings; it starts with every bit
     * set, but the constructor's invalidateAll replaces it with 32.
     */
    public long dirtyFlags = -1L;
    /**
     * Created on the first bind that has an item and then reused with only its viewModel swapped,
     * so the widget keeps receiving the same listener instance.
     */
    public ClickHandler clickHandler;
    public final ConstraintLayout container;
    public final View divider;

    public ChoiceItemBinding(DataBindingComponent bindingComponent, View view) {
        // mapBindings collects the three tagged views of the layout into an array: index 0 the
        // container, 1 the divider, 2 the check widget handed to the superclass.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, null, null));
    }

    private ChoiceItemBinding(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        super(bindingComponent, view, 4, (CheckedTextView) objArr[2]);

        ((CheckedTextView) this.widget).setTag((Object) null);
        this.container = (ConstraintLayout) objArr[0];
        this.container.setTag((Object) null);
        this.divider = (View) objArr[1];
        this.divider.setTag((Object) null);
        // Registers this binding on the root view under R.id.dataBinding; invalidateAll then
        // schedules the first full bind.
        view.setTag(R.id.dataBinding, this);

        invalidateAll();
    }

    @Override
    public void executeBindings() {

        long j;
        // The flags are copied and zeroed atomically, so a change flagged while the views are
        // being updated sets a fresh bit and gets its own later pass instead of being lost.
        synchronized(this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        BaseCheckItem item = (BaseCheckItem) this.extra;
        TextStyle textStyle;
        int accentColor;
        int backgroundColor;
        int errorVis;
        boolean enabled;
        boolean checked;
        String labelText;
        ClickHandler handler;
        float alpha;

        // 63 covers bits 1 to 32, so any pending change enters this block; each inner test then
        // picks out one field bit plus 16 and 32, which both mean every value must be recomputed.
        if ((63 & j) != 0) {
            if ((j & 49) != 0) {
                ObservableField label;
                if (item != null) {
                    label = item.secondaryText;
                } else {
                    label = null;
                }
                // Registering slot 0 on the current field (or null) makes a later set on
                // secondaryText call onFieldChange with slot 0, which sets bit 1. Example: with
                // only bit 1 pending, j is 1, so 49 matches but 48, 50, 52 and 56 do not, and only
                // the text is re-read and reapplied.
                updateRegistration(0, label);

                if (label != null) {
                    labelText = (String) label.get();
                } else {
                    labelText = null;
                }
            } else {
                labelText = null;
            }

            if ((48 & j) != 0) {
                TableController controller;
                if (item != null) {
                    // The handler is only built when an item exists; with a null item it stays
                    // null and the widget gets a null click listener.
                    handler = this.clickHandler;
                    if (handler == null) {
                        handler = new ClickHandler();
                        this.clickHandler = handler;
                    }
                    handler.viewModel = item;
                    controller = item.table;
                } else {
                    handler = null;
                    controller = null;
                }
                CardStyle style;
                if (controller != null) {
                    style = controller.getStyle();
                } else {
                    style = null;
                }
                // Without an item, table or style, both colours fall to 0, which ColorDrawable and
                // ColorStateList.valueOf treat as fully transparent.
                if (style != null) {
                    textStyle = style.createBodyStyle();
                    accentColor = style.getAccentColor();
                    backgroundColor = style.getTextBackgroundColor();
                } else {
                    textStyle = null;
                    backgroundColor = 0;
                    accentColor = 0;
                }
            } else {
                handler = null;
                textStyle = null;
                backgroundColor = 0;
                accentColor = 0;
            }

            long j2 = j & 50;
            if (j2 != 0) {
                ObservableField error;
                if (item != null) {
                    error = item.actions;
                } else {
                    error = null;
                }
                int hasError = 1;
                updateRegistration(1, error);
                // Reading through a null-safe check means a missing item or field behaves exactly
                // like a null error value.
                if ((error != null ? (TableItemError) error.get() : null) == null) {
                    hasError = 0;
                }
                if (j2 != 0) {
                    j |= hasError != 0 ? 512L : 256L;
                }
                // The divider is only shown while the item has an error
                if (hasError == 0) {
                    // 8 is View.GONE and 0 is View.VISIBLE, so while hidden the divider also takes
                    // no layout space.
                    errorVis = 8;
                } else {
                    errorVis = 0;
                }
            } else {
                errorVis = 0;
            }

            long j3 = j & 52;
            if (j3 != 0) {
                ObservableBoolean enabledField;
                // Slot 2 follows the row's visible: item.enabled is a check row's live checked state.
                if (item != null) {
                    enabledField = item.visible;
                } else {
                    enabledField = null;
                }
                // Slot 2 goes to onChangeTableEnabled and sets bit 4, which recomputes alpha and
                // setEnabled together.
                updateRegistration(2, enabledField);
                if (enabledField != null) {
                    enabled = enabledField.get();
                } else {
                    enabled = false;
                }
                if (j3 != 0) {
                    j |= enabled ? 128L : 64L;
                }
                // A false flag both disables the widget and fades it to 35 percent opacity; with
                // no item or field the flag reads false, so the row appears faded.
                alpha = enabled ? 1.0F : 0.35F;
            } else {
                // These defaults are never applied: the matching apply block below tests the same
                // 52 mask.
                enabled = false;
                alpha = 0.0F;
            }

            if ((j & 56) != 0) {
                ObservableBoolean checkedField;
                if (item != null) {
                    checkedField = item.enabled;
                } else {
                    checkedField = null;
                }
                // Slot 3 observes item.enabled and sets bit 8; its value drives setChecked only.
                updateRegistration(3, checkedField);
                if (checkedField != null) {
                    checked = checkedField.get();
                } else {
                    checked = false;
                }
            } else {
                checked = false;
            }
        } else {
            handler = null;
            labelText = null;
            textStyle = null;
            checked = false;
            alpha = 0.0F;
            errorVis = 0;
            enabled = false;
            backgroundColor = 0;
            accentColor = 0;
        }

        if ((j & 52) != 0) {
            // setAlpha is only called on API 11 and above, per getBuildSdkInt; setEnabled runs on
            // any level.
            if (getBuildSdkInt() >= 11) {
                ((CheckedTextView) this.widget).setAlpha(alpha);
            }
            ((CheckedTextView) this.widget).setEnabled(enabled);
        }

        if ((48 & j) != 0) {
            // Check mark tinting needs API 21; on older levels the mark is left untinted by this
            // code, while the click listener, text style and background still apply.
            if (getBuildSdkInt() >= 21) {
                ((CheckedTextView) this.widget).setCheckMarkTintList(ColorStateList.valueOf(accentColor));
            }
            DataBindingPropertiesKt.setClickListener((CheckedTextView) this.widget, handler);
            DataBindingPropertiesKt.applyTextStyle((CheckedTextView) this.widget, textStyle);
            // A new ColorDrawable is created on each style pass and replaces the container's
            // background.
            this.container.setBackground(new ColorDrawable(backgroundColor));
        }

        if ((56 & j) != 0) {
            ((CheckedTextView) this.widget).setChecked(checked);
        }

        if ((49 & j) != 0) {
            // TextViewBindingAdapter.setText leaves the view alone when the text is unchanged, so
            // reapplying the same label costs little.
            TextViewBindingAdapter.setText((CheckedTextView) this.widget, labelText);
        }

        if ((j & 50) != 0) {
            this.divider.setVisibility(errorVis);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this){
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigning only bit 32 is enough because every apply mask includes 32, forcing a full
            // recompute and re-registration of all four fields.
            this.dirtyFlags = 32;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int i, Object obj, int i2) {
        // The slot number given to updateRegistration selects the handler; any other slot returns
        // false, meaning no rebind is needed.
        switch (i) {
            case 0:
                return onChangeTableLabel((ObservableField) obj, i2);
            case 1:
                return onChangeTableError((ObservableField) obj, i2);
            case 2:
                return onChangeTableEnabled((ObservableBoolean) obj, i2);
            case 3:
                return onChangeTableChecked((ObservableBoolean) obj, i2);
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int i, Object obj) {
        boolean b = true;
        // Only variable id 1 (the item) is accepted; bit 16 forces every value to be re-read from
        // the new item, and a call with any other id returns false without side effects.
        if (1 == i) {
            this.extra = (BaseCheckItem) obj;
            synchronized(this) {
                this.dirtyFlags |= 16;
            }
            notifyPropertyChanged(1);
            requestRebind();
        } else {
            b = false;
        }
        
        return b;
    }

    private boolean onChangeTableLabel(ObservableField label, int i) {
        // Only property id 0 marks the label bit; other ids return false and leave the flags
        // unchanged, and the same rule holds in the three handlers below.
        if (i == 0) {
            synchronized(this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTableError(ObservableField error, int i) {
        if (i == 0) {
            synchronized(this) {
                this.dirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTableEnabled(ObservableBoolean enabled, int i) {
        if (i == 0) {
            synchronized(this) {
                this.dirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTableChecked(ObservableBoolean checked, int i) {
        if (i == 0) {
            synchronized(this) {
                this.dirtyFlags |= 8;
            }
            return true;
        }
        return false;
    }

    /**
     * Forwards clicks to the current item; executeBindings repoints viewModel on each rebind, so
     * one listener instance serves every item bound to this view.
     */
    public static class ClickHandler implements View.OnClickListener {
        public BaseCheckItem viewModel;

        @Override
        public void onClick(View view) {
            this.viewModel.onViewClick(view);
        }
    }
}
