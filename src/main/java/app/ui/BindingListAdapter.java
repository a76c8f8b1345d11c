package app.ui;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * Adapter over a list of items bound through data binding; the bind function also receives the
 * previous item, or null at position 0.
 */
public final class BindingListAdapter<I, B extends ViewDataBinding> extends RecyclerView.e_2 {
    public final Function3<B, I, I, Unit> bindFunction;
    public final androidx.recyclerview.widget.e_2<I> differ;
    public RecyclerView recyclerView;
    public final Function2<I, Integer, Integer> viewTypeFunction;

    /* Payload that only asks a holder to run its pending bindings. */
    public static final Object REBIND_PAYLOAD = new Object();

    /**
     * Registered on each created binding so binding changes are re-notified to this adapter.
     */
    public final class RebindCallback<T extends ViewDataBinding> extends androidx.databinding.o_2<T> {
        @Override
        public boolean b(T binding) {
            // Reports true while the attached list is computing a layout, and false when no list
            // is attached.
            RecyclerView recyclerView = BindingListAdapter.this.recyclerView;
            if (recyclerView == null) {
                return false;
            }
            return recyclerView.Q();
        }

        // Re-notifies the bound item with the rebind payload once the list is not computing a layout.
        @Override
        public void a(T binding) {
            int position;
            RecyclerView recyclerView = BindingListAdapter.this.recyclerView;
            if (recyclerView == null || recyclerView.Q()) {
                recyclerView = null;
            }
            if (recyclerView == null) {
                return;
            }
            RecyclerView.e_2 adapter = BindingListAdapter.this;
            // The holder is looked up from the binding's root view; -1 means it no longer has a
            // position.
            RecyclerView.b0_2 holder = RecyclerView.K(binding.l);
            position = holder == null ? -1 : holder.h();
            if (position != -1) {
                adapter.a.d(position, 1, REBIND_PAYLOAD);
            }
        }
    }

    @SuppressWarnings("unchecked")
    public BindingListAdapter(Function3<? super B, ? super I, ? super I, Unit> bindFunction, Function2<? super I, ? super Integer, Integer> itemViewType, androidx.recyclerview.widget.o_2.e_2<I> itemCallback) {
        this.bindFunction = (Function3<B, I, I, Unit>) (Function3) bindFunction;
        this.viewTypeFunction = (Function2<I, Integer, Integer>) (Function2) itemViewType;
        this.differ = new androidx.recyclerview.widget.e_2<>(new androidx.recyclerview.widget.b_2(this), new androidx.recyclerview.widget.c_2.a_2<>(itemCallback).a());
    }

