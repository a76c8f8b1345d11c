/*
 * Inflates one data-binding layout per row and binds each item together with the item before it,
 * while an AsyncListDiffer computes list changes off the main thread and applies them to this
 * adapter. Binding updates are held back until the RecyclerView is laying out. Outside a layout
 * pass, the rebind callback cancels them and re-notifies the row with a payload, and the payload
 * branch of onBindViewHolder then only flushes bindings. Each holder is its own lifecycle owner:
 * it is started when attached to the window and destroyed when detached.
 */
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

public final class BindingListAdapter<I, B extends ViewDataBinding> extends RecyclerView.Adapter {
    /**
     * Called with the row's binding, its item and the previous item in the current list; the
     * previous item is null at position 0.
     */
    public final Function3<B, I, I, Unit> bindFunction;
    public final androidx.recyclerview.widget.AsyncListDiffer<I> differ;
    public RecyclerView recyclerView;
    /**
     * Receives the item and its position. The value it returns is passed to
     * DataBindingUtil.inflate in onCreateViewHolder, so it must be a layout resource id.
     */
    public final Function2<I, Integer, Integer> viewTypeFunction;

    /* Payload that only asks a holder to run its pending bindings. */
    public static final Object REBIND_PAYLOAD = new Object();

    public final class RebindCallback<T extends ViewDataBinding> extends androidx.databinding.OnRebindCallback<T> {
        @Override
        public boolean onPreBind(T binding) {
            // Returning false cancels the pending rebind and triggers onCanceled, so binding
            // updates go through only while the attached RecyclerView is computing a layout, and
            // are cancelled whenever the adapter is detached.
            RecyclerView recyclerView = BindingListAdapter.this.recyclerView;
            if (recyclerView == null) {
                return false;
            }
            return recyclerView.isComputingLayout();
        }

        // Re-notifies the bound item with the rebind payload once the list is not computing a layout.
        @Override
        public void onCanceled(T binding) {
            int position;
            RecyclerView recyclerView = BindingListAdapter.this.recyclerView;
            // The adapter must not be notified during a layout pass, and with no RecyclerView
            // there is nothing to notify, so the cancelled rebind is dropped in both cases.
            if (recyclerView == null || recyclerView.isComputingLayout()) {
                recyclerView = null;
            }
            if (recyclerView == null) {
                return;
            }
            RecyclerView.Adapter adapter = BindingListAdapter.this;
            RecyclerView.ViewHolder holder = recyclerView.findContainingViewHolder(binding.getRoot());
            position = holder == null ? -1 : holder.getAdapterPosition();
            if (position != -1) {
                // The payload routes the next onBindViewHolder to the rebind-only branch, which
                // runs inside a layout pass and so is let through by onPreBind.
                adapter.notifyItemRangeChanged(position, 1, REBIND_PAYLOAD);
            }
        }
    }

    @SuppressWarnings("unchecked")
    public BindingListAdapter(Function3<? super B, ? super I, ? super I, Unit> bindFunction, Function2<? super I, ? super Integer, Integer> itemViewType, androidx.recyclerview.widget.DiffUtil.ItemCallback<I> itemCallback) {
        this.bindFunction = (Function3<B, I, I, Unit>) (Function3) bindFunction;
        this.viewTypeFunction = (Function2<I, Integer, Integer>) (Function2) itemViewType;
        this.differ = new androidx.recyclerview.widget.AsyncListDiffer<>(new androidx.recyclerview.widget.AdapterListUpdateCallback(this), new androidx.recyclerview.widget.AsyncDifferConfig.Builder<>(itemCallback).build());
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void bindItem(BindingViewHolder<B> bindingViewHolder, int i) {
        // Example: at position 3 the bind function gets item 3 and item 2 as the previous one.
        // Executing pending bindings right away makes the row show its data before it is measured.
        bindFunction.invoke(bindingViewHolder.binding, this.differ.getCurrentList().get(i), i > 0 ? this.differ.getCurrentList().get(i - 1) : null);
        bindingViewHolder.binding.executePendingBindings();
    }

    public final List<I> getCurrentList() {
        List<I> list = this.differ.getCurrentList();
        // Returns a new list, so callers cannot change the differ's list through it.
        return kotlin.collections.CollectionsKt.toList(list);
    }

    /**
     * Submitting the same list instance again is a no-op, so a mutated list must be passed as a
     * new instance; the diff runs in the background.
     */
    @SuppressWarnings("unchecked")
    public final void submitList(List<? extends I> list) {
        this.differ.submitList((List<I>) list);
    }

    @Override
    public int getItemCount() {
        return this.differ.getCurrentList().size();
    }

    @Override
    public int getItemViewType(int i) {
        return this.viewTypeFunction.invoke(this.differ.getCurrentList().get(i), Integer.valueOf(i)).intValue();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder b0, int i, List list) {
        BindingViewHolder holder = (BindingViewHolder) b0;
        boolean rebindOnly;
        // Only pending bindings are run when every payload is a rebind request.
        if (!list.isEmpty()) {
            // Example: payloads [REBIND_PAYLOAD, REBIND_PAYLOAD] give rebindOnly true; any other
            // object in the list ends the scan with false.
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
            // An empty payload list means a full bind was requested.
            rebindOnly = false;
        }
        if (rebindOnly) {
            holder.binding.executePendingBindings();
        } else {
            bindItem(holder, i);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder b0, int i) {
        bindItem((BindingViewHolder<B>) b0, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The view type is used directly as the layout id. attachToParent is false because
        // RecyclerView adds the view itself.
        ViewDataBinding binding = androidx.databinding.DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()), i, viewGroup, false);
        RebindCallback<ViewDataBinding> rebindCallback = new RebindCallback<>();
        binding.addOnRebindCallback(rebindCallback);
        BindingViewHolder<ViewDataBinding> bindingViewHolder = new BindingViewHolder<>(binding);
        binding.setLifecycleOwner(bindingViewHolder);
        return bindingViewHolder;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = null;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder b0) {
        BindingViewHolder holder = (BindingViewHolder) b0;
        androidx.lifecycle.LifecycleRegistry lifecycleRegistry = holder.lifecycleRegistry;
        // STARTED lets LiveData observed by the binding deliver updates while the row is on
        // screen. The owner is set again because detaching cleared it.
        lifecycleRegistry.setCurrentState(androidx.lifecycle.Lifecycle.State.STARTED);
        holder.binding.setLifecycleOwner(holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder b0) {
        BindingViewHolder holder = (BindingViewHolder) b0;
        androidx.lifecycle.LifecycleRegistry lifecycleRegistry = holder.lifecycleRegistry;
        // DESTROYED makes LiveData drop this row's observers, and clearing the owner stops the
        // binding from tracking this lifecycle while the row is off screen.
        lifecycleRegistry.setCurrentState(androidx.lifecycle.Lifecycle.State.DESTROYED);
        holder.binding.setLifecycleOwner(null);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder b0) {
        // Nothing to release when a holder is recycled.
    }
}
