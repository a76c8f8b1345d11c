/*
 * Binds a table detail row, with a title, an editable value and an optional indicator view, to one
 * DetailViewModel, with two-way binding on the value text. setVariable and onFieldChange set bits
 * in dirtyFlags and request a rebind. executeBindings takes and clears the bits, re-reads only the
 * observable fields whose masks are hit, and writes them into the views. Edits to the value text
 * flow back through textCallback into the view model's primaryText, which in turn marks slot 2
 * dirty. Row colours and the title style come from the style of the view model's table controller.
 */
package app.databinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.ortec.ess7.R;
import app.ui.table.DetailViewModel;
import app.style.TextStyle;
import app.table.TableController;
import app.table.TableItemError;
import app.table.TableStyle;
import app.ui.DataBindingPropertiesKt;

public class DetailRowBinding extends BaseDataBinding {
    public final ConstraintLayout root;
    public final View optionalView;
    public final TextView titleText;
    public final TextView valueText;
    /**
     * Created on the first bind with a view model and then retargeted, so valueText keeps one
     * listener instance.
     */
    public OnRowClickListener rowClickListener;
    /**
     * Inverse-binding callback, fired by the text watcher that executeBindings installs on
     * valueText.
     */
    public InverseBindingListener textCallback;
    // Bit set of the bindings that still have to be evaluated
    public long dirtyFlags;

