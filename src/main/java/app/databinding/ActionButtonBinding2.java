/*
 * Binds a ButtonItem to a Button inside a FrameLayout. The button's tint, elevation, text color
 * and click listener come from the item's table style. Its enabled state comes from an
 * ObservableBoolean and its text from an ObservableField<String>. Setters and change callbacks
 * only set bits in dirtyFlags and request a rebind; executeBindings later takes those bits and
 * reapplies only the view properties whose inputs changed. The two observables are registered
 * under local field ids 0 and 1, which onFieldChange maps to bits 0x1 and 0x2; 0x4 marks a new
 * item and 0x8 a full invalidation.
 */
package app.databinding;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.ortec.ess7.R;

import androidx.databinding.adapters.TextViewBindingAdapter;
import kotlin.jvm.functions.Function1;
import app.ui.table.ButtonItem;
import app.style.CardStyle;
import app.style.StyleAttribute;
import app.table.TableController;
import app.ui.DataBindingPropertiesKt;

public class ActionButtonBinding2 extends BaseDataBinding {
    public ButtonItem viewModel;

    /**
     * The listener is created on the first bind and then kept; each rebind only points it at the
     * current item, so the button keeps getting the same listener object.
     */
    public ButtonClickHandler clickHandler;

    /**
     * Bits of pending work: 0x1 enabled changed, 0x2 text changed, 0x4 new view model, 0x8
     * invalidate all. The constructor replaces the initial -1 with 0x8 through invalidateAll.
     */
    public long dirtyFlags = -1L;
    public final Button button;

    public ActionButtonBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
    }

    private ActionButtonBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2, 0);

        ((FrameLayout) bindings[0]).setTag(null);
        this.button = ((Button) bindings[1]);
        this.button.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Marks everything dirty so that the first executeBindings fills in every property.
        invalidateAll();
    }

    /**
     * Rebinds the data of the associated Views to the current values of the data variables.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Reads and clears the flags under the lock. A change that arrives while the views are
        // being updated sets fresh bits and is handled by the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        ButtonItem viewModel = (ButtonItem) this.viewModel;

        ButtonClickHandler handler = null;
        int backgroundColor = 0;
        int elevation = 0;
        int textColor = 0;
        boolean enabled = false;
        String label = null;

        // Each mask combines the bits that feed one group of properties. Example: a new item sets
        // 0x4, which is in 0x0C, 0x0D and 0x0E, so every group refreshes. A lone enabled change
        // sets 0x1, which is only in 0x0D, so only setEnabled runs.
        if ((0x0FL & dirtyFlags) != 0) {
            if ((0x0CL & dirtyFlags) != 0) {
                // With a null item every value keeps its default (colors 0, handler null), so the
                // views are reset rather than left showing the previous item.
                if (viewModel != null) {
                    backgroundColor = viewModel.table.getStyle().resolveColor(StyleAttribute.TEXT_BACKGROUND_COLOR);
                    elevation = viewModel.table.getStyle().getCornerRadius();
                    TableController table = viewModel.table;

                    handler = this.clickHandler;
                    if (handler == null) {
                        handler = new ButtonClickHandler();
                        this.clickHandler = handler;
                    }
                    handler.viewModel = viewModel;

                    CardStyle style = table == null ? null : table.getStyle();
                    textColor = style == null ? 0 : style.getThemeColor();
                }
            }
            if ((0x0DL & dirtyFlags) != 0) {
                ObservableBoolean isEnabled = viewModel == null ? null : viewModel.enabled;

                // Moves the slot-0 observer onto the current item's ObservableBoolean so that
                // later toggles reach onFieldChange. A missing item or field leaves the button
                // disabled.
                updateRegistration(0, isEnabled);
                enabled = isEnabled == null ? false : isEnabled.get();
            }
            if ((0x0EL & dirtyFlags) != 0) {
                ObservableField<String> text = viewModel == null ? null : viewModel.secondaryText;

                // Does the same for slot 1 with the secondaryText field; a missing field gives
                // null text.
                updateRegistration(1, text);
                label = text == null ? null : text.get();
            }
        }
        if ((0x0CL & dirtyFlags) != 0) {
            // setBackgroundTintList and setElevation exist only from API 21, so older platforms
            // skip the tint and the elevation.
            if (ViewDataBinding.getBuildSdkInt() >= 21) {
                this.button.setBackgroundTintList(ColorStateList.valueOf(backgroundColor));
                this.button.setElevation(elevation);
            }
        }
        if ((0x0CL & dirtyFlags) != 0) {
            DataBindingPropertiesKt.setClickListener(this.button, handler);
            this.button.setTextColor(textColor);
        }
        if ((0x0DL & dirtyFlags) != 0) {
            this.button.setEnabled(enabled);
        }
        if ((0x0EL & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.button, label);
        }
    }

    /**
     * Sets the viewModel ({@link ButtonItem}).
     */
    @Override
    public boolean setVariable(int variableId, Object value) {
        // Variable id 1 is the view model; any other id returns false. Setting the view model
        // flags 0x4, which refreshes all three property groups.
        if (1 == variableId) {
            this.viewModel = (ButtonItem) value;
            synchronized (this) {
                this.dirtyFlags |= 0x4L;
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
            // Assigns rather than ORs, so any pending bits are replaced by 0x8. Every mask in
            // executeBindings contains 0x8.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /**
     * Updates {@link #dirtyFlags} when an observed field changes.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean result;

        // The local field ids are the slots passed to updateRegistration: 0 is enabled and 1 is
        // secondaryText.
        switch (localFieldId) {
            case 0:
                result = onChangeViewModelEnabled((ObservableBoolean) object, fieldId);
                break;
            case 1:
                result = onChangeViewModelLabel((ObservableField) object, fieldId);
                break;
            default:
                return false;
        }

        return result;
    }

    /**
     * Marks the bindings dirty when {@link ButtonItem#enabled} changes.
     */
    private boolean onChangeViewModelEnabled(ObservableBoolean viewModelEnabled, int fieldId) {
        // Field id 0 is the whole-value notification that ObservableBoolean sends for a new value.
        // Any other id is ignored and returns false.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Marks the bindings dirty when {@link ButtonItem#label} changes.
     */
    private boolean onChangeViewModelLabel(ObservableField viewModelLabel, int fieldId) {
        // Sets bit 0x2, which only the 0x0E mask includes, so only the button text is refreshed.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Click listener for the button: runs the item's own callback, or lets the table handle the click.
     */
    public static class ButtonClickHandler implements View.OnClickListener {
        public ButtonItem viewModel;

        @Override
        public void onClick(View view) {
            ButtonItem viewModel = this.viewModel;
            // The handler is installed only while an item is bound, so viewModel is set whenever a
            // click arrives. A per-item callback takes precedence over the table.
            Function1<View, ?> onClick = viewModel.onClick;
            if (onClick != null) {
                onClick.invoke(view);
            } else {
                // The trailing 4 is the Kotlin default-argument mask. Bit 2 marks the third
                // parameter, so the table's default is used in place of the false passed here.
                TableController.bindItem$default(viewModel.table, viewModel, view, false, 4, null);
            }
        }
    }
}
