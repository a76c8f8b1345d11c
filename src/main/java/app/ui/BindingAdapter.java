/*
 * Paged RecyclerView adapter that inflates each row as a data binding layout and binds it through
 * a caller-supplied listener. List diffs run through an AsyncDifferConfig built from the given
 * item callback. View types double as layout resource ids. Each holder is the lifecycle owner of
 * its binding: started while attached and destroyed when detached. Binding changes that fire
 * outside a layout pass are cancelled by RebindCallback and replayed as a REBIND_PAYLOAD change,
 * which onBindViewHolder answers by only executing pending bindings.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.renmetix.androidcore.android.CircularImageView;
import com.ortec.ess7.R;

import java.util.List;

public final class BindingAdapter<I, B extends ViewDataBinding> extends androidx.paging.PagedListAdapter<I, RecyclerView.ViewHolder> {
    // Payload of a change that only needs the pending bindings executed.
    public static final Object REBIND_PAYLOAD = new Object();
    public final kotlin.jvm.functions.Function3<B, I, I, kotlin.Unit> bindListener;
    public final kotlin.jvm.functions.Function2<I, Integer, Integer> itemViewType;
    /**
     * Set while attached and null otherwise. RebindCallback reads it to decide whether a binding
     * may run now.
     */
    public RecyclerView recyclerView;

    public BindingAdapter(kotlin.jvm.functions.Function3<? super B, ? super I, ? super I, kotlin.Unit> function3, kotlin.jvm.functions.Function2<? super I, ? super Integer, Integer> function2, androidx.recyclerview.widget.DiffUtil.ItemCallback<I> itemCallback) {
        super(new androidx.recyclerview.widget.AsyncDifferConfig.Builder<>(itemCallback).build());
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(function2, "itemViewType");
        this.bindListener = (kotlin.jvm.functions.Function3<B, I, I, kotlin.Unit>) (kotlin.jvm.functions.Function3) function3;
        this.itemViewType = (kotlin.jvm.functions.Function2<I, Integer, Integer>) function2;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView2) {
        this.recyclerView = recyclerView2;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView2) {
        this.recyclerView = null;
    }

    @Override
    public int getItemViewType(int position) {
        kotlin.jvm.functions.Function2<I, Integer, Integer> itemViewType = this.itemViewType;
        // The snapshot or else the live list; one of them must be present.
        androidx.paging.PagedList<I> diffHelper = getCurrentList();
        // Throws if no list has been submitted yet. A null placeholder item is passed to
        // itemViewType as it is.
        kotlin.jvm.internal.Intrinsics.checkNotNull(diffHelper);
        Object item = diffHelper.get(position);
        return ((Number) itemViewType.invoke((I) item, position)).intValue();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parent, "parent");
        // viewType is used as the layout resource id, so itemViewType must return layout ids.
        ViewDataBinding binding = androidx.databinding.DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), viewType, parent, false);
        RebindCallback rebindCallback = new RebindCallback<>();
        binding.addOnRebindCallback(rebindCallback);
        BindingViewHolder viewHolder = new BindingViewHolder<>(binding);
        // With the holder as lifecycle owner, LiveData bound in the layout follows the holder's
        // registry state.
        binding.setLifecycleOwner(viewHolder);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((BindingViewHolder) holder, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        BindingViewHolder holder = (BindingViewHolder) viewHolder;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(payloads, "payloads");
        // Only rebind payloads: run the pending bindings instead of binding the item again.
        boolean onlyRebind = !payloads.isEmpty();
        for (Object payload : payloads) {
            if (payload != REBIND_PAYLOAD) {
                onlyRebind = false;
                break;
            }
        }
        // An empty payload list, or any payload other than REBIND_PAYLOAD, means a full bind.
        // Example: [REBIND, REBIND] only executes pending bindings, while [REBIND, other] calls
        // bindItem.
        if (onlyRebind) {
            holder.binding.executePendingBindings();
        } else {
            bindItem(holder, position);
        }
    }

    public void bindItem(BindingViewHolder<B> holder, int position) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(holder, "holder");
        // A null item, such as a paged placeholder, leaves the row as it was.
        I curr = getItem(position);
        if (curr != null) {
            // The first row gets null as its previous item. For other rows, the previous item can
            // also be a null placeholder.
            this.bindListener.invoke(holder.binding, curr, position > 0 ? getItem(position - 1) : null);
            // Executing now applies the bound values during this bind pass instead of on a later
            // frame.
            holder.binding.executePendingBindings();
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder viewHolder) {
        BindingViewHolder holder = (BindingViewHolder) viewHolder;
        holder.lifecycleRegistry.setCurrentState(androidx.lifecycle.Lifecycle.State.STARTED);
        // The owner is set again because onViewDetachedFromWindow cleared it.
        holder.binding.setLifecycleOwner(holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder viewHolder) {
        BindingViewHolder holder = (BindingViewHolder) viewHolder;
        holder.lifecycleRegistry.setCurrentState(androidx.lifecycle.Lifecycle.State.DESTROYED);
        holder.binding.setLifecycleOwner(null);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
        RecyclerView.ViewHolder holder = (BindingViewHolder) viewHolder;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(holder, "holder");
        // Releases the image request and the transition name of a recycled row.
        CircularImageView circularImageView = (CircularImageView) holder.itemView.findViewById(R.id.circularImageView);
        // Layouts without that id give null, and then nothing is released.
        if (circularImageView != null) {
            com.bumptech.glide.Glide.with(circularImageView.getContext()).clear(circularImageView);
            circularImageView.setTransitionName((String) null);
        }
    }

    /**
     * Turns binding changes into rebind payloads while the RecyclerView is not computing a layout.
     */
    public final class RebindCallback<T extends ViewDataBinding> extends androidx.databinding.OnRebindCallback<T> {
        public RebindCallback() {
        }

        @Override
        public boolean onPreBind(T binding) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(binding, "binding");
            RecyclerView recyclerView = BindingAdapter.this.recyclerView;
            return recyclerView != null && recyclerView.isComputingLayout();
        }

        @Override
        public void onCanceled(T binding) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(binding, "binding");
            RecyclerView recyclerView = BindingAdapter.this.recyclerView;
            // Notifying the adapter while a layout is being computed throws, so rescheduling is
            // skipped in that case.
            if (recyclerView != null && !recyclerView.isComputingLayout()) {
                RecyclerView.Adapter adapter = BindingAdapter.this;
                RecyclerView.ViewHolder viewHolder = recyclerView.findContainingViewHolder(binding.getRoot());
                int position = -1;
                if (viewHolder != null) {
                    position = viewHolder.getAdapterPosition();
                }
                // -1 means no containing holder was found or it has no adapter position, so there
                // is nothing to notify.
                if (position != -1) {
                    // This payload makes RecyclerView call the payload form of onBindViewHolder
                    // for this single row, which only executes its pending bindings.
                    adapter.notifyItemRangeChanged(position, 1, BindingAdapter.REBIND_PAYLOAD);
                }
            }
        }
    }
}
