/*
 * Reacts to LiveData updates on the channel grid in one of two modes, chosen by which constructor
 * ran. Mode 0 takes a Boolean and attaches the adapter's drag support to the grid or detaches it.
 * Mode 1 takes the selected item view and starts dragging its row. Both modes act through the
 * fragment's adapter and the binding's grid view.
 */
package app.channellist;

import android.util.Log;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.GridScreenBinding2;

import com.renmetix.androidcore.content.index.channellist.ChannelListFragment;

public final class ChannelObserver implements Observer {
    public final int mode;
    public final ChannelListFragment fragment;
    public final GridScreenBinding2 binding;

    @Override
    public final void onChanged(Object obj) {
        // Mode 0 comes from the (fragment, binding) constructor; the (binding, fragment)
        // constructor sets mode 1, which falls to the drag branch.
        switch (this.mode) {
            case 0:
                ChannelListFragment channelListFragment = this.fragment;
                GridScreenBinding2 gridScreenBinding = this.binding;
                Boolean enabled = (Boolean) obj;
                // Passing null detaches the adapter from the grid, so false turns reordering off.
                channelListFragment.getAdapter().attachToRecyclerView(enabled ? gridScreenBinding.gridView : null);
                return;
            default:
                GridScreenBinding2 gridScreenBinding2 = this.binding;
                ChannelListFragment channelListFragment2 = this.fragment;
                View view = (View) obj;
                if (view != null) {
                    try {
                        // getChildViewHolder throws when the view is not a child of the grid; the
                        // catch logs this and drops the drag instead of crashing.
                        RecyclerView.ViewHolder viewHolder = gridScreenBinding2.gridView.getChildViewHolder(view);
                        channelListFragment2.getAdapter().startDrag(viewHolder);
                        return;
                    } catch (Throwable unused) {
                        Log.e("ChannelOrder", "Failed to get viewHolder for selected view");
                        return;
                    }
                }
                return;
        }
    }

    public ChannelObserver(ChannelListFragment channelListFragment, GridScreenBinding2 gridScreenBinding) {
        this.mode = 0;
        this.fragment = channelListFragment;
        this.binding = gridScreenBinding;
    }

    public ChannelObserver(GridScreenBinding2 gridScreenBinding, ChannelListFragment channelListFragment) {
        this.mode = 1;
        this.binding = gridScreenBinding;
        this.fragment = channelListFragment;
    }
}
