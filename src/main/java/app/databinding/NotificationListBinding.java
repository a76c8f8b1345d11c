/*
 * Binds a NotificationGroupTableItem to a layout holding a grid, a background container, a
 * separator view and an included ProfileAvatarBinding. Changes arrive through setVariable (the
 * view model) and through onFieldChange (the cells LiveData, the expanded LiveData or the avatar
 * binding), and each sets a bit in dirtyFlags under the object lock. executeBindings snapshots and
 * clears those bits, re-reads and re-registers only the LiveData whose bits are set, and pushes
 * the values into the views. It then runs the avatar binding's own pending work. invalidateAll,
 * hasPendingBindings and setLifecycleOwner also forward to the avatar binding.
 */
package app.databinding;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import app.cell.fallback.NotificationCellItem;
import com.renmetix.androidcore.grid.StandardGridView;
import com.ortec.ess7.R;
import app.emptygrid.NotificationsEmptyState;
import app.ui.table.NotificationGroupTableItem;
import app.style.CardStyle;
import app.table.TableController;
import app.ui.DataBindingPropertiesKt;

import java.util.List;

public class NotificationListBinding 
    extends GridLayoutBinding {
    /**
     * May be null; executeBindings then passes null cells and grid style, false for the expanded
     * flag, and color 0 to both backgrounds.
     */
    public NotificationGroupTableItem mViewModel;

    /**
     * Sized to the four mapped slots; the layout in slot 0 includes one layout whose binding is
     * stored in slot 3, which is why bindings[3] is cast to ProfileAvatarBinding.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(4);
    /**
     * Bits: 0x1 cells changed, 0x2 expanded flag changed, 0x4 avatar binding changed, 0x8 view
     * model set, 0x10 full refresh; 0x10 and 0x8 are part of every mask that executeBindings
     * tests.
     */
    public long dirtyFlags = -1L;

    static {
        sIncludes.setIncludes(0, new String[]{"notification_group_root_view"}, new int[]{3},
                new int[]{R.layout.notification_group_root_view});
    }

    public NotificationListBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, sIncludes, null));
    }

    private NotificationListBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The 3 is the number of observed local fields, matching ids 0 to 2 in onFieldChange.
        super(bindingComponent, view, 3, (ConstraintLayout) bindings[0], (StandardGridView) bindings[1],
                (ProfileAvatarBinding) bindings[3], (View) bindings[2]);

        secondView.setTag(null);
        firstView.setTag(null);
        setContainedBinding((ProfileAvatarBinding) fourthView);
        ((View) thirdView).setTag(null);

        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 16 (0x10), which every mask below contains, and invalidates the avatar
            // binding too, so both are fully refreshed on the next pass.
            dirtyFlags = 16;
        }
        ((ProfileAvatarBinding) fourthView).invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // A rebind is pending if this binding has bits set or if the included avatar binding has
        // work of its own.
        if (((ProfileAvatarBinding) fourthView).hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            mViewModel = (NotificationGroupTableItem) variable;
            synchronized (this) {
                // A new view model marks 0x8, so executeBindings re-reads and re-registers the
                // cells and expanded LiveData from it and reapplies the style.
                dirtyFlags |= 0x8L;
            }
            notifyPropertyChanged(1);
            requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        ((ProfileAvatarBinding) fourthView).setLifecycleOwner(lifecycleOwner);
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids match the slots used in updateLiveDataRegistration: 0 for the cells, 1
        // for the expanded flag and 2 for the avatar binding; unknown ids report no change.
        switch (localFieldId) {
            case 0 :
                return onFieldChangeViewModelCellsData((LiveData<List<NotificationCellItem>>) object, fieldId);
            case 2 :
                return onFieldChangeAvatarBinding((ProfileAvatarBinding) object, fieldId);
            case 1 :
                return onFieldChangeViewModelExpandedLive((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onFieldChangeViewModelCellsData(LiveData<List<NotificationCellItem>> ViewModelCellsData, int fieldId) {
        // Only fieldId 0 counts as a change; any other id returns false and sets no bit.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onFieldChangeViewModelExpandedLive(LiveData<Boolean> ViewModelExpandedLive, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onFieldChangeAvatarBinding(ProfileAvatarBinding AvatarBinding, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // Bit 0x4 makes hasPendingBindings true until the next executeBindings
                        // clears it.
                        dirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // The flags are copied and cleared inside the lock, so a change that arrives during
            // binding sets a bit for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        NotificationGroupTableItem viewModel = (NotificationGroupTableItem) mViewModel;
        List<NotificationCellItem> viewModelCellsDataGetValue;
        int appResultThemeStyleSeparatorColor;
        NotificationsEmptyState viewModelGridStyle;
        boolean viewModelExpandedLiveGetValue;
        int appResultThemeStyleListBackgroundColor;

        // Example: if only the cells LiveData fires, the flags are 0x1. 0x1 & 0x19 re-reads the
        // cells, while 0x1 & 0x1a and 0x1 & 0x18 are both 0. Only setCells runs below, followed by
        // the avatar binding's pending work.
        if ((dirtyFlags & 0x1bL) != 0) {
            if ((dirtyFlags & 0x19L) != 0) {
                LiveData<List<NotificationCellItem>> viewModelCellsData;
                if (viewModel != null) {
                    // read viewModel.cells
                    viewModelCellsData = viewModel.getCells();
                } else {
                    viewModelCellsData = null;
                }
                // Points observer slot 0 at the current cells LiveData and drops the previous one
                // when the view model changes; with null, nothing is observed in this slot.
                updateLiveDataRegistration(0, viewModelCellsData);
                if (viewModelCellsData != null) {
                    viewModelCellsDataGetValue = viewModelCellsData.getValue();
                } else {
                    viewModelCellsDataGetValue = null;
                }
            } else {
                viewModelCellsDataGetValue = null;
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                LiveData<Boolean> viewModelExpandedLive;
                if (viewModel != null) {
                    // read viewModel.expandedLive
                    viewModelExpandedLive = viewModel.getExpandedLive();
                } else {
                    viewModelExpandedLive = null;
                }
                updateLiveDataRegistration(1, viewModelExpandedLive);
                // safeUnbox turns a missing LiveData or a null value into false.
                viewModelExpandedLiveGetValue = ViewDataBinding.safeUnbox(
                        viewModelExpandedLive != null ? viewModelExpandedLive.getValue() : null);
            } else {
                viewModelExpandedLiveGetValue = false;
            }
            if ((dirtyFlags & 0x18L) != 0) {
                TableController viewModelEngine;
                if (viewModel != null) {
                    // read viewModel.gridStyle
                    viewModelGridStyle = viewModel.getGridStyle();
                    // read viewModel.table (the engine it was built with)
                    viewModelEngine = viewModel.table;
                } else {
                    viewModelEngine = null;
                    viewModelGridStyle = null;
                }
                CardStyle appResultThemeStyle;
                // Both colors come from the style of the view model's table; if the table or its
                // style is null they are 0, which gives a transparent ColorDrawable.
                if (viewModelEngine != null) {
                    // read viewModel.engine.style
                    appResultThemeStyle = viewModelEngine.getStyle();
                } else {
                    appResultThemeStyle = null;
                }
                if (appResultThemeStyle != null) {
                    appResultThemeStyleListBackgroundColor = appResultThemeStyle.getBackgroundColor();
                    appResultThemeStyleSeparatorColor = appResultThemeStyle.getSeparatorColor();
                } else {
                    appResultThemeStyleSeparatorColor = 0;
                    appResultThemeStyleListBackgroundColor = 0;
                }
            } else {
                viewModelGridStyle = null;
                appResultThemeStyleListBackgroundColor = 0;
                appResultThemeStyleSeparatorColor = 0;
            }
        } else {
            viewModelCellsDataGetValue = null;
            viewModelExpandedLiveGetValue = false;
            viewModelGridStyle = null;
            appResultThemeStyleListBackgroundColor = 0;
            appResultThemeStyleSeparatorColor = 0;
        }
        // Runs on a view model change or a full refresh: both backgrounds get new ColorDrawables
        // and the avatar binding receives the same view model.
        if ((dirtyFlags & 0x18L) != 0) {
            ((ConstraintLayout) secondView).setBackground(new ColorDrawable(appResultThemeStyleListBackgroundColor));
            ((StandardGridView) firstView).setStyle(viewModelGridStyle);
            ((ProfileAvatarBinding) fourthView).setModel(viewModel);
            ((View) thirdView).setBackground(new ColorDrawable(appResultThemeStyleSeparatorColor));
        }
        if ((dirtyFlags & 0x19L) != 0) {
            ((StandardGridView) firstView).setCells(viewModelCellsDataGetValue);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            DataBindingPropertiesKt.setVisible((StandardGridView) firstView, viewModelExpandedLiveGetValue);
        }
        // Runs after this binding's own updates on every pass, so the avatar binding applies the
        // model it was just given.
        ViewDataBinding.executeBindingsOn((ProfileAvatarBinding) fourthView);
    }
}