    public DetailRowBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 3, 1);
        // The callback reads valueText only when it fires, so it can be created before mapBindings
        // assigns the field. It writes the current text into primaryText when both the view model
        // and the field exist; otherwise the edit is dropped.
        this.textCallback = new InverseBindingListener() {
            @Override
            public void onChange() {
                String text = TextViewBindingAdapter.getTextString(DetailRowBinding.this.valueText);
                DetailViewModel detailViewModel = (DetailViewModel) DetailRowBinding.this.boundView;
                if ((detailViewModel != null ? 1 : 0) != 0) {
                    ObservableField<String> valueField = detailViewModel.primaryText;
                    if ((valueField == null ? 0 : 1) != 0) {
                        valueField.set(text);
                    }
                }
            }
        };
        // All bits are set, then invalidateAll narrows them to 16, which every mask in
        // executeBindings includes.
        this.dirtyFlags = -1L;
        // Four tagged views: 0 is root, 1 optionalView, 2 titleText and 3 valueText; each tag is
        // cleared once mapped.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, view, 4, null, null);
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.optionalView = (View) bindings[1];
        this.optionalView.setTag(null);
        this.titleText = (TextView) bindings[2];
        this.titleText.setTag(null);
        this.valueText = (TextView) bindings[3];
        this.valueText.setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean handled = true;
        if (1 == variableId) {
            this.boundView = (DetailViewModel) variable;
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
        // Takes and clears the bits under the lock, so changes made during the pass start a fresh
        // one.
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        DetailViewModel detailViewModel = (DetailViewModel) this.boundView;
        String titleValue;
        TextStyle titleStyle;
        String textValue;
        int titleVisibility;
        OnRowClickListener onRowClickListener;
        int errorVisibility;
        TextStyle valueStyle;
        int backgroundColor;
        if ((31 & flags) != 0) {
            if ((25 & flags) != 0) {
                ObservableField<String> titleField = detailViewModel != null ? detailViewModel.secondaryText : null;
                updateRegistration(0, titleField);
                titleValue = titleField != null ? titleField.get() : null;
                // A null title hides titleText with GONE (8), and any non-null one, even an empty
                // one, shows it with VISIBLE (0); for example, secondaryText holding "" keeps a
                // blank title line.
                boolean hasTitle = titleValue != null;
                if ((25 & flags) != 0) {
                    flags |= hasTitle ? 64L : 32L;
                }
                titleVisibility = hasTitle ? 0 : 8;
            } else {
                titleVisibility = 0;
                titleValue = null;
            }
            // The listener, value style and table colours depend only on the model object, not on
            // its observable fields, so they refresh just on bit 8 or 16. A missing controller or
            // style gives background 0 and no title style.
            if ((flags & 24) != 0) {
                TableController controller;
                if (detailViewModel != null) {
                    onRowClickListener = this.rowClickListener;
                    if (onRowClickListener == null) {
                        onRowClickListener = new OnRowClickListener();
                        this.rowClickListener = onRowClickListener;
                    }
                    onRowClickListener.viewModel = detailViewModel;
                    valueStyle = detailViewModel._getFontStyle();
                    controller = detailViewModel.table;
                } else {
                    controller = null;
                    onRowClickListener = null;
                    valueStyle = null;
                }
                TableStyle tableStyle = controller != null ? controller.getStyle() : null;
                if (tableStyle != null) {
                    titleStyle = tableStyle.getTitleStyle();
                    backgroundColor = tableStyle.getBackgroundColor();
                } else {
                    backgroundColor = 0;
                    titleStyle = null;
                }
            } else {
                backgroundColor = 0;
                titleStyle = null;
                onRowClickListener = null;
                valueStyle = null;
            }
            if ((flags & 26) != 0) {
                ObservableField<TableItemError> errorField = detailViewModel != null ? detailViewModel.actions : null;
                updateRegistration(1, errorField);
                // optionalView is shown when actions holds any value and gone when it holds null.
                boolean hasError = (errorField != null ? errorField.get() : null) != null;
                if ((26 & flags) != 0) {
                    flags |= hasError ? 256L : 128L;
                }
                errorVisibility = hasError ? 0 : 8;
            } else {
                errorVisibility = 0;
            }
            if ((flags & 28) != 0) {
                ObservableField<String> valueField = detailViewModel != null ? detailViewModel.primaryText : null;
                // Slot 2 is the same field that textCallback writes to, so user edits come back as
                // bit 4 and set the value text again.
                updateRegistration(2, valueField);
                textValue = valueField != null ? valueField.get() : null;
            } else {
                textValue = null;
            }
        } else {
            textValue = null;
            onRowClickListener = null;
            titleValue = null;
            errorVisibility = 0;
            titleVisibility = 0;
            valueStyle = null;
            titleStyle = null;
            backgroundColor = 0;
        }
        if ((24 & flags) != 0) {
            this.root.setBackground(new ColorDrawable(backgroundColor));
            DataBindingPropertiesKt.applyTextStyle(this.titleText, titleStyle);
            DataBindingPropertiesKt.applyTextStyle(this.valueText, valueStyle);
            // The click listener sits on valueText, not on the row root.
            DataBindingPropertiesKt.setClickListener(this.valueText, onRowClickListener);
        }
        if ((flags & 26) != 0) {
            this.optionalView.setVisibility(errorVisibility);
        }
        if ((flags & 25) != 0) {
            TextViewBindingAdapter.setText(this.titleText, titleValue);
            this.titleText.setVisibility(titleVisibility);
        }
        if ((flags & 28) != 0) {
            TextViewBindingAdapter.setText(this.valueText, textValue);
        }
        // Edits of the value text are written back into the view model
        if ((flags & 16) != 0) {
            // Bit 16 is set only by invalidateAll, so the watcher is installed on the first pass
            // and after each full invalidation, not on every model change.
            TextViewBindingAdapter.setTextWatcher(this.valueText, null, null, null, this.textCallback);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                ObservableField<String> titleField = (ObservableField) object;
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.dirtyFlags |= 1L;
                }
                return true;
            case 1:
                ObservableField<TableItemError> errorField = (ObservableField) object;
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.dirtyFlags |= 2L;
                }
                return true;
            case 2:
                ObservableField<String> valueField = (ObservableField) object;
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
     * Shared listener whose viewModel follows the last pass that saw bit 8 or 16.
     */
    public static class OnRowClickListener implements View.OnClickListener {
        public DetailViewModel viewModel;

        @Override
        public void onClick(View view) {
            this.viewModel.onClick(view);
        }
    }
}
