/*
 * Binds a labelled text input row to an EditKeyValueItem content model, with the input text bound
 * in both directions. The model's secondaryText, its error field named actions, its enabled flag
 * and its primaryText are observable fields watched in slots 0 to 3. Its label and table style are
 * read only when the model is replaced or on a full rebind. executeBindings takes the dirty bits
 * under the lock, recomputes the values whose bits are set and pushes them into the title,
 * divider, input field and background. The textWatcher listener is attached on a full rebind and
 * copies each edit of the input field back into primaryText, which raises the value bit.
 */
package app.databinding;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import com.ortec.ess7.R;
import app.ui.table.EditKeyValueItem;
import app.style.TextStyle;
import app.table.TableController;
import app.table.TableItemError;
import app.table.TableRow;
import app.table.TableStyle;
import app.ui.DataBindingPropertiesKt;

/**
 * ContentBinding supplies the contentModel field used here.
 */
public class SearchFieldBinding extends ContentBinding  {

    // 0x1-0x8: observed label, error, enabled and value, 0x10: content model, 0x20: full rebind
    public long dirtyFlags = -1L;
    /**
     * Slots 0 to 3 of the bindings array hold the root, divider, title and input field, all found
     * through binding tags since no id map is passed.
     */
    public final ConstraintLayout rootLayout;
    public final View divider;
    public final TextView titleView;
    public final EditText inputField;

