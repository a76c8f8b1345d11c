/*
 * Binds an item view model to a row made of a text view, a progress bar and its root layout, and
 * keeps all three in step with the model's observable fields. Observable changes and setVariable
 * set bits in mDirtyFlags and request a rebind. executeBindings later takes a snapshot of those
 * bits and updates only the views whose inputs changed. textListener carries edits in the text
 * view back into the model's primary text. invalidateAll must run before the first bind, which the
 * constructor does, so that every view is written once.
 */
package app.databinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import app.style.CardStyle;
import app.style.TextStyle;
import app.table.TableController;
import app.ui.DataBindingPropertiesKt;
import app.ui.table.ItemViewModel;
import com.ortec.ess7.R;

public class ProgressBinding extends CardItemBindingBase {


    // views
    @NonNull
    public final ConstraintLayout mboundView0;
    /**
     * The bits mean: 0x1 progress changed, 0x2 visibility changed, 0x4 text changed, 0x8 view
     * model replaced, 0x10 full invalidation. Starting at all ones keeps hasPendingBindings true
     * until the constructor's invalidateAll replaces the value.
     */
    public long mDirtyFlags = -1L;

    public ProgressBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects three views from the tree: slot 0 is the root layout, slot 1 the
        // text view and slot 2 the progress bar, matching the casts in the private constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null));
    }

    private ProgressBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // The count of 3 reserves one listener slot for each observable watched in
        // executeBindings: progress as 0, visibility as 1 and text as 2.
        super(bindingComponent, root, 3
                , (TextView) bindings[1]
                , (ProgressBar) bindings[2]
        );
        ((TextView) this.textView).setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        ((ProgressBar) this.progressBar).setTag(null);
        // Storing the binding under the dataBinding tag lets the root view be mapped back to this
        // instance later.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int lAction, @Nullable Object object, int flag) {
        // lAction is the slot index passed to updateRegistration, so each case routes to the
        // handler for that observable. Unknown slots report no change.
        switch (lAction) {
        case 0:
            return onObservableChangeModelProgressPercent((ObservableInt) object, flag);
        case 1:
            return onObservableChangeModelVisible((ObservableBoolean) object, flag);
        case 2:
            return onObservableChangeModelText((ObservableField<String>) object, flag);
        }
        return false;
    }

    private boolean onObservableChangeModelProgressPercent(ObservableInt ModelProgressPercent, int flag) {
        // Only a change reported with field id 0 sets the bit and returns true to schedule a
        // rebind; other ids are ignored.
        if (flag == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onObservableChangeModelVisible(ObservableBoolean ModelVisible, int flag) {
        if (flag == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onObservableChangeModelText(ObservableField<String> ModelText, int flag) {
        if (flag == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            // Only variable id 1 is accepted. Any other id leaves the binding untouched and
            // returns false, so the caller knows it was not handled.
            if (1 == variableId) {
                this.mViewModel = (ItemViewModel) variable;
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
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
        // Taking and clearing the flags under the lock means a change that arrives while views are
        // being updated sets a fresh bit and triggers another pass, instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        ItemViewModel viewModel = (ItemViewModel) mViewModel;
        int modelProgressPercentH;
        TextStyle tableStyleCreateBodyStyle;
        boolean modelVisibleH;
        int tableStyleTextBackgroundColor;
        java.lang.String modelText;
        // Every mask includes 0x8 and 0x10, so a new view model or invalidateAll refreshes
        // everything. For example, a progress-only change gives 0x1. That value passes 0x19 but
        // not 0x1a, 0x1c or 0x18, so only the progress bar is updated.
        if ((dirtyFlags & 0x1fL) != 0L) {

                if ((dirtyFlags & 0x19L) != 0L) {
                        ObservableInt modelProgressPercent;
                        if (viewModel != null) {
                            // read ViewModel.progress
                            modelProgressPercent = viewModel.progress;
                        } else {
                            modelProgressPercent = null;
                        }
                        // Registering again on each pass moves the listener onto the current view
                        // model's field, or drops it when the model or the field is null.
                        updateRegistration(0, modelProgressPercent);


                        if (modelProgressPercent != null) {
                            modelProgressPercentH = modelProgressPercent.get();
                        } else {
                            modelProgressPercentH = 0;
                        }
                } else {
                        modelProgressPercentH = 0;
                }
                if ((dirtyFlags & 0x1aL) != 0L) {
                        ObservableBoolean modelVisible;
                        if (viewModel != null) {
                            // read ViewModel.visible
                            modelVisible = viewModel.visible;
                        } else {
                            modelVisible = null;
                        }
                        updateRegistration(1, modelVisible);


                        if (modelVisible != null) {
                            modelVisibleH = modelVisible.get();
                        } else {
                            modelVisibleH = false;
                        }
                } else {
                        modelVisibleH = false;
                }
                if ((dirtyFlags & 0x1cL) != 0L) {
                        ObservableField<String> modelText1;
                        if (viewModel != null) {
                            // read ViewModel.primaryText
                            modelText1 = viewModel.primaryText;
                        } else {
                            modelText1 = null;
                        }
                        updateRegistration(2, modelText1);


                        if (modelText1 != null) {
                            modelText = modelText1.get();
                        } else {
                            modelText = null;
                        }
                } else {
                        modelText = null;
                }
                if ((dirtyFlags & 0x18L) != 0L) {
                        TableController tableStyle;
                        if (viewModel != null) {
                            // read ViewModel.table
                            tableStyle = viewModel.table;
                        } else {
                            tableStyle = null;
                        }

                        CardStyle tableStyleNullable;
                        if (tableStyle != null) {
                            // read ViewModel.table.style
                            tableStyleNullable = tableStyle.getStyle();
                        } else {
                            tableStyleNullable = null;
                        }


                        // Without a style, the text style is null and the background colour is 0,
                        // which gives a fully transparent ColorDrawable.
                        if (tableStyleNullable != null) {
                            tableStyleTextBackgroundColor = tableStyleNullable.getTextBackgroundColor();
                            tableStyleCreateBodyStyle = tableStyleNullable.createBodyStyle();
                        } else {
                            tableStyleCreateBodyStyle = null;
                            tableStyleTextBackgroundColor = 0;
                        }
                } else {
                        tableStyleCreateBodyStyle = null;
                        tableStyleTextBackgroundColor = 0;
                }
        } else {
            modelProgressPercentH = 0;
            modelVisibleH = false;
            modelText = null;
            tableStyleCreateBodyStyle = null;
            tableStyleTextBackgroundColor = 0;
        }
        if ((dirtyFlags & 0x1cL) != 0L) {
            TextViewBindingAdapter.setText((TextView) this.textView, modelText);
        }
        if ((dirtyFlags & 0x18L) != 0L) {
            DataBindingPropertiesKt.applyTextStyle((TextView) this.textView, tableStyleCreateBodyStyle);
            this.mboundView0.setBackground(new ColorDrawable(tableStyleTextBackgroundColor));
        }
        if ((dirtyFlags & 0x1aL) != 0L) {
            DataBindingPropertiesKt.setVisible((TextView) this.textView, modelVisibleH);
            DataBindingPropertiesKt.setVisible(this.mboundView0, modelVisibleH);
            DataBindingPropertiesKt.setVisible((ProgressBar) this.progressBar, modelVisibleH);
        }
        // The text watcher is attached only on a full invalidation, so it is not added again on
        // every model change.
        if ((dirtyFlags & 0x10L) != 0L) {
            TextViewBindingAdapter.setTextWatcher((TextView) this.textView, null, null, null, textListener);
        }
        if ((dirtyFlags & 0x19L) != 0L) {
            ((ProgressBar) this.progressBar).setProgress(modelProgressPercentH);
        }

    }
    // writes text typed into the view back into the view model
    public InverseBindingListener textListener = new InverseBindingListener() {

        @Override
        public void onChange() {
            // Reads the view's current text; nothing is written when the view model or its primary
            // text field is null.
            java.lang.String textView = TextViewBindingAdapter.getTextString((TextView) ProgressBinding.this.textView);
            ItemViewModel viewModel = (ItemViewModel) ProgressBinding.this.mViewModel;
        
            boolean variableNotNull = (viewModel != null);
            if (variableNotNull) {
                    ObservableField<String> text = viewModel.primaryText;
                    boolean fieldNotNull = text != null;
                    if (fieldNotNull) {
                          text.set(textView);
                       }
            }
        }
    };

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending work, including the initial all-ones value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigning instead of OR-ing is enough, because 0x10 lies in every mask that
            // executeBindings tests.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }
}
