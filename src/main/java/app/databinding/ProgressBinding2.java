/*
 * Binds a ProgressItem to a row with a ProgressBar, a label text and a caption text. The bar's
 * value comes from a LiveData<Double>, the label from an ObservableField<String> and the caption
 * from a LiveData<String>. Each is registered in its own slot, so a change to one refreshes only
 * its view. The item's table style supplies the tints and text styles. Setters and change
 * callbacks set bits in dirtyFlags and request a rebind; executeBindings then takes the bits and
 * applies the matching groups.
 */
package app.databinding;

import android.animation.ObjectAnimator;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.ortec.ess7.R;

import androidx.databinding.adapters.TextViewBindingAdapter;
import items.ProgressItem;
import kotlin.math.MathKt;
import app.style.CardStyle;
import app.style.TextStyle;
import app.table.TableController;
import app.ui.DataBindingPropertiesKt;

public class ProgressBinding2 extends MultiViewBinding {
    /**
     * The label TextView (index 2); the base class also holds it as its third view.
     */
    public final TextView thirdItem;
    public ProgressItem fourthItem;

    /**
     * Bits: 0x1 progress, 0x2 label, 0x4 caption, 0x8 new item, 0x10 invalidate all.
     */
    public long dirtyFlags = -1L;

    public ProgressBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }

    private ProgressBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // firstView is the bar at index 1, and secondView is the caption text at index 3.
        super(bindingComponent, root, 3, (ProgressBar) bindings[1], (TextView) bindings[3], (TextView) bindings[2]);
        this.thirdItem = (TextView) bindings[2];

        ((ConstraintLayout) bindings[0]).setTag(null);
        ((ProgressBar) this.firstView).setTag(null);
        ((TextView) this.secondView).setTag(null);
        ((TextView) this.thirdItem).setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    /**
     * Rebinds the data of the associated Views to the current values of the data variables.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        ProgressItem viewModel = (ProgressItem) this.fourthItem;

        double progressNum = 0;
        String text = null;
        String caption = null;

        // Example: a new item sets 0x8, which hits 0x19, 0x1A, 0x1C and 0x18, so every view
        // refreshes. A lone caption change sets 0x4, which only 0x1C holds, so only the caption
        // text is rewritten.
        if ((0x1FL & dirtyFlags) != 0) {
            if ((0x19L & dirtyFlags) != 0) {
                LiveData<Double> data = viewModel == null ? null : viewModel.progress;

                // Slot 0 observes the progress LiveData; a missing item, LiveData or value gives
                // 0.
                updateLiveDataRegistration(0, data);
                Double value = data == null ? null : data.getValue();
                progressNum = value == null ? 0 : value;
            }
            if ((0x1AL & dirtyFlags) != 0) {
                ObservableField<String> label = viewModel == null ? null : viewModel.label;

                // Slot 1 observes the label field, and slot 2 below observes the caption LiveData;
                // missing values give null text.
                updateRegistration(1, label);
                text = label == null ? null : label.get();
            }
            if ((0x1CL & dirtyFlags) != 0) {
                LiveData<String> data = viewModel == null ? null : viewModel.caption;

                updateLiveDataRegistration(2, data);
                caption = data == null ? null : data.getValue();
            }
        }

        CardStyle style = null;
        TextStyle titleStyle = null;
        TextStyle bodyStyle = null;
        TableController table = null;

        // The style is looked up only when the item changed or everything was invalidated.
        // Otherwise it stays null and the colors below stay 0, but they are used only under this
        // same mask.
        if ((dirtyFlags & 0x18L) != 0) {
            if (viewModel != null) {
                table = viewModel.table;
            }

            style = table == null ? null : table.getStyle();
            if (style != null) {
                titleStyle = style.createTitleTextStyle();
                bodyStyle = style.createBodyStyle();
            }
        }

        int themeColor = 0;
        int neutralColor = 0;
        if (style != null) {
            themeColor = style.getThemeColor();
            neutralColor = style.getBackgroundColor();
        }

        if ((0x19L & dirtyFlags) != 0) {
            // Rounds to the nearest int (42.6 gives 43) and animates the progress property from
            // its current value to that target instead of jumping. A NaN value makes roundToInt
            // throw.
            ObjectAnimator.ofInt((ProgressBar) this.firstView, "progress", new int[]{MathKt.roundToInt(progressNum)}).start();
        }
        if ((dirtyFlags & 0x18L) != 0) {
            ProgressBar bar = (ProgressBar) this.firstView;
            // The theme color tints the progress and the label text, and the style's background
            // color tints the track.
            bar.setProgressTintList(ColorStateList.valueOf(themeColor));
            bar.setProgressBackgroundTintList(ColorStateList.valueOf(neutralColor));

            // The caption gets the body style and the label gets the title style.
            DataBindingPropertiesKt.applyTextStyle((TextView) this.secondView, bodyStyle);
            DataBindingPropertiesKt.applyTextStyle((TextView) this.thirdItem, titleStyle);

            ((TextView) this.thirdItem).setTextColor(themeColor);
        }
        if ((dirtyFlags & 0x1CL) != 0) {
            TextViewBindingAdapter.setText((TextView) this.secondView, caption);
        }
        if ((dirtyFlags & 0x1AL) != 0) {
            TextViewBindingAdapter.setText((TextView) this.thirdItem, text);
        }
    }

    /**
     * Sets the viewModel ({@link ProgressItem}).
     */
    @Override
    public boolean setVariable(int variableId, Object value) {
        // Only id 1, the item, is accepted. It sets 0x8, so every view group refreshes.
        if (1 == variableId) {
            this.fourthItem = (ProgressItem) value;
            synchronized (this) {
                this.dirtyFlags |= 0x8L;
            }
            notifyPropertyChanged(1);
            requestRebind();
        } else {
            return false;
        }
        return true;
    }

    /**
     * @return True if there are pending updates that must be run on the next frame or at the next bind time.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    /**
     * Invalidates all binding expressions.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits with 0x10, which every mask in executeBindings contains.
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * Updates {@link #dirtyFlags} when an observed field or LiveData changes.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean result;

        // The slots match the updateRegistration calls: 0 progress, 1 label, 2 caption.
        switch (localFieldId) {
            case 0:
                result = onChangeViewModelProgress((MutableLiveData) object, fieldId);
                break;
            case 1:
                result = onChangeViewModelLabel((ObservableField) object, fieldId);
                break;
            case 2:
                result = onChangeViewModelCaption((LiveData) object, fieldId);
                break;
            default:
                return false;
        }

        return result;
    }

    /**
     * Marks the bindings dirty when {@link ProgressItem#progress} changes.
     */
    private boolean onChangeViewModelProgress(MutableLiveData viewModelProgress, int fieldId) {
        // Field id 0 is the whole-value notification. 0x1 lies only in the 0x19 mask, so only the
        // bar animates.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Marks the bindings dirty when {@link ProgressItem#label} changes.
     */
    private boolean onChangeViewModelLabel(ObservableField viewModelLabel, int fieldId) {
        // 0x2 lies only in the 0x1A mask, so only the label text is refreshed.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Marks the bindings dirty when {@link ProgressItem#caption} changes.
     */
    private boolean onChangeViewModelCaption(LiveData viewModelCaption, int fieldId) {
        // 0x4 lies only in the 0x1C mask, so only the caption text is refreshed.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
}
