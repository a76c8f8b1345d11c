/*
 * Binds a SourcePickerItem to a spinner with a status label, a separator and a styled container.
 * The item's selection, primaryText and actions observables sit in slots 0, 1 and 2, and set dirty
 * bits 1, 2 and 4 when they change; a new item sets bit 8 and invalidateAll sets bit 16.
 * executeBindings takes and clears the bits and reads only the values whose masks match. It then
 * applies options, listener and style, the selection, the separator and the label as separate
 * groups. Choosing an entry writes the position back into the item, which sets bit 1 and rebinds
 * the selection.
 */
package app.databinding;

import androidx.databinding.adapters.AdapterViewBindingAdapter;
import androidx.databinding.adapters.AbsSpinnerBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AbsSpinner;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.ortec.ess7.R;

import java.util.List;

import app.style.TextStyle;
import app.table.TableController;
import app.table.TableItemError;
import app.table.TableStyle;
import app.ui.table.SourcePickerItem;
import app.ui.DataBindingPropertiesKt;

public class SpinnerSectionBinding extends WidgetBinding {
    /**
     * Reused across rebinds; each pass under mask 0x18 repoints it at the current item.
     */
    public SpinnerSectionBinding.SpinnerSelectionListener selectionListener;
    // dirty flag
    public long dirtyFlags = -1L;
    public final ConstraintLayout container;
    public final View separator;
    public final TextView statusText;

