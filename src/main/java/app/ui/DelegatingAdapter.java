package app.ui;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Forwards every adapter call to the wrapped adapter.
 */
public abstract class DelegatingAdapter extends RecyclerView.e_2<RecyclerView.b0_2> {
    /**
     * All behaviour, including identity in equals and hashCode, comes from this adapter.
     */
    public final RecyclerView.e_2<RecyclerView.b0_2> delegate;

    public DelegatingAdapter(RecyclerView.e_2<RecyclerView.b0_2> adapter) {
        this.delegate = adapter;
    }

    @Override
    public int c() {
        return this.delegate.c();
    }

    @Override
    public long d(int position) {
        return this.delegate.d(position);
    }

    @Override
    public int e(int position) {
        return this.delegate.e(position);
    }

    @Override
    public boolean equals(Object other) {
        // Compares the delegate with the other object itself, so a wrapper equals its wrapped
        // adapter but not another wrapper of it.
        return di.h_2.a(this.delegate, other);
    }

    @Override
    public void f(RecyclerView recyclerView) {
        this.delegate.f(recyclerView);
    }

    @Override
    public void g(RecyclerView.b0_2 holder, int position) {
        di.h_2.e(holder, "holder");
        this.delegate.g(holder, position);
    }

    @Override
    public void h(RecyclerView.b0_2 holder, int position, List<Object> payloads) {
        // Payloads must be non-null; an empty list is passed through unchanged.
        di.h_2.e(payloads, "payloads");
        this.delegate.h(holder, position, payloads);
    }

    @Override
    public int hashCode() {
        return this.delegate.hashCode();
    }

    @Override
    public void j(RecyclerView recyclerView) {
        this.delegate.j(recyclerView);
    }

    @Override
    public boolean k(RecyclerView.b0_2 holder) {
        return this.delegate.k(holder);
    }

    @Override
    public void l(RecyclerView.b0_2 holder) {
        this.delegate.l(holder);
    }

    @Override
    public void m(RecyclerView.b0_2 holder) {
        this.delegate.m(holder);
    }

    @Override
    public void n(RecyclerView.b0_2 holder) {
        di.h_2.e(holder, "holder");
        this.delegate.n(holder);
    }

    @Override
    public void o(RecyclerView.g_2 observer) {
        di.h_2.e(observer, "observer");
        this.delegate.o(observer);
    }

    @Override
    public void p(RecyclerView.g_2 observer) {
        di.h_2.e(observer, "observer");
        this.delegate.p(observer);
    }

    @Override
    public String toString() {
        return this.delegate.toString();
    }
}
