/*
 * Configures the quiz list's binding recycler adapter with four callbacks: a per-row binder
 * holding the fragment, a view-type selector from each result's kind, identity by id, and content
 * equality by type, title and text.
 */
package com.renmetix.androidcore.content.forms.quiz;

import app.ui.AdapterConfig;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class QuizAdapterConfig extends Lambda implements Function1 {
    public final QuizFragment fragment;

    public QuizAdapterConfig(QuizFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object obj) {
        AdapterConfig receiver = (AdapterConfig) obj;
        Intrinsics.checkNotNullParameter(receiver, "$this$bindingRecyclerAdapter");
        // The binder is created on each call because it holds the fragment; the other three are
        // shared singletons.
        receiver.setBindListener(new QuizItemBinding(this.fragment));
        receiver.setItemViewType(QuizItemSelector.INSTANCE);
        receiver.setAreItemsTheSame(QuizIdComparator.INSTANCE);
        receiver.setAreContentsTheSame(QuizContentComparator.INSTANCE);
        return Unit.INSTANCE;
    }
}