    public SpinnerSectionBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, null));
    }

    private SpinnerSectionBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observed slots. Mapped index 0 is the container, 1 the separator, 2 the status
        // text and 3 the spinner.
        super(bindingComponent, root, 3, (Spinner) bindings[3]);
        ((Spinner) widget).setTag(null);
        this.container = (ConstraintLayout) bindings[0];
        this.container.setTag(null);
        this.separator = (View) bindings[1];
        this.separator.setTag(null);
        this.statusText = (TextView) bindings[2];
        this.statusText.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            extra = (SourcePickerItem) variable;
            synchronized (this) {
                // Bit 8 lies in every mask below, so a new item refreshes every group.
                dirtyFlags |= 8L;
            }
            notifyPropertyChanged(1);
            requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // extra is the item set as variable 1; it is read once per pass, so every group uses the
        // same item.
        SourcePickerItem viewModel = (SourcePickerItem) extra;
        String label;
        SpinnerSelectionListener listener;
        List options;
        TextStyle titleStyle;
        int selectedIndex;
        int backgroundColor;
        int labelVisibility;
        int separatorVisibility;
        // Example: only the label changed, so the bits are 2. 0x19 and 0x1c miss. 0x1a matches, so
        // the label is re-read. 0x18 misses, so the adapter, listener and style stay as they were.
        if ((0x1fL & dirtyFlags) != 0L) {
            if ((dirtyFlags & 0x19L) != 0L) {
                androidx.databinding.ObservableField selectedIndexField;
                if (viewModel != null) {
                    selectedIndexField = viewModel.selection;
                } else {
                    selectedIndexField = null;
                }
                updateRegistration(0, selectedIndexField);
                // safeUnbox turns a null field or null value into 0, so index 0 is requested when
                // no selection is known.
                selectedIndex = ViewDataBinding.safeUnbox(selectedIndexField != null ? (Integer) selectedIndexField.get() : null);
            } else {
                selectedIndex = 0;
            }
            long labelFlags = dirtyFlags & 0x1aL;
            // The separator starts as GONE (8) and becomes VISIBLE (0) only when an error object
            // is present.
            separatorVisibility = 8;
            if (labelFlags != 0L) {
                androidx.databinding.ObservableField labelField;
                if (viewModel != null) {
                    labelField = viewModel.primaryText;
                } else {
                    labelField = null;
                }
                updateRegistration(1, labelField);
                if (labelField != null) {
                    label = (String) labelField.get();
                } else {
                    label = null;
                }
                // Only a null label hides the status text; an empty string keeps it VISIBLE with
                // no text.
                boolean hasLabel = label != null;
                if (labelFlags != 0L) {
                    dirtyFlags |= hasLabel ? 64L : 32L;
                }
                if (!hasLabel) {
                    labelVisibility = 8;
                } else {
                    labelVisibility = 0;
                }
            } else {
                label = null;
                labelVisibility = 0;
            }
            long errorFlags = dirtyFlags & 0x1cL;
            if (errorFlags != 0L) {
                androidx.databinding.ObservableField errorField;
                if (viewModel != null) {
                    errorField = viewModel.actions;
                } else {
                    errorField = null;
                }
                updateRegistration(2, errorField);
                // Only presence counts here; the error's content is not shown by this binding.
                boolean hasError = (errorField != null ? (TableItemError) errorField.get() : null) != null;
                if (errorFlags != 0L) {
                    dirtyFlags |= hasError ? 256L : 128L;
                }
                if (hasError) {
                    separatorVisibility = 0;
                }
            } else {
                // Outside the error mask this 0 is never applied, because the separator update
                // below checks the same mask.
                separatorVisibility = 0;
            }
            if ((dirtyFlags & 0x18L) != 0L) {
                TableController table;
                if (viewModel != null) {
                    listener = selectionListener;
                    if (listener == null) {
                        listener = new SpinnerSelectionListener();
                        selectionListener = listener;
                    }
                    listener.value = viewModel;
                    options = viewModel.options;
                    table = viewModel.table;
                } else {
                    table = null;
                    listener = null;
                    options = null;
                }
                TableStyle tableStyle;
                if (table != null) {
                    tableStyle = table.getStyle();
                } else {
                    tableStyle = null;
                }
                // Without a table style, the title style is null and the background colour is 0,
                // which gives a transparent ColorDrawable.
                if (tableStyle != null) {
                    titleStyle = tableStyle.getTitleStyle();
                    backgroundColor = tableStyle.getBackgroundColor();
                } else {
                    titleStyle = null;
                    backgroundColor = 0;
                }
            } else {
                titleStyle = null;
                listener = null;
                options = null;
                backgroundColor = 0;
            }
        } else {
            titleStyle = null;
            listener = null;
            options = null;
            label = null;
            backgroundColor = 0;
            selectedIndex = 0;
            labelVisibility = 0;
            separatorVisibility = 0;
        }
        // Entries are applied before the selection group below, so on a new item or full rebind
        // setSelection indexes into the new options.
        if ((dirtyFlags & 0x18L) != 0L) {
            AbsSpinner spinner = (Spinner) widget;
            // The adapter is reused with the new options, and a null list clears it.
            AbsSpinnerBindingAdapter.setEntries(spinner, options);
            AdapterView adapterView = (Spinner) widget;
            // The listener is wrapped with no nothing-selected or attribute-changed callback; a
            // null item removes selection handling.
            if (listener == null) {
                adapterView.setOnItemSelectedListener(null);
            } else {
                adapterView.setOnItemSelectedListener(new AdapterViewBindingAdapter.OnItemSelectedComponentListener(listener, null, null));
            }
            this.container.setBackground(new ColorDrawable(backgroundColor));
            DataBindingPropertiesKt.applyTextStyle(this.statusText, titleStyle);
        }
        if ((0x19L & dirtyFlags) != 0L) {
            AdapterView adapterView = (Spinner) widget;
            // Comparing first stops the loop of user pick, listener write, bit 1 and rebind: the
            // index then already matches, so setSelection is skipped.
            if (adapterView.getSelectedItemPosition() != selectedIndex) {
                adapterView.setSelection(selectedIndex);
            }
        }
        if ((0x1cL & dirtyFlags) != 0L) {
            this.separator.setVisibility(separatorVisibility);
        }
        if ((dirtyFlags & 0x1aL) != 0L) {
            TextViewBindingAdapter.setText(this.statusText, label);
            this.statusText.setVisibility(labelVisibility);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSelectedIndex((androidx.databinding.ObservableField) object, fieldId);
            case 1 :
                return onChangeViewModelLabel((androidx.databinding.ObservableField) object, fieldId);
            case 2 :
                return onChangeViewModelError((androidx.databinding.ObservableField) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 is the whole-object change ObservableField reports from set, so only that marks
     * bit 1.
     */
    private boolean onChangeViewModelSelectedIndex(androidx.databinding.ObservableField ViewModelSelectedIndex, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLabel(androidx.databinding.ObservableField ViewModelLabel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelError(androidx.databinding.ObservableField ViewModelError, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 16 is the "rebind everything" flag that every mask checked in executeBindings() includes.
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * value is assigned under mask 0x18 before the listener is attached to the spinner, so
     * selections arrive with it set.
     */
    public static class SpinnerSelectionListener implements AdapterViewBindingAdapter.OnItemSelected {
        public SourcePickerItem value;

        @Override
        public void onItemSelected(android.widget.AdapterView<?> parent, View view, int position, long id) {
            // The picked option becomes the item's selection, which its save reads.
            value.selectedIndex = position;
            // Setting the observable notifies slot 0, which marks bit 1 and leads to the
            // comparison in the selection group.
            value.selection.set(position);
        }
    }
}
