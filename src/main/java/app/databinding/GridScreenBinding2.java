/*
 * Abstract binding for a grid screen inside a coordinator layout. It holds the grid view, the root
 * layout and a nullable ChannelListViewModel slot, and leaves the setter for that slot to the
 * concrete binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.channellist.ChannelListViewModel;
import com.renmetix.androidcore.grid.StandardGridView;

public abstract class GridScreenBinding2 extends ViewDataBinding {
    public final static int DEFAULT_MODE = 0;
    @NonNull
    public final CoordinatorLayout rootLayout;

    public GridScreenBinding2(Object _bindingComponent, View _root, int _localFieldCount,
            StandardGridView gridView, CoordinatorLayout rootLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.gridView = gridView;
        this.rootLayout = rootLayout;
    }

    @NonNull
    public final StandardGridView gridView;
    @Nullable
    public ChannelListViewModel viewModel;
    public abstract void setViewModel(@Nullable ChannelListViewModel viewModel);

    /**
     * Inflates fragment_channel_list with the default binding component. With attachToRoot true,
     * the layout is added to root. The returned object is the concrete binding for that layout,
     * typed as this class.
     */
    public static GridScreenBinding2 inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<GridScreenBinding2>inflateInternal(inflater, com.ortec.ess7.R.layout.fragment_channel_list, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }


}
