/*
 * Binds a ParticipantsGridItem to a layout made of a root ConstraintLayout and a StandardGridView.
 * setVariable stores the item, and the item's participants LiveData is observed as local field 0;
 * each of these paths sets a bit in mDirtyFlags and requests a rebind. executeBindings then takes
 * and clears those bits under the lock and reapplies only the parts they cover. When the item
 * changes, it reapplies the background colour, grid style and swipe handling; on any change, it
 * reapplies the cell list.
 */
package app.databinding;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;

import app.ui.action.CellItem;
import app.ui.action.SwipeActionCallback;
import com.renmetix.androidcore.grid.StandardGridView;
import ui.grid.GridFeedConfig;
import app.style.CardStyle;
import app.table.TableController;
import app.ui.DataBindingPropertiesKt;
import app.ui.table.ParticipantsGridItem;

import java.util.List;

public class GridItemBinding extends WidgetBinding  {

    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * mapBindings collects the layout's tagged views into a two-slot array: slot 0 is the root
     * ConstraintLayout and slot 1 is the grid. The private constructor then casts them.
     */
    public GridItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
    }

    private GridItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 leaves room for the single observed LiveData, which
        // executeBindings registers at index 0.
        super(bindingComponent, root, 1, (StandardGridView) bindings[1]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        ((StandardGridView) this.widget).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs the flags. 0x4 passes every mask in executeBindings,
                // since 0x4 & 0x6 and 0x4 & 0x7 are both nonzero.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable ID 1 belongs to this layout; any other ID returns false so the caller can
        // tell it was not accepted.
        if (1 == variableId) {
            this.extra = (ParticipantsGridItem) variable;
            synchronized(this) {
                // Bit 0x2 reaches both the style block (mask 0x6) and the cell block (mask 0x7).
                mDirtyFlags |= 0x2L;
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
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelParticipants((LiveData<List<CellItem>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelParticipants(LiveData<List<CellItem>> ViewModelParticipants, int fieldId) {
        // Only fieldId 0, the whole LiveData value, is handled; returning true lets the base class
        // schedule a rebind. Bit 0x1 reaches only the cell block, because 0x1 & 0x6 is 0.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Copying and zeroing the flags inside the lock means a change arriving mid-pass sets
        // fresh bits for the next pass instead of being wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LiveData<List<CellItem>> viewModelParticipants = null;
        List<CellItem> viewModelParticipantsGetValue = null;
        ParticipantsGridItem viewModel = (ParticipantsGridItem) extra;
        int viewModelControllerStyleBackgroundColor = 0;
        GridFeedConfig viewModelSourceHelper = null;
        TableController viewModelController = null;
        SwipeActionCallback viewModelSwipeAction = null;
        CardStyle viewModelControllerStyle = null;

        if ((dirtyFlags & 0x7L) != 0) {


            if ((dirtyFlags & 0x6L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.sourceHelper
                        viewModelSourceHelper = viewModel.sourceHelper;
                        // read viewModel.table
                        viewModelController = viewModel.table;
                        // read viewModel.swipeAction
                        viewModelSwipeAction = viewModel.swipeAction;
                    }


                    if (viewModelController != null) {
                        // read viewModel.controller.style
                        viewModelControllerStyle = viewModelController.getStyle();
                    }


                    // With no style the colour stays 0, which gives a fully transparent
                    // ColorDrawable below.
                    if (viewModelControllerStyle != null) {
                        // read viewModel.controller.style.backgroundColor
                        viewModelControllerStyleBackgroundColor = viewModelControllerStyle.getBackgroundColor();
                    }
            }

                        if (viewModel != null) {
                            // read viewModel.participants
                            viewModelParticipants = viewModel.participants;
                        }
                        // Re-pointed on every pass under mask 0x7, so replacing the item moves
                        // observation to the new item's participants LiveData.
                        updateLiveDataRegistration(0, viewModelParticipants);


                        // Before the LiveData holds a value, getValue returns null, and setCells
                        // below receives that null.
                        if (viewModelParticipants != null) {
                            // read viewModel.participants.getValue()
                            viewModelParticipantsGetValue = viewModelParticipants.getValue();
                        }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.rootLayout.setBackground(new ColorDrawable(viewModelControllerStyleBackgroundColor));
            ((StandardGridView) this.widget).setStyle(viewModelSourceHelper);
            DataBindingPropertiesKt.attachItemTouchHelper((StandardGridView) this.widget, viewModelSwipeAction);
        }
        // Runs on any dirty bit, so a participants-only change (0x1) refreshes just the cells.
        if ((dirtyFlags & 0x7L) != 0) {

            ((StandardGridView) this.widget).setCells(viewModelParticipantsGetValue);
        }
    }
    // dirty flags: 0x1 viewModel.participants, 0x2 viewModel, 0x4 rebind everything
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
