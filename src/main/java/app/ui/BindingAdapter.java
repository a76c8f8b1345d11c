package app.ui;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.renmetix.androidcore.android.CircularImageView;
import com.ortec.ess7.R;

import java.util.List;

public final class BindingAdapter<I, B extends ViewDataBinding> extends t1.m_2 {
    // Payload of a change that only needs the pending bindings executed.
    public static final Object REBIND_PAYLOAD = new Object();
    public final ci.q_2<B, I, I, qh.n_2> bindListener;
    public final ci.p_2<I, Integer, Integer> itemViewType;
    public RecyclerView recyclerView;

    public BindingAdapter(ci.q_2<? super B, ? super I, ? super I, qh.n_2> function3, ci.p_2<? super I, ? super Integer, Integer> function2, androidx.recyclerview.widget.o_2.e_2<I> itemCallback) {
        // Diffing runs through an asynchronous differ built from the item callback.
        super(new androidx.recyclerview.widget.c_2.a_2<>(itemCallback).a());
        di.h_2.e(function2, "itemViewType");
        this.bindListener = (ci.q_2<B, I, I, qh.n_2>) (ci.q_2) function3;
        this.itemViewType = (ci.p_2<I, Integer, Integer>) function2;
    }

    @Override
    public void f(RecyclerView recyclerView2) {
        // Held only while attached, so the rebind callback can see whether a layout is running.
        this.recyclerView = recyclerView2;
    }

    @Override
    public void j(RecyclerView recyclerView2) {
        this.recyclerView = null;
    }

    @Override
    public int e(int position) {
        ci.p_2<I, Integer, Integer> itemViewType = this.itemViewType;
        t1.a_2<I> asyncListDiffer = this.d;
        t1.l_2 diffHelper = asyncListDiffer.f;
        if (diffHelper == null) {
            // Falls back to the other list when the first is null; one of them must be present.
            diffHelper = asyncListDiffer.e;
        }
        di.h_2.c(diffHelper);
        Object item = diffHelper.k.get(position);
        if (item != null) {
            diffHelper.m = item;
        }
        // The item may be null and is passed through; its type picks the layout id used when
        // inflating.
        return ((Number) itemViewType.h((I) item, position)).intValue();
    }

    @Override
    public RecyclerView.b0_2 i(ViewGroup parent, int viewType) {
        di.h_2.e(parent, "parent");
        // The view type is used directly as the layout resource to inflate.
        ViewDataBinding binding = androidx.databinding.g_2.c(LayoutInflater.from(parent.getContext()), viewType, parent, false);
        RebindCallback rebindCallback = new RebindCallback<>();
        // The callback registry is created on first use.
        if (binding.m == null) {
            binding.m = new androidx.databinding.c_2<>(ViewDataBinding.A);
        }
        binding.m.a(rebindCallback);
        BindingViewHolder viewHolder = new BindingViewHolder<>(binding);
        // The holder serves as the binding's lifecycle owner.
        binding.F(viewHolder);
        return viewHolder;
    }

    @Override
    public void g(RecyclerView.b0_2 holder, int position) {
        bindItem((BindingViewHolder) holder, position);
    }

    @Override
    public void h(RecyclerView.b0_2 viewHolder, int position, List payloads) {
        BindingViewHolder holder = (BindingViewHolder) viewHolder;
        di.h_2.e(payloads, "payloads");
        // Only rebind payloads: run the pending bindings instead of binding the item again.
        boolean onlyRebind = !payloads.isEmpty();
        for (Object payload : payloads) {
            if (payload != REBIND_PAYLOAD) {
                onlyRebind = false;
                break;
            }
        }
        if (onlyRebind) {
            holder.binding.l();
        } else {
            bindItem(holder, position);
        }
    }

    public void bindItem(BindingViewHolder<B> holder, int position) {
        di.h_2.e(holder, "holder");
        I curr = (I) this.d.a(position);
        if (curr != null) {
            // The previous item lets bindings compare with the row above; rows with a null item
            // are skipped.
            this.bindListener.d(holder.binding, curr, position > 0 ? (I) this.d.a(position - 1) : null);
            // Executes pending bindings now so the row is measured with its data.
            holder.binding.l();
        }
    }

    @Override
    public void l(RecyclerView.b0_2 viewHolder) {
        BindingViewHolder holder = (BindingViewHolder) viewHolder;
        holder.lifecycleRegistry.e("setCurrentState");
        // Attached rows start so LiveData in the binding updates.
        holder.lifecycleRegistry.h(androidx.lifecycle.t_2.c_2.STARTED);
        holder.binding.F(holder);
    }

    @Override
    public void m(RecyclerView.b0_2 viewHolder) {
        BindingViewHolder holder = (BindingViewHolder) viewHolder;
        holder.lifecycleRegistry.e("setCurrentState");
        // Detached rows stop receiving updates and lose their lifecycle owner.
        holder.lifecycleRegistry.h(androidx.lifecycle.t_2.c_2.DESTROYED);
        holder.binding.F(null);
    }

    @Override
    public void n(RecyclerView.b0_2 viewHolder) {
        RecyclerView.b0_2 holder = (BindingViewHolder) viewHolder;
        di.h_2.e(holder, "holder");
        // Releases the image request and the transition name of a recycled row.
        CircularImageView circularImageView = (CircularImageView) holder.g.findViewById(R.id.circularImageView);
        if (circularImageView != null) {
            // Clears any pending image load so a recycled row does not show an old image.
            com.bumptech.glide.c_2.e(circularImageView.getContext()).p(circularImageView);
            circularImageView.setTransitionName((String) null);
        }
    }

    /**
     * Turns binding changes into rebind payloads while the RecyclerView is not computing a layout.
     */
    public final class RebindCallback<T extends ViewDataBinding> extends androidx.databinding.o_2<T> {
        public RebindCallback() {
        }

        @Override
        public boolean b(T binding) {
            di.h_2.e(binding, "binding");
            RecyclerView recyclerView = BindingAdapter.this.recyclerView;
            // Returning true during layout defers the change; it is not rebound here then.
            return recyclerView != null && recyclerView.Q();
        }

        @Override
        public void a(T binding) {
            di.h_2.e(binding, "binding");
            RecyclerView recyclerView = BindingAdapter.this.recyclerView;
            if (recyclerView != null && !recyclerView.Q()) {
                RecyclerView.e_2 adapter = BindingAdapter.this;
                RecyclerView.b0_2 viewHolder = RecyclerView.K(binding.l);
                int position = -1;
                if (viewHolder != null) {
                    // A holder without an adapter position gives -1 and no notification.
                    position = viewHolder.h();
                }
                if (position != -1) {
                    // Notifies one row with the rebind payload, so only pending bindings run.
                    adapter.a.d(position, 1, BindingAdapter.REBIND_PAYLOAD);
                }
            }
        }
    }
}
