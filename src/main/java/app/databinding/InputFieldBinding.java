/*
 * Binds an editable key-value row of a table: a title, an error marker, and a text field. The
 * field's text, enabled state, hint and styles come from the row and from its table's style. Four
 * observable row fields and the row variable raise dirty bits, and executeBindings clears them and
 * updates the matching views. The first full pass attaches a text watcher whose listener writes
 * typed text back into the row's primaryText. That write notifies local field 3 and leads to a
 * rebind that sets the same text again, giving a two-way binding between the field and the model.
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
import app.style.TextStyle;
import app.table.TableController;
import app.table.TableItemError;
import app.table.TableRow;
import app.table.TableStyle;
import app.ui.DataBindingPropertiesKt;
import app.ui.table.EditKeyValueItem;
import com.ortec.ess7.R;

/**
 * Dirty bits: 1 secondaryText (title), 2 actions (error), 4 enabled, 8 primaryText (input text),
 * 16 the row variable, 32 full invalidation. Each mask pairs one source bit with 16 and 32, for
 * example 56 = 8 + 16 + 32.
 */
public class InputFieldBinding extends ContentBinding {
    // Writes the text typed into the input field back into the row's input value.
    public InverseBindingListener mboundView3androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads the field's current text as a String.
            String callbackArg_0 = TextViewBindingAdapter.getTextString(InputFieldBinding.this.mboundView3);
            TableRow tableRowh = InputFieldBinding.this.contentModel;
            // Nothing is written when no row is bound or its primaryText is null, so typing then
            // changes only the view.
            if ((tableRowh != null ? 1 : 0) != 0) {
                ObservableField<String> inputText = tableRowh.primaryText;
                if ((inputText == null ? 0 : 1) != 0) {
                    inputText.set(callbackArg_0);
                }
            }
        }
    };
    public long mDirtyFlags = -1L;
    public final ConstraintLayout mboundView0;
    public final View mboundView1;
    public final TextView mboundView2;
    public final EditText mboundView3;

    public InputFieldBinding(DataBindingComponent bindingComponent, View root) {
        // Four slots: root layout 0, error view 1, title 2, input field 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }

    private InputFieldBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four observable row fields are registered at local ids 0 to 3.
        super(bindingComponent, root, 4, 0);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (View) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (EditText) bindings[3];
        this.mboundView3.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Besides refreshing every view, bit 32 is the only trigger for attaching the text
            // watcher.
            this.mDirtyFlags = 32;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        ObservableField lve;
        // Local ids match the updateRegistration calls: 0 secondaryText, 1 actions, 2 enabled, 3
        // primaryText. fieldId 0 means the whole value changed.
        switch (localFieldId) {
            case 0:
                lve = (ObservableField) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 1;
                    }
                    return true;
                }
                return false;
            case 1:
                lve = (ObservableField) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 2;
                    }
                    return true;
                }
                return false;
            case 2:
                ObservableBoolean lj = (ObservableBoolean) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 4;
                    }
                    return true;
                }
                return false;
            case 3:
                lve = (ObservableField) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 8;
                    }
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variableValue) {
        // Variable id 1 is the row; any other id returns false.
        if (1 == variableId) {
            this.contentModel = (EditKeyValueItem) variableValue;
            synchronized (this) {
                this.mDirtyFlags |= 16;
            }
            notifyPropertyChanged(1);
            requestRebind();
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        EditKeyValueItem tableRowh = this.contentModel;
        String inputName;
        TextStyle inputTextStyle;
        String title;
        int errorVisibility;
        TextStyle titleTextStyle;
        int titleVisibility;
        String inputHint;
        int backgroundColor;
        int rBackground;
        boolean jEnabledGet;
        if ((63 & dirtyFlags) != 0) {
            // errorVisibility starts as GONE (8) and becomes VISIBLE (0) only when an error value
            // is present.
            errorVisibility = 8;
            boolean hasError = true;
            if ((49 & dirtyFlags) != 0) {
                ObservableField<String> jName;
                if (tableRowh != null) {
                    jName = tableRowh.secondaryText;
                } else {
                    jName = null;
                }
                updateRegistration(0, jName);
                if (jName != null) {
                    title = jName.get();
                } else {
                    title = null;
                }
                boolean hasTitle = title != null;
                if ((49 & dirtyFlags) != 0) {
                    dirtyFlags |= hasTitle ? 128 : 64;
                }
                // Example: a title of "Name" gives 0 (VISIBLE), and a null title gives 8 (GONE).
                titleVisibility = hasTitle ? 0 : 8;
            } else {
                titleVisibility = 0;
                title = null;
            }
            if ((50 & dirtyFlags) != 0) {
                ObservableField<TableItemError> jError;
                if (tableRowh != null) {
                    jError = tableRowh.actions;
                } else {
                    jError = null;
                }
                updateRegistration(1, jError);
                // A null row, a null actions field and a null error value all count as no error.
                if ((jError != null ? jError.get() : null) == null) {
                    hasError = false;
                }
                if ((50 & dirtyFlags) != 0) {
                    dirtyFlags |= hasError ? 512 : 256;
                }
                if (hasError) {
                    errorVisibility = 0;
                }
            } else {
                // This 0 is never applied, because the error view is written only under mask 50.
                errorVisibility = 0;
            }
            // The table style is looked up only for a new row or full invalidation. Without a row,
            // table or style, the colours fall back to 0 and the styles to null.
            TableStyle tableStylee = null;
            if ((48 & dirtyFlags) != 0) {
                TableController mTablev;
                if (tableRowh != null) {
                    inputHint = tableRowh.label;
                    mTablev = tableRowh.table;
                } else {
                    inputHint = null;
                    mTablev = null;
                }
                if (mTablev != null) {
                    tableStylee = mTablev.getStyle();
                }
            } else {
                inputHint = null;
            }
            if (tableStylee != null) {
                // The theme colour becomes the input's selection colour, and the text background
                // colour becomes the row background.
                rBackground = tableStylee.getThemeColor();
                titleTextStyle = tableStylee.getTitleStyle();
                backgroundColor = tableStylee.getTextBackgroundColor();
                inputTextStyle = tableStylee.getBodyStyle();
            } else {
                inputTextStyle = null;
                rBackground = 0;
                titleTextStyle = null;
                backgroundColor = 0;
            }
            if ((52 & dirtyFlags) != 0) {
                ObservableBoolean jEnabled;
                if (tableRowh != null) {
                    jEnabled = tableRowh.enabled;
                } else {
                    jEnabled = null;
                }
                updateRegistration(2, jEnabled);
                if (jEnabled != null) {
                    jEnabledGet = jEnabled.get();
                } else {
                    // A missing enabled field disables the input.
                    jEnabledGet = false;
                }
            } else {
                jEnabledGet = false;
            }
            if ((56 & dirtyFlags) != 0) {
                ObservableField<String> jInputText;
                if (tableRowh != null) {
                    jInputText = tableRowh.primaryText;
                } else {
                    jInputText = null;
                }
                updateRegistration(3, jInputText);
                if (jInputText != null) {
                    inputName = jInputText.get();
                } else {
                    inputName = null;
                }
            } else {
                inputName = null;
            }
        } else {
            inputName = null;
            inputHint = null;
            backgroundColor = 0;
            errorVisibility = 0;
            titleVisibility = 0;
            jEnabledGet = false;
            inputTextStyle = null;
            title = null;
            titleTextStyle = null;
            rBackground = 0;
        }
        // Background, title style, hint, input style and selection colour depend only on the row
        // and its table, hence mask 48.
        if ((48 & dirtyFlags) != 0) {
            this.mboundView0.setBackground(new ColorDrawable(backgroundColor));
            DataBindingPropertiesKt.applyTextStyle(this.mboundView2, titleTextStyle);
            this.mboundView3.setHint(inputHint);
            DataBindingPropertiesKt.applyTextStyle(this.mboundView3, inputTextStyle);
            DataBindingPropertiesKt.setSelectionColor(this.mboundView3, rBackground);
        }
        if ((50 & dirtyFlags) != 0) {
            this.mboundView1.setVisibility(errorVisibility);
        }
        if ((49 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, title);
            this.mboundView2.setVisibility(titleVisibility);
        }
        if ((56 & dirtyFlags) != 0) {
            // TextViewBindingAdapter.setText leaves the view alone when the text has not changed,
            // so the write-back from the listener does not reset the cursor or start a loop.
            TextViewBindingAdapter.setText(this.mboundView3, inputName);
        }
        if ((52 & dirtyFlags) != 0) {
            this.mboundView3.setEnabled(jEnabledGet);
        }
        if ((32 & dirtyFlags) != 0) {
            // The watcher is attached only on passes that include bit 32, such as the first one
            // after construction, not on every field change.
            TextViewBindingAdapter.setTextWatcher(this.mboundView3, null, null, null, this.mboundView3androidTextAttrChanged);
        }
    }
}