    @Override
    public void f(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /**
     * Passes the item before i so the bind function can compare neighbours; the pending bindings
     * are then run immediately so the view is current before drawing.
     */
    public void bindItem(BindingViewHolder<B> bindingViewHolder, int i) {
        bindFunction.invoke(bindingViewHolder.binding, this.differ.f.get(i), i > 0 ? this.differ.f.get(i - 1) : null);
        bindingViewHolder.binding.l();
    }

    /**
     * Returns the result of g1 applied to the differ's current list.
     */
    public final List<I> getCurrentList() {
        List<I> list = this.differ.f;
        return rh.o_2.g1(list);
    }

    /**
     * Every call bumps the generation, so a background diff started by an earlier call can tell it
     * is stale.
     */
    @SuppressWarnings("unchecked")
    public final void submitList(List<? extends I> list) {
        androidx.recyclerview.widget.e_2<I> differ = this.differ;
        int generation = ++differ.g;
        List<I> oldList = differ.e;
        // Submitting the same list instance again is a no-op, so a mutated list must be passed as
        // a new instance.
        if (list != oldList) {
            List<I> previousList = differ.f;
            // A null list clears everything and reports the whole old range as removed.
            if (list == null) {
                int size = oldList.size();
                differ.e = null;
                differ.f = Collections.emptyList();
                differ.a.a(0, size);
            } else {
                // With an old list present, the rest of the work happens in the background diff
                // task, which is why this branch returns early.
                if (oldList != null) {
                    // Both lists are present, so the diff runs on the background executor.
                    differ.b.a.execute(new androidx.recyclerview.widget.d_2(differ, oldList, list, generation, null));
                    return;
                }
                // First list: no diff is needed and everything is reported as inserted at 0.
                differ.e = (List<I>) list;
                differ.f = Collections.unmodifiableList(list);
                differ.a.c(0, list.size());
            }
            // Runs with the list shown before this call.
            differ.a(previousList, null);
        }
    }

    @Override
    public int c() {
        return this.differ.f.size();
    }

    @Override
    public int e(int i) {
        return this.viewTypeFunction.invoke(this.differ.f.get(i), Integer.valueOf(i)).intValue();
    }

    /**
     * An empty payload list means a full bind; a mix of rebind and other payloads also gets a full
     * bind.
     */
    @Override
    public void h(RecyclerView.b0_2 b0, int i, List list) {
        BindingViewHolder holder = (BindingViewHolder) b0;
        boolean rebindOnly;
        // Only pending bindings are run when every payload is a rebind request.
        if (!list.isEmpty()) {
            Iterator it = list.iterator();
            while (true) {
                if (!it.hasNext()) {
                    rebindOnly = true;
                    break;
                } else if (it.next() != REBIND_PAYLOAD) {
                    rebindOnly = false;
                    break;
                }
            }
        } else {
            rebindOnly = false;
        }
        if (rebindOnly) {
            holder.binding.l();
        } else {
            bindItem(holder, i);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void g(RecyclerView.b0_2 b0, int i) {
        bindItem((BindingViewHolder<B>) b0, i);
    }

    /**
     * The view type returned by e() is used directly as the layout id to inflate.
     */
    @Override
    public RecyclerView.b0_2 i(ViewGroup viewGroup, int i) {
        ViewDataBinding binding = androidx.databinding.g_2.c(LayoutInflater.from(viewGroup.getContext()), i, viewGroup, false);
        RebindCallback<ViewDataBinding> rebindCallback = new RebindCallback<>();
        // The callback registry is created on first use before the rebind callback is added.
        if (binding.m == null) {
            binding.m = new androidx.databinding.c_2<>(ViewDataBinding.A);
        }
        binding.m.a(rebindCallback);
        BindingViewHolder<ViewDataBinding> bindingViewHolder = new BindingViewHolder<>(binding);
        // The holder becomes the binding's lifecycle owner, so it is set on creation as well as on
        // attach.
        binding.F(bindingViewHolder);
        return bindingViewHolder;
    }

    @Override
    public void j(RecyclerView recyclerView) {
        this.recyclerView = null;
    }

    /**
     * On attach the holder's lifecycle moves to STARTED and is set as the binding's owner again
     * after detach cleared it.
     */
    @Override
    public void l(RecyclerView.b0_2 b0) {
        BindingViewHolder holder = (BindingViewHolder) b0;
        androidx.lifecycle.b0_2 lifecycleRegistry = holder.lifecycleRegistry;
        lifecycleRegistry.e("setCurrentState");
        lifecycleRegistry.h(androidx.lifecycle.t_2.c_2.STARTED);
        holder.binding.F(holder);
    }

    /**
     * On detach the lifecycle goes to DESTROYED and the owner is cleared; reattaching sets the
     * state back to STARTED.
     */
    @Override
    public void m(RecyclerView.b0_2 b0) {
        BindingViewHolder holder = (BindingViewHolder) b0;
        androidx.lifecycle.b0_2 lifecycleRegistry = holder.lifecycleRegistry;
        lifecycleRegistry.e("setCurrentState");
        lifecycleRegistry.h(androidx.lifecycle.t_2.c_2.DESTROYED);
        holder.binding.F(null);
    }

    @Override
    public void n(RecyclerView.b0_2 b0) {
        // Nothing to release when a holder is recycled.
    }
}
