package app.ui;

import androidx.viewpager2.adapter.FragmentStateAdapter;

/**
 * Pager adapter whose page count follows the list held in the differ; subclasses create the
 * fragments.
 */
public abstract class ListFragmentStateAdapter<T> extends FragmentStateAdapter {
    public final t1.a_2<T> differ;

    /**
     * The differ reports list changes to this adapter through the b_2 callback.
     */
    public ListFragmentStateAdapter(androidx.fragment.app.p_2 activity, androidx.recyclerview.widget.o_2.e_2<T> itemCallback) {
        super(activity);
        androidx.recyclerview.widget.c_2 config = new androidx.recyclerview.widget.c_2.a_2<>(itemCallback).a();
        this.differ = new t1.a_2<>(new androidx.recyclerview.widget.b_2(this), config);
    }

    @Override
    public int c() {
        return this.differ.b();
    }
}
