/*
 * Binds a summary table row: a title text, a value text and a right-arrow icon on a coloured
 * container, all fed by a MenuValueItem. The title comes from an ObservableField (local field 0,
 * bit 0x1) and the value from a LiveData (local field 1, bit 0x2). Setting the item sets 0x4, and
 * invalidateAll sets 0x8. executeBindings clears the flags under the lock, restyles and rewires
 * clicks on 0xc, and updates each text only when its own source or the item changed. Tapping the
 * icon or the container hands the item and the tapped view to the item's table controller.
 */
package app.databinding;

import kotlin.jvm.internal.Intrinsics;
import androidx.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.ui.DataBindingPropertiesKt;
import app.ui.table.MenuValueItem;
import app.style.IconType;
import app.style.TextStyle;
import app.table.TableController;
import app.table.TableRow;
import app.table.TableStyle;

import com.ortec.ess7.R;

import java.util.Objects;

public class SummaryBinding extends MultiViewBinding {

    public long dirtyFlags = -1;

    public final ConstraintLayout container;

    public SummaryBinding(DataBindingComponent bindingComponent, View rootView) {
        this(bindingComponent, rootView, ViewDataBinding.mapBindings(bindingComponent, rootView, 4, null, null));
    }

    private SummaryBinding(DataBindingComponent bindingComponent, View rootView, Object[] bindings) {
        // The local field count of 2 covers the title ObservableField and the value LiveData.
        super(bindingComponent, rootView, 2,
                (ImageView) bindings[3],
                (TextView) bindings[1],
                (TextView) bindings[2]
                );
        ((ImageView) this.firstView).setTag(null);
        this.container = (ConstraintLayout) bindings[0];
        this.container.setTag(null);
        ((TextView) this.secondView).setTag(null);
        ((TextView) this.thirdView).setTag(null);
        rootView.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if(this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x8 matches the 0xc, 0xd and 0xe masks, so all three groups of views refresh.
            this.dirtyFlags = 8;
        }
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            case 0:
                // The ObservableField is cast without a type argument. Its value is later cast to
                // String in executeBindings, which throws if the field holds another type.
                return this.onChangeViewModel((androidx.databinding.ObservableField) object, fieldId);
            case 1:
                return this.onChangeViewModelValueText((LiveData<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(androidx.databinding.ObservableField observable, int fieldId) {
        switch(fieldId) {
            case 0: {
                synchronized(this) {
                    this.dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelValueText(LiveData<String> liveData, int fieldId) {
        switch(fieldId) {
            case 0: {
                synchronized(this) {
                    this.dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean setVariable = true;
        // Only id 1 is accepted, and its value is cast to MenuValueItem.
        if(1 == variableId) {
            this.viewModel = (MenuValueItem)value;
            synchronized(this) {
                this.dirtyFlags |= 0x4L;
            }
            this.notifyPropertyChanged(1);
            super.requestRebind();
        }
        else {
            setVariable = false;
        }
        return setVariable;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        TextStyle viewModelTableStyleLabel = null;
        String viewModelTitle = null;
        TextStyle viewModelTableStyleValue = null;
        MenuValueItem viewModel = (MenuValueItem) this.viewModel;
        String viewModelValueText = null;
        int viewModelTableStyleBackground = 0;
        SummaryClickListener viewModelTapIcR = null;
        IconType viewModelMenuIconDropRightArrow = null;

        if((dirtyFlags & 0xfL) != 0) {
            // 0xc means the item changed or a full rebind is due. With a null item the icon type,
            // the listener and both text styles stay null and the background colour stays 0.
            if((dirtyFlags & 0xcL) != 0) {
                TableController viewModelTable = null;
                if(viewModel != null) {
                    viewModelMenuIconDropRightArrow = IconType.DROP_RIGHT_ARROW;
                    viewModelTable = viewModel.table;
                    viewModelTapIcR = this.clickListener;
                    if(viewModelTapIcR == null) {
                        viewModelTapIcR = new SummaryClickListener();
                        this.clickListener = viewModelTapIcR;
                    }
                    viewModelTapIcR.viewModel = viewModel;
                }
                TableStyle viewModelTableStyle = null;
                // A missing table or style is tolerated and leaves the same null and 0 defaults.
                if(viewModelTable != null) {
                    viewModelTableStyle = viewModelTable.getStyle();
                }
                if(viewModelTableStyle != null) {
                    viewModelTableStyleLabel = viewModelTableStyle.getTitleStyle();
                    viewModelTableStyleBackground = viewModelTableStyle.getBackgroundColor();
                    viewModelTableStyleValue = viewModelTableStyle.getBodyStyle();
                }
            }
            if((dirtyFlags & 0xdL) != 0) {
                androidx.databinding.ObservableField viewModelTitleField = null;
                if(viewModel != null) {
                    viewModelTitleField = viewModel.secondaryText;
                }
                // Re-registers field 0 on each item change so the observer follows the current
                // item's secondaryText. A null field removes the registration.
                this.updateRegistration(0, viewModelTitleField);
                if(viewModelTitleField != null) {
                    viewModelTitle = (String) viewModelTitleField.get();
                }
            }
            if((dirtyFlags & 0xeL) != 0) {
                LiveData<String> viewModelValueTextData = null;
                if(viewModel != null) {
                    viewModelValueTextData = viewModel.valueText;
                }
                // Same re-registration for the value LiveData on field 1, so a replaced item's
                // valueText stops updating this row.
                this.updateLiveDataRegistration(1, viewModelValueTextData);
                if(viewModelValueTextData != null) {
                    viewModelValueText = viewModelValueTextData.getValue();
                }
            }
        }
        if((dirtyFlags & 0xcL) != 0) {
            // The same listener goes on both the icon and the container, so a tap on either does
            // the same thing.
            DataBindingPropertiesKt.setClickListener((ImageView) this.firstView, viewModelTapIcR);
            DataBindingPropertiesKt.loadIcon((ImageView) this.firstView, viewModelMenuIconDropRightArrow, null, null);
            this.container.setBackground(new ColorDrawable(viewModelTableStyleBackground));
            DataBindingPropertiesKt.setClickListener(this.container, viewModelTapIcR);
            DataBindingPropertiesKt.applyTextStyle((TextView) this.secondView, viewModelTableStyleLabel);
            DataBindingPropertiesKt.applyTextStyle((TextView) this.thirdView, viewModelTableStyleValue);
        }
        // The two texts update independently: a change in secondaryText (0x1) resets only the
        // title, and a change in valueText (0x2) resets only the value.
        if((dirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setText((TextView) this.secondView, viewModelTitle);
        }
        if((dirtyFlags & 0xeL) != 0) {
            TextViewBindingAdapter.setText((TextView) this.thirdView, viewModelValueText);
        }
    }

    /**
     * Created on the first bind of a non-null item and reused afterwards. Only its viewModel is
     * repointed when the item changes.
     */
    public SummaryClickListener clickListener;

    public static class SummaryClickListener implements View.OnClickListener {
        public MenuValueItem viewModel;

        @Override
        public void onClick(View arg0) {
            TableRow item = viewModel;
            Objects.requireNonNull(item);
            Intrinsics.checkNotNullParameter(arg0, "view");
            // Routes the tap to the controller of the item's own table, passing the item and the
            // tapped view. requireNonNull throws if the listener was never given an item.
            TableController.bindItem$default(item.table, item, arg0, false, 4, null);
        }
    }
}
