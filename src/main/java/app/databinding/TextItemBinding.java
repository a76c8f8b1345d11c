/*
 * Binds a TableRow to a key-value row: secondaryText fills the title view and hides it when null,
 * primaryText fills the value view, the table's style sets text styles and background, and an
 * error shows the divider. The value view is bound both ways: primaryText is pushed into it, and
 * valueTextAttrChanged writes edits back into primaryText. Bits 1, 2 and 4 track the three
 * observed fields, 8 a new row and 16 a full invalidation. executeBindings reapplies only what the
 * pending bits touch.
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

import com.ortec.ess7.R;

import app.style.TextStyle;
import app.table.TableController;
import app.table.TableItemError;
import app.table.TableRow;
import app.table.TableStyle;
import app.ui.DataBindingPropertiesKt;
import app.ui.table.KeyValueItem;

public class TextItemBinding extends ContentBinding2 {

    // Writes text edited in the value view back into the row's primary text
    public InverseBindingListener valueTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Runs on each text change once installed as the watcher; with no row or no
            // primaryText field, the edit stays only in the view. Setting primaryText sets bit 2
            // and pushes the same text back, which TextViewBindingAdapter.setText skips because
            // the content is unchanged, so the update does not loop.
            String text = TextViewBindingAdapter.getTextString(TextItemBinding.this.subtitleView);
            TableRow row = TextItemBinding.this.viewModel;
            if (row != null) {
                ObservableField<String> primaryText = row.primaryText;
                if (primaryText != null) {
                    primaryText.set(text);
                }
            }
        }
    };
    /**
     * Pending-change bits, swapped to 0 in executeBindings; the constructor's invalidateAll sets
     * 16, so the first pass binds all values and installs the watcher.
     */
    public long dirtyFlags = -1L;
    public final ConstraintLayout container;
    public final View divider;
    public final TextView titleView, subtitleView;

    public TextItemBinding(DataBindingComponent bindingComponent, View view) {
        // Four tagged views: 0 the container, 1 the divider, 2 the title, 3 the value.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, null, null));
    }

    private TextItemBinding(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        super(bindingComponent, view, 3, 1);

        this.container = (ConstraintLayout) objArr[0];
        this.container.setTag((Object) null);
        this.divider = (View) objArr[1];
        this.divider.setTag((Object) null);
        this.titleView = (TextView) objArr[2];
        this.titleView.setTag((Object) null);
        this.subtitleView = (TextView) objArr[3];
        this.subtitleView.setTag((Object) null);
        view.setTag(R.id.dataBinding, this);

        invalidateAll();
    }

    @Override
    public void executeBindings() {

        long j2;
        synchronized(this) {
            // Read and cleared under the lock, so flags raised during the pass survive to the next
            // one.
            j2 = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        TableRow row = this.viewModel;
        String labelText;
        int labelVis;
        TextStyle bodyStyle;
        String primaryText;
        int errorVis;
        TextStyle titleStyle;
        int backgroundColor;

        if ((j2 & 31) != 0) {
            // 25 is bit 1 plus 8 and 16. Example: setting secondaryText to null sets bit 1, so
            // labelText becomes null, labelVis becomes 8 (GONE), and the title is both cleared and
            // hidden; an empty string is not null, so the title stays visible with no text.
            long j4 = j2 & 25;
            if (j4 != 0) {
                ObservableField label;
                if (row != null) {
                    label = row.secondaryText;
                } else {
                    label = null;
                }
                updateRegistration(0, label);

                if (label != null) {
                    labelText = (String) label.get();
                } else {
                    labelText = null;
                }
                boolean hasLabel = labelText != null;
                if (j4 != 0) {
                    j2 |= hasLabel ? 64L : 32L;
                }
                labelVis = hasLabel ? 0 : 8;
            } else {
                labelVis = 0;
                labelText = null;
            }

            if ((j2 & 26) != 0) {
                ObservableField<String> primaryTextField;
                if (row != null) {
                    primaryTextField = row.primaryText;
                } else {
                    primaryTextField = null;
                }
                // Slot 1 routes primaryText changes to bit 2, so the value view is refreshed
                // whenever the row changes or its text is set, including by the reverse listener.
                updateRegistration(1, primaryTextField);

                if (primaryTextField != null) {
                    primaryText = primaryTextField.get();
                } else {
                    primaryText = null;
                }
            } else {
                primaryText = null;
            }

            // 24 holds only the row and invalidation bits: style values are not observed, so they
            // update only on a new row or invalidateAll.
            if ((j2 & 24) != 0) {
                TableController controller;
                if (row != null) {
                    controller = row.table;
                } else {
                    controller = null;
                }
                TableStyle style;
                if (controller != null) {
                    style = controller.getStyle();
                } else {
                    style = null;
                }
                if (style != null) {
                    titleStyle = style.createTitleTextStyle();
                    backgroundColor = style.getTextBackgroundColor();
                    bodyStyle = style.createBodyStyle();
                } else {
                    bodyStyle = null;
                    titleStyle = null;
                    backgroundColor = 0;
                }
            } else {
                bodyStyle = null;
                titleStyle = null;
                backgroundColor = 0;
            }

            long j5 = j2 & 28;
            if (j5 != 0) {
                ObservableField error;
                if (row != null) {
                    error = row.actions;
                } else {
                    error = null;
                }
                updateRegistration(2, error);

                // Any non-null TableItemError counts as an error; a missing row or field counts as
                // none.
                boolean hasError = (error != null ? (TableItemError) error.get() : null) != null;
                if (j5 != 0) {
                    j2 |= hasError ? 256L : 128L;
                }
                // The divider is only shown while the row has an error
                errorVis = hasError ? 0 : 8;
            } else {
                errorVis = 0;
            }
        } else {
            errorVis = 0;
            labelVis = 0;
            primaryText = null;
            titleStyle = null;
            labelText = null;
            bodyStyle = null;
            backgroundColor = 0;
        }

        if ((24 & j2) != 0) {
            this.container.setBackground(new ColorDrawable(backgroundColor));
            DataBindingPropertiesKt.applyTextStyle(this.titleView, titleStyle);
            DataBindingPropertiesKt.applyTextStyle(this.subtitleView, bodyStyle);
        }

        if ((28 & j2) != 0) {
            this.divider.setVisibility(errorVis);
        }

        if ((25 & j2) != 0) {
            TextViewBindingAdapter.setText(this.titleView, labelText);
            this.titleView.setVisibility(labelVis);
        }

        if ((26 & j2) != 0) {
            TextViewBindingAdapter.setText(this.subtitleView, primaryText);
        }

        // The watcher is installed only on a full invalidation (bit 16), not on setVariable; the
        // listener reads the row through viewModel on each change, so it follows a new row without
        // being reinstalled.
        if ((j2 & 16) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.subtitleView, null, null, null, this.valueTextAttrChanged);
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
            // Assigns rather than ORs: 16 is in every apply mask, so one full pass covers any
            // earlier bits.
            this.dirtyFlags = 16;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int i, Object obj, int i2) {
        // Slot numbers match the updateRegistration calls: 0 the label, 1 the primary text, 2 the
        // error; unknown slots return false.
        switch (i) {
            case 0:
                return onChangeViewModelLabel((ObservableField) obj, i2);
            case 1:
                return onChangeViewModelPrimaryText((ObservableField) obj, i2);
            case 2:
                return onChangeViewModelError((ObservableField) obj, i2);
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int i, Object obj) {
        // Only variable id 1 is accepted; the value is cast to KeyValueItem, and bit 8 forces
        // every row-derived value to be re-read.
        if (1 == i) {
            this.viewModel = (KeyValueItem) obj;
            synchronized(this) {
                this.dirtyFlags |= 8;
            }
            super.notifyPropertyChanged(1);
            requestRebind();
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelLabel(ObservableField label, int i) {
        // Only property id 0 marks a bit; the two handlers below follow the same rule for bits 2
        // and 4.
        if (i == 0) {
            synchronized(this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelPrimaryText(ObservableField primaryText, int i) {
        if (i == 0) {
            synchronized(this) {
                this.dirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelError(ObservableField error, int i) {
        if (i == 0) {
            synchronized(this) {
                this.dirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

}
