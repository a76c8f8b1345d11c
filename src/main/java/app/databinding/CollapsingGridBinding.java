/*
 * Binds a ChannelListViewModel to a grid screen. The grid's cells come from the channels LiveData
 * and its style and background from the channel list model. A progress bar shows until channels
 * arrive, and an included collapsing navbar binding receives the same view model. setViewModel
 * marks 0x2, a channels update marks 0x1 and invalidateAll marks 0x4; executeBindings refreshes
 * cells and progress under 0x7, and style, background and navbar model under 0x6. The navbar
 * binding is a child: lifecycle owner, invalidation and pending checks are forwarded to it, and
 * its own bindings run at the end of each pass.
 */
package app.databinding;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import app.channellist.ChannelListViewModel;
import app.emptygrid.ChannelGrid;
import app.ui.action.CellItem;

import com.renmetix.androidcore.grid.StandardGridView;
import com.ortec.ess7.R;

import java.util.List;

public class CollapsingGridBinding extends GridScreenBinding2 {
    public static final ViewDataBinding.IncludedLayouts INCLUDES;

    static {
        INCLUDES = new ViewDataBinding.IncludedLayouts(5);
        // the navbar layout is included into view 1 and bound at index 4
        INCLUDES.setIncludes(1, new String[]{"default_collapsing_navbar"}, new int[]{4}, new int[]{R.layout.default_collapsing_navbar});
    }

    public long dirtyFlags;

    /**
     * Child binding for the included navbar, taken from slot 4 of mapBindings.
     */
    public final AppBarBinding2 navbarBinding;
    @NonNull
    public final ProgressBar progressBar;

    private static Object[] bindings(DataBindingComponent bindingComponent, View rootView) {
        // Five slots, with INCLUDES so the included layout gets its own binding object.
        return ViewDataBinding.mapBindings(bindingComponent, rootView, 5, INCLUDES, null);
    }

    public CollapsingGridBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View rootView) {
        this(bindingComponent, rootView, bindings(bindingComponent, rootView));
    }

    private CollapsingGridBinding(DataBindingComponent bindingComponent, View rootView, Object[] bindings) {
        // One local field, the channels LiveData at id 0; slot 2 is the grid and slot 1 the
        // coordinator layout.
        super(bindingComponent, rootView, 1, (StandardGridView) bindings[2]
                , (CoordinatorLayout) bindings[1]);
        gridView.setTag(null);
        rootLayout.setTag(null);
        ((FrameLayout) bindings[0]).setTag(null);
        this.navbarBinding = (AppBarBinding2) bindings[4];
        if (navbarBinding != null) {
            // setContainedBinding links the navbar binding to this one as its parent.
            setContainedBinding(navbarBinding);
        }
        this.progressBar = (ProgressBar) bindings[3];
        this.progressBar.setTag(null);
        rootView.setTag(R.id.dataBinding, this);
        // invalidateAll below replaces -1 with 0x4, which both masks include.
        dirtyFlags = -1L;
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        ChannelListViewModel viewModel = this.viewModel;
        long changedFlags = dirtyFlags & 0x7L;
        List<CellItem> channelListChannels = null;
        int channelListChannelsCom = 0;
        ChannelGrid channelListModel;
        int channelListBackgroundColor;

        // Entered for a channels change, a new view model or a full invalidation.
        if (changedFlags != 0L) {
            if ((dirtyFlags & 0x6L) != 0L) {
                if (viewModel != null) {
                    channelListModel = viewModel.getChannelListModel();
                } else {
                    channelListModel = null;
                }
                if (channelListModel != null) {
                    channelListBackgroundColor = channelListModel.getBackgroundColor();
                } else {
                    channelListBackgroundColor = 0;
                }
            } else {
                channelListModel = null;
                channelListBackgroundColor = 0;
            }
            LiveData<List<CellItem>> viewModelChannels;
            if (viewModel != null) {
                viewModelChannels = viewModel.getChannels();
            } else {
                viewModelChannels = null;
            }
            // Re-registering makes the observer follow the current view model's LiveData, or drops
            // it for a null view model.
            updateLiveDataRegistration(0, viewModelChannels);
            if (viewModelChannels != null) {
                channelListChannels = viewModelChannels.getValue();
            }
            // Example: before the first value the list is null, so the grid gets null cells and
            // the progress bar keeps 0, which is View.VISIBLE; once a list arrives, even an empty
            // one, the bar turns GONE.
            boolean viewModelChannelsD = channelListChannels == null;
            if (changedFlags != 0L) {
                if (viewModelChannelsD) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }
            // the progress bar stays visible until the channels are loaded
            if (!viewModelChannelsD) {
                channelListChannelsCom = View.GONE;
            }
        } else {
            channelListModel = null;
            channelListBackgroundColor = 0;
        }
        // Cells and progress bar refresh for any bit; the style group refreshes only for 0x6.
        if ((dirtyFlags & 0x7L) != 0L) {
            this.gridView.setCells(channelListChannels);
            this.progressBar.setVisibility(channelListChannelsCom);
        }
        if ((dirtyFlags & 0x6L) != 0L) {
            this.gridView.setStyle(channelListModel);
            this.gridView.setBackground(new ColorDrawable(channelListBackgroundColor));
            this.navbarBinding.setViewModel(viewModel);
        }
        // Runs the navbar's pending bindings in the same pass, after its view model was updated.
        executeBindingsOn(navbarBinding);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelChannels((LiveData<List<CellItem>>) object, fieldId);
        }
        return false;
    }

    /**
     * Field id 0 marks a whole-value change of the LiveData; bit 0x1 refreshes only cells and
     * progress bar.
     */
    private boolean onChangeViewModelChannels(LiveData<List<CellItem>> viewModelChannels, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The navbar gets the same owner so its own LiveData can be observed.
        this.navbarBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (2 == variableId) {
            // Only variable id 2 is accepted; others return false.
            setViewModel((ChannelListViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ChannelListViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the navbar also counts, so a caller flushing bindings includes it.
        if (navbarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        // Invalidates the navbar as well so both rebind fully.
        navbarBinding.invalidateAll();
        requestRebind();
    }
}
