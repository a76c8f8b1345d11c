/*
 * Lets the user reorder the channel list by dragging. While a row is dragged it is half
 * transparent. Each move rewrites the view model's channel list with the row relocated, publishes
 * it, and saves the new channel order in the background. When the drag ends, the row's opacity is
 * restored. Swipe directions are 0, so only drag gestures reach this callback, and the fragment's
 * viewModel must be set before any move.
 */
package com.renmetix.androidcore.content.index.channellist;

import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.channellist.ChannelListViewModel;
import app.channellist.UpdateChannelsCoroutineKt;
import app.context.ChannelContext;
import app.ui.LiveDataUtilsKt;
import app.ui.action.CellItem;

import kotlinx.coroutines.Dispatchers;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import androidx.lifecycle.ViewModelKt;

public final class ChannelListReorderCallback extends ItemTouchHelper.SimpleCallback {
    public final ChannelListFragment fragment;

    /**
     * i is the set of allowed drag directions; the swipe directions passed are 0, which is why
     * onSwiped does nothing.
     */
    public ChannelListReorderCallback(ChannelListFragment fragment, int i) {
        super(i, 0);
        this.fragment = fragment;
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        super.clearView(recyclerView, viewHolder);
        // Undoes the half transparency set in onSelectedChanged once the drag ends or is
        // cancelled.
        viewHolder.itemView.setAlpha(1.0f);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");

        ChannelListViewModel channelListViewModel = this.fragment.viewModel;
        if (channelListViewModel != null) {
            int fromPosition = viewHolder.getAdapterPosition();
            int toPosition = target.getAdapterPosition();
            List<CellItem> channels = channelListViewModel.mutableChannels.getValue();
            if (channels != null) {
                // Works on a copy of the LiveData's list, so observers receive a new list
                // instance. Example: moving [A, B, C] from 0 to 2 removes A to give [B, C], then
                // inserts it at 2 to give [B, C, A].
                List<CellItem> mutableList = CollectionsKt.toMutableList(channels);
                ArrayList arrayList = (ArrayList) mutableList;
                CellItem cellItem = (CellItem) arrayList.get(fromPosition);
                arrayList.remove(fromPosition);
                arrayList.add(toPosition, cellItem);
                LiveDataUtilsKt.setValueSafely(channelListViewModel.mutableChannels, mutableList);
                ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(mutableList, 10));
                Iterator it = ((ArrayList) mutableList).iterator();
                // Each cell's context must be a ChannelContext, or the cast throws
                // ClassCastException; the channels are collected in the new display order for
                // saving.
                while (it.hasNext()) {
                    arrayList2.add(((ChannelContext) ((CellItem) it.next()).getContext()).channel);
                }
                // The save runs asynchronously on the IO dispatcher, so onMove returns
                // before it completes.
                BuildersKt.launch(ViewModelKt.getViewModelScope(channelListViewModel), ViewModelKt.getViewModelScope(channelListViewModel).getCoroutineContext().plus(Dispatchers.getIO()), CoroutineStart.DEFAULT, (scope, continuation) -> UpdateChannelsCoroutineKt.updateChannels(arrayList2, channelListViewModel, continuation));
            }
            // Returns true even when the list value is null and nothing was moved.
            return true;
        }
        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        throw null;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int i) {
        // 2 is ItemTouchHelper's drag action state; idle and swipe states leave the view's alpha
        // unchanged.
        if (i == 2) {
            View view = null;
            if (viewHolder != null) {
                view = viewHolder.itemView;
            }
            if (view != null) {
                view.setAlpha(0.5f);
            }
        }
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
    }
}
