/*
 * Binds a key-value table row to a four-view layout: a container background, an error indicator, a
 * secondary text line and an editable primary text line whose edits are written back to the row.
 * setVariable and the observed fields only set bits in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits under the object lock and updates only the
 * views whose inputs changed. Each ObservableField is registered again on every pass that reads
 * it, so a new view model moves the observers to its own fields. ClickHandler forwards clicks on
 * the primary text view to the current view model.
 */
package app.databinding;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.style.TextStyle;
import app.table.TableController;
import app.table.TableItemError;
import app.table.TableRow;
import app.table.TableStyle;
import app.ui.DataBindingPropertiesKt;
import app.ui.table.KeyValueItem;

import com.ortec.ess7.R;

public class ArticleTextBinding extends ContentBinding2 {
    /**
     * Created lazily in executeBindings and reused across passes; only its viewModel is
     * re-pointed.
     */
    public ClickHandler mClickHandler;
    // Writes text edited in mboundView3 back to the row's title field.
    public InverseBindingListener inverseListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(ArticleTextBinding.this.mboundView3);
            TableRow tableRow = ArticleTextBinding.this.viewModel;
            boolean hasRow = tableRow != null;
            // With no view model, or a null primaryText field, the edited text is dropped.
            if (hasRow) {
                ObservableField<String> obsString = tableRow.primaryText;
                boolean hasField = obsString != null;
                if (hasField) {
                    obsString.set(text);
                }
            }

        }
    };
    // Bits 0-2: observed fields, bit 3: view model, bit 4: full rebind.
    public long mDirtyFlags = -1L;
    public final ConstraintLayout mboundView0;
    public final View mboundView1;
    public final TextView mboundView2;
    public final TextView mboundView3;

    public ArticleTextBinding(DataBindingComponent bindingComponent, View root) {
        // Maps four tagged views from the inflated tree, with no included layouts and no id-only
        // views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, null));
    }

    private ArticleTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 matches the observable fields handled in onFieldChange, local ids 0 to 2.
        super(bindingComponent, root, 3, 0);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Each view's layout tag is cleared once it has been found, so the tags serve only this
        // lookup.
        this.mboundView0.setTag(null);
        this.mboundView1 = (View) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        // Lets this binding be found again from the root view.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 16 is set, but every mask in executeBindings includes it, so the next pass
            // recomputes every view and installs the text watcher.
            this.mDirtyFlags = 16;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 1 is handled; any other id returns false and changes nothing. The cast
        // throws ClassCastException if the value is not a KeyValueItem.
        if (1 != variableId) {
            return false;
        }
        this.viewModel = (KeyValueItem) variable;
        synchronized (this) {
            // Bit 8 is in every mask except the watcher check, so a new view model refreshes all
            // bound values but does not reinstall the text watcher.
            this.mDirtyFlags |= 8;
        }
        notifyPropertyChanged(1);
        requestRebind();
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean result = true;
        ObservableField field;
        // Local ids match the updateRegistration slots in executeBindings: 0 is secondaryText, 1
        // is actions and 2 is primaryText, marking bits 1, 2 and 4. Only fieldId 0, a whole-field
        // change, counts; other ids return false.
        switch (localFieldId) {
            case 0:
                field = (ObservableField) object;
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.mDirtyFlags |= 1;
                }
                return result;
            case 1:
                field = (ObservableField) object;
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.mDirtyFlags |= 2;
                }
                return result;
            case 2:
                field = (ObservableField) object;
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.mDirtyFlags |= 4;
                }
                return result;
            default:
                return false;
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Reading and clearing under the lock means a change that arrives during binding sets
        // fresh bits for the next pass and is not lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        KeyValueItem keyValueItem = this.viewModel;
        String value;
        TextStyle titleStyle;
        String title;
        int visibility;
        ClickHandler clickHandler;
        int errorVisibility;
        TextStyle fontStyle;
        int backgroundColor;
        // Example: if only primaryText changed, dirtyFlags is 4; 4 & 31 is non-zero, the 25, 24
        // and 26 checks fail, and only the 28 branch reads the title, so only mboundView3's text
        // is set.
        if ((31 & dirtyFlags) != 0) {
            long subtitleFlags = dirtyFlags & 25;
            boolean hasErrorTrue = true;
            if (subtitleFlags != 0) {
                ObservableField subtitleObsString = keyValueItem != null ? keyValueItem.secondaryText : null;
                updateRegistration(0, subtitleObsString);
                value = subtitleObsString != null ? (String) subtitleObsString.get() : null;
                boolean hasSubtitleTrue = value != null;
                if (subtitleFlags != 0) {
                    // Bits 32/64, and 128/256 below, only record which branch was taken; no check
                    // reads them, because every mask stays within bits 0 to 4.
                    dirtyFlags |= hasSubtitleTrue ? 64L : 32L;
                }
                // A null secondary text hides mboundView2 completely (GONE) instead of leaving a
                // blank line.
                visibility = hasSubtitleTrue ? View.VISIBLE : View.GONE;
            } else {
                visibility = 0;
                value = null;
            }
            if ((24 & dirtyFlags) != 0) {
                TableController table;
                if (keyValueItem != null) {
                    clickHandler = this.mClickHandler;
                    if (clickHandler == null) {
                        clickHandler = new ClickHandler();
                        this.mClickHandler = clickHandler;
                    }
                    clickHandler.viewModel = keyValueItem;
                    fontStyle = keyValueItem._getFontStyle();
                    table = keyValueItem.table;
                } else {
                    table = null;
                    clickHandler = null;
                    fontStyle = null;
                }
                TableStyle viewModelStyle;
                if (table != null) {
                    viewModelStyle = table.getStyle();
                } else {
                    viewModelStyle = null;
                }
                if (viewModelStyle != null) {
                    titleStyle = viewModelStyle.getTitleStyle();
                    backgroundColor = viewModelStyle.getBackgroundColor();
                } else {
                    // Without a table style the background falls back to color 0, which is a fully
                    // transparent ColorDrawable.
                    backgroundColor = 0;
                    titleStyle = null;
                }
            } else {
                backgroundColor = 0;
                titleStyle = null;
                clickHandler = null;
                fontStyle = null;
            }
            long errorFlags = dirtyFlags & 26;
            if (errorFlags != 0) {
                ObservableField errorObsField = keyValueItem != null ? keyValueItem.actions : null;
                updateRegistration(1, errorObsField);
                // The error view shows only when actions holds a non-null TableItemError; a null
                // field or a null value hides it.
                if ((errorObsField != null ? (TableItemError) errorObsField.get() : null) == null) {
                    hasErrorTrue = false;
                }
                if (errorFlags != 0) {
                    dirtyFlags |= hasErrorTrue ? 256L : 128L;
                }
                errorVisibility = hasErrorTrue ? View.VISIBLE : View.GONE;
            } else {
                errorVisibility = 0;
            }
            if ((28 & dirtyFlags) != 0) {
                ObservableField titleObsString = keyValueItem != null ? keyValueItem.primaryText : null;
                updateRegistration(2, titleObsString);
                title = titleObsString != null ? (String) titleObsString.get() : null;
            } else {
                title = null;
            }
        } else {
            title = null;
            clickHandler = null;
            value = null;
            errorVisibility = 0;
            visibility = 0;
            fontStyle = null;
            titleStyle = null;
            backgroundColor = 0;
        }

        if ((24 & dirtyFlags) != 0) {
            this.mboundView0.setBackground(new ColorDrawable(backgroundColor));
            DataBindingPropertiesKt.applyTextStyle(this.mboundView2, titleStyle);
            DataBindingPropertiesKt.applyTextStyle(this.mboundView3, fontStyle);
            // clickHandler is null when there is no view model, so null is passed as mboundView3's
            // listener.
            DataBindingPropertiesKt.setClickListener(this.mboundView3, clickHandler);
        }
        if ((26 & dirtyFlags) != 0) {
            this.mboundView1.setVisibility(errorVisibility);
        }
        if ((25 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, value);
            this.mboundView2.setVisibility(visibility);
        }
        if ((28 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.mboundView3, title);
        }
        if ((16 & dirtyFlags) != 0) {
            // The watcher that carries inverseListener is installed only on a full rebind, not on
            // every text update, so edits flow back to primaryText from the first bind onward.
            TextViewBindingAdapter.setTextWatcher(this.mboundView3, null, null, null, this.inverseListener);
        }
    }

    /**
     * onClick relies on viewModel being set, and executeBindings sets it before the handler is
     * attached.
     */
    public static class ClickHandler implements View.OnClickListener {
        public KeyValueItem viewModel;

        @Override
        public void onClick(View view) {
            this.viewModel.onClick(view);
        }
    }
}