    public SearchFieldBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, null));
    }

    private SearchFieldBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 matches observable slots 0 to 3, registered in executeBindings.
        super(bindingComponent, root, 4, 1);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.divider = (View) bindings[1];
        this.divider.setTag(null);
        this.titleView = (TextView) bindings[2];
        this.titleView.setTag(null);
        this.inputField = (EditText) bindings[3];
        this.inputField.setTag(null);
        // The root keeps a reference to this binding, and invalidateAll then schedules the first
        // full pass.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            // Variable id 1 is the content model; it is stored directly and raises 0x10 so every
            // value is reread from the new model; other ids return false.
            if (1 == variableId) {
                this.contentModel = (EditKeyValueItem) variable;
                synchronized(this) {
                    dirtyFlags |= 0x10L;
                }
                notifyPropertyChanged(1);
                requestRebind();
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Bits are copied and cleared as one step so field changes raised during the pass wait for
        // the next one.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        EditKeyValueItem contentModel = this.contentModel;
        int hintColor;
        String value;
        TextStyle inputStyle;
        String label;
        int dividerVisibility;
        boolean enabled;
        int selectionColor;
        TextStyle labelStyle;
        int labelVisibility;
        String placeholder;
        int backgroundColor;
        // 0x3f covers all six input bits; when none is set, nothing below touches a view.
        if ((0x3fL & dirtyFlags) != 0L) {
            // 0x31 means label field changed, a new content model or a full rebind.
            long labelDirty = dirtyFlags & 0x31L;
            // dividerVisibility starts at GONE (8) and hasError at 1; the error branch turns
            // hasError to 0 when no error is held, and the divider becomes VISIBLE (0) only while
            // it stays 1.
            dividerVisibility = 8;
            int hasError = 1;
            if (labelDirty != 0L) {
                ObservableField<String> labelField;
                if (contentModel != null) {
                    labelField = contentModel.secondaryText;
                } else {
                    labelField = null;
                }
                // updateRegistration observes the ObservableField in slot 0; null removes the
                // previous observer.
                updateRegistration(0, labelField);
                if (labelField != null) {
                    label = labelField.get();
                } else {
                    label = null;
                }
                int hasLabel;
                if (label != null) {
                    hasLabel = 1;
                } else {
                    hasLabel = 0;
                }
                if (labelDirty != 0L) {
                    dirtyFlags |= hasLabel != 0 ? 128L : 64L;
                }
                // Gives VISIBLE (0) for any non-null label, even an empty string, and GONE (8) for
                // null.
                labelVisibility = hasLabel != 0 ? 0 : 8;
            } else {
                labelVisibility = 0;
                label = null;
            }
            long errorDirty = dirtyFlags & 0x32L;
            if (errorDirty != 0L) {
                ObservableField<TableItemError> errorField;
                if (contentModel != null) {
                    errorField = contentModel.actions;
                } else {
                    errorField = null;
                }
                updateRegistration(1, errorField);
                // Example: an error object present leaves hasError at 1 and sets the divider
                // VISIBLE (0); a null field or null value sets hasError to 0 and keeps GONE (8).
                if ((errorField != null ? errorField.get() : null) == null) {
                    hasError = 0;
                }
                if (errorDirty != 0L) {
                    dirtyFlags |= hasError != 0 ? 512L : 256L;
                }
                if (hasError != 0) {
                    dividerVisibility = 0;
                }
            } else {
                // Not applied: the divider update below needs a 0x32 bit, and none is set on this
                // path.
                dividerVisibility = 0;
            }
            // Hint text and styling come from the model's label and its table's style only on a
            // new model or a full rebind; neither is observed.
            if ((dirtyFlags & 0x30L) != 0L) {
                TableController headerStyle;
                if (contentModel != null) {
                    placeholder = contentModel.label;
                    headerStyle = contentModel.table;
                } else {
                    placeholder = null;
                    headerStyle = null;
                }
                TableStyle style;
                if (headerStyle != null) {
                    style = headerStyle.getStyle();
                } else {
                    style = null;
                }
                TextStyle placeholderStyle;
                if (style != null) {
                    placeholderStyle = style.createMetaStyle();
                    selectionColor = style.getThemeColor();
                    labelStyle = style.getTitleStyle();
                    backgroundColor = style.getBackgroundColor();
                    inputStyle = style.getBodyStyle();
                } else {
                    inputStyle = null;
                    placeholderStyle = null;
                    selectionColor = 0;
                    labelStyle = null;
                    backgroundColor = 0;
                }
                // The hint colour is the meta style's colour, or 0 when no style is available.
                hintColor = placeholderStyle != null ? placeholderStyle.color : 0;
            } else {
                placeholder = null;
                inputStyle = null;
                hintColor = 0;
                selectionColor = 0;
                labelStyle = null;
                backgroundColor = 0;
            }
            if ((dirtyFlags & 0x34L) != 0L) {
                ObservableBoolean enabledField;
                if (contentModel != null) {
                    enabledField = contentModel.enabled;
                } else {
                    enabledField = null;
                }
                updateRegistration(2, enabledField);
                if (enabledField != null) {
                    enabled = enabledField.get();
                } else {
                    // A missing model or enabled field leaves the input disabled.
                    enabled = false;
                }
            } else {
                enabled = false;
            }
            if ((dirtyFlags & 0x38L) != 0L) {
                ObservableField<String> valueField;
                if (contentModel != null) {
                    valueField = contentModel.primaryText;
                } else {
                    valueField = null;
                }
                // Slot 3 observes primaryText, the same field textWatcher writes into.
                updateRegistration(3, valueField);
                if (valueField != null) {
                    value = valueField.get();
                } else {
                    value = null;
                }
            } else {
                value = null;
            }
        } else {
            value = null;
            placeholder = null;
            backgroundColor = 0;
            dividerVisibility = 0;
            labelVisibility = 0;
            hintColor = 0;
            labelStyle = null;
            inputStyle = null;
            label = null;
            enabled = false;
            selectionColor = 0;
        }
        // Background, styles, hint and selection colour change together, on model replacement or a
        // full rebind.
        if ((0x30L & dirtyFlags) != 0L) {
            this.rootLayout.setBackground(new ColorDrawable(backgroundColor));
            DataBindingPropertiesKt.applyTextStyle(this.titleView, labelStyle);
            this.inputField.setHint(placeholder);
            DataBindingPropertiesKt.applyTextStyle(this.inputField, inputStyle);
            this.inputField.setHintTextColor(hintColor);
            DataBindingPropertiesKt.setSelectionColor(this.inputField, selectionColor);
        }
        if ((0x32L & dirtyFlags) != 0L) {
            this.divider.setVisibility(dividerVisibility);
        }
        // Title text and visibility both follow the label field.
        if ((0x31L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.titleView, label);
            this.titleView.setVisibility(labelVisibility);
        }
        // After a user edit, textWatcher writes the same text into primaryText and raises 0x8;
        // TextViewBindingAdapter.setText skips a view whose text already matches, so the text is
        // not set again.
        if ((0x38L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.inputField, value);
        }
        if ((0x34L & dirtyFlags) != 0L) {
            this.inputField.setEnabled(enabled);
        }
        // The watcher is attached only on a full rebind, which the constructor requests; replacing
        // the model keeps the same watcher, which reads contentModel at each edit.
        if ((dirtyFlags & 0x20L) != 0L) {
            TextViewBindingAdapter.setTextWatcher(this.inputField, null, null, null, textWatcher);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any dirty bit is waiting for executeBindings.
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
                // Assigns 0x20 alone; every mask in executeBindings includes it.
                dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots 0 to 3 map to bits 0x1, 0x2, 0x4 and 0x8; unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeContentModelLabel((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeContentModelError((ObservableField<TableItemError>) object, fieldId);
            case 2 :
                return onChangeContentModelEnabled((ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeContentModelValue((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeContentModelLabel(ObservableField<String> ContentModelLabel, int fieldId) {
        // fieldId 0 signals that the whole value changed; only that marks the label dirty.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeContentModelError(ObservableField<TableItemError> ContentModelError, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeContentModelEnabled(ObservableBoolean ContentModelEnabled, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeContentModelValue(ObservableField<String> ContentModelValue, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Inverse listener that setTextWatcher calls after the input text changes.
     */
    public InverseBindingListener textWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Writes the edited text back into contentModel.value
            String inputText = TextViewBindingAdapter.getTextString(SearchFieldBinding.this.inputField);
            // contentModel != null
            boolean contentModelJavaLangObjectNull = false;
            // Reads contentModel at each edit, so it follows model replacement without being
            // reattached.
            TableRow contentModel = SearchFieldBinding.this.contentModel;
            // contentModel.value
            ObservableField<String> contentModelValue = null;
            // contentModel.value != null
            boolean contentModelValueJavaLangObjectNull = false;

            contentModelJavaLangObjectNull = (contentModel) != (null);
            // With no model or no primaryText field, the edited text stays only in the view.
            if (contentModelJavaLangObjectNull) {

                contentModelValue = contentModel.primaryText;

                contentModelValueJavaLangObjectNull = (contentModelValue) != (null);
                if (contentModelValueJavaLangObjectNull) {

                    // Setting the field notifies its observer in slot 3, which raises 0x8 for the
                    // next pass.
                    contentModelValue.set(inputText);
                }
            }
        }
    };
}
