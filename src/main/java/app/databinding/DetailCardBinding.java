/*
 * Binds an IndexViewModel to an empty-state card: the list config supplies the icon, its tint, two
 * texts and their styles, and the results LiveData decides whether the root layout shows.
 * setViewModel and changes to the observed results set bits in dirtyFlags and request a rebind.
 * executeBindings takes and clears those bits under the lock, reads only what the set bits call
 * for, re-registers the results observer and pushes the values to the views. The root layout is
 * visible only when the results hold a loaded list of zero items.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.ui.action.CellItem;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.ortec.ess7.R;
import app.emptygrid.ChannelGrid;
import app.index.IndexViewModel;
import java.util.List;
import app.style.LocalImageResource;
import app.style.TextStyle;
import app.ui.DataBindingPropertiesKt;

public class DetailCardBinding extends ItemHeaderBinding {

    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        // Lets mapBindings find the inner layout by its id and put it in slot 4 of the bindings
        // array, which the private constructor hands to the superclass as a ConstraintLayout.
        VIEW_IDS.put(R.id.innerLayout, 4);
    }

    public long dirtyFlags;

    public final ConstraintLayout rootLayout;

    public DetailCardBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, VIEW_IDS));
    }

    private DetailCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field matches the single observed LiveData, the results list registered as
        // field 0 during executeBindings.
        super(bindingComponent, root, 1, (ImageView) bindings[1], (ConstraintLayout) bindings[4], (TextView) bindings[3], (TextView) bindings[2]);
        this.dirtyFlags = -1L;
        this.imageView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Every output mask in executeBindings (0x7 and 0x6) includes 0x4, so the next pass
            // rewrites all views.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 2, the view model, is accepted; any other id returns false and changes
        // nothing.
        if (2 == variableId) {
            setViewModel((IndexViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(IndexViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 marks a new view model; notifyPropertyChanged(2) then informs the property
            // callbacks registered on this binding.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCellsData((LiveData<List<CellItem>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCellsData(LiveData<List<CellItem>> ViewModelCellsData, int fieldId) {
        // Field id 0 is a change of the LiveData's value; any other id is ignored and returns
        // false.
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Taking and clearing the bits in one locked step means a change that arrives during
            // the pass sets fresh bits for a later pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        IndexViewModel viewModel = this.mViewModel;
        long cellsFlags = dirtyFlags & 0x7L;
        int viewModelChannelGridAccentColor;
        TextStyle viewModelChannelGridTextStyle;
        boolean hasCells;
        LocalImageResource viewModelChannelGridIconGetValue;
        TextStyle viewModelChannelGridTitleStyle;
        String viewModelChannelGridEmptyTitle;
        List<CellItem> viewModelCellsDataGetValue;
        String viewModelChannelGridEmptyMessage;
        if (cellsFlags != 0) {
            // Config values are read only for a new view model or a full rebind (0x6); when only
            // the results changed they fall through to defaults, which are never applied because
            // the view updates below test the same 0x6 mask.
            readChannelGrid: {
                if ((dirtyFlags & 0x6L) != 0) {
                    ChannelGrid viewModelChannelGrid;
                    if (viewModel != null) {
                        viewModelChannelGrid = viewModel.getListConfig();
                    } else {
                        viewModelChannelGrid = null;
                    }
                    if (viewModelChannelGrid != null) {
                        viewModelChannelGridEmptyMessage = viewModelChannelGrid.getEmptyMessage();
                        viewModelChannelGridTitleStyle = viewModelChannelGrid.createTitleTextStyle();
                        viewModelChannelGridEmptyTitle = viewModelChannelGrid.getEmptyTitle();
                        viewModelChannelGridIconGetValue = (LocalImageResource) viewModelChannelGrid.icon.getValue();
                        viewModelChannelGridAccentColor = viewModelChannelGrid.getAccentColor();
                        viewModelChannelGridTextStyle = viewModelChannelGrid.createBodyStyle();
                        break readChannelGrid;
                    }
                }
                viewModelChannelGridAccentColor = 0;
                viewModelChannelGridTextStyle = null;
                viewModelChannelGridIconGetValue = null;
                viewModelChannelGridEmptyMessage = null;
                viewModelChannelGridTitleStyle = null;
                viewModelChannelGridEmptyTitle = null;
            }
            LiveData<List<CellItem>> viewModelCellsData;
            if (viewModel != null) {
                viewModelCellsData = viewModel.getResults();
            } else {
                viewModelCellsData = null;
            }
            // Points observer slot 0 at the current results LiveData, or drops it when there is
            // none, so swapping view models moves the watch to the new list.
            updateLiveDataRegistration(0, viewModelCellsData);
            if (viewModelCellsData != null) {
                viewModelCellsDataGetValue = viewModelCellsData.getValue();
            } else {
                viewModelCellsDataGetValue = null;
            }
            // True once any list is present, even an empty one; a null list gives false.
            hasCells = viewModelCellsDataGetValue != null;
            if (cellsFlags != 0) {
                if (hasCells) {
                    // The branch bits 0x40 and 0x20 are written only to the local copy and steer
                    // the emptiness test below; they never reach the field.
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }
        } else {
            hasCells = false;
            viewModelChannelGridAccentColor = 0;
            viewModelChannelGridEmptyMessage = null;
            viewModelChannelGridTitleStyle = null;
            viewModelChannelGridTextStyle = null;
            viewModelChannelGridEmptyTitle = null;
            viewModelCellsDataGetValue = null;
            viewModelChannelGridIconGetValue = null;
        }
        // the empty view is only shown for a loaded but empty list
        boolean cellsEmpty;
        // Example: a loaded list of 0 items sets 0x40 and has size 0, so cellsEmpty is true; a
        // list of 3 gives false; a null list sets 0x20 instead and also gives false.
        if ((0x40L & dirtyFlags) != 0 && (viewModelCellsDataGetValue != null ? viewModelCellsDataGetValue.size() : 0) == 0) {
            cellsEmpty = true;
        } else {
            cellsEmpty = false;
        }
        long visibilityFlags = dirtyFlags & 0x7L;
        int emptyViewVisibility;
        if (visibilityFlags != 0) {
            if (!hasCells) {
                cellsEmpty = false;
            }
            if (visibilityFlags != 0) {
                dirtyFlags |= cellsEmpty ? 0x10L : 0x8L;
            }
            emptyViewVisibility = cellsEmpty ? View.VISIBLE : View.GONE;
        } else {
            // This fallback is never applied, because the visibility update tests the same 0x7
            // mask.
            emptyViewVisibility = 0;
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // Icon, texts and styles change only with the view model or a full rebind; a results
            // change alone leaves them as they are.
            DataBindingPropertiesKt.loadLocalImage(this.imageView, viewModelChannelGridIconGetValue, viewModelChannelGridAccentColor);
            // The config's empty message goes to titleView with the body style, and its empty
            // title goes to subtitleView with the title style.
            TextViewBindingAdapter.setText(this.titleView, viewModelChannelGridEmptyMessage);
            DataBindingPropertiesKt.applyTextStyle(this.titleView, viewModelChannelGridTextStyle);
            TextViewBindingAdapter.setText(this.subtitleView, viewModelChannelGridEmptyTitle);
            DataBindingPropertiesKt.applyTextStyle(this.subtitleView, viewModelChannelGridTitleStyle);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.rootLayout.setVisibility(emptyViewVisibility);
        }
    }
}
