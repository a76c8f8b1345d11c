package app.ui;

import androidx.viewpager2.adapter.FragmentStateAdapter;

/**
 * Pager adapter whose page count follows the list held in the differ; subclasses create the
 * fragments.
 */
public abstract class ListFragmentStateAdapter<T> extends FragmentStateAdapter {
    /** A paged list's differ: the pager follows the pages its list loads, and an item asked for loads the pages around it. */
    public final androidx.paging.AsyncPagedListDiffer<T> differ;

    /**
     * The differ reports list changes to this adapter through the list update callback.
     */
    public ListFragmentStateAdapter(androidx.fragment.app.FragmentActivity activity, androidx.recyclerview.widget.DiffUtil.ItemCallback<T> itemCallback) {
        super(activity);
        androidx.recyclerview.widget.AsyncDifferConfig<T> config = new androidx.recyclerview.widget.AsyncDifferConfig.Builder<>(itemCallback).build();
        this.differ = new androidx.paging.AsyncPagedListDiffer<>(new androidx.recyclerview.widget.AdapterListUpdateCallback(this), config);
    }

    /**
     * The same for pages hosted in a fragment (its child fragment manager and lifecycle).
     */
    public ListFragmentStateAdapter(androidx.fragment.app.Fragment fragment, androidx.recyclerview.widget.DiffUtil.ItemCallback<T> itemCallback) {
        super(fragment);
        androidx.recyclerview.widget.AsyncDifferConfig<T> config = new androidx.recyclerview.widget.AsyncDifferConfig.Builder<>(itemCallback).build();
        this.differ = new androidx.paging.AsyncPagedListDiffer<>(new androidx.recyclerview.widget.AdapterListUpdateCallback(this), config);
    }

    @Override
    public int getItemCount() {
        return this.differ.getItemCount();
    }
}
