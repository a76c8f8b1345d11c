package app.newgroup;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import app.ui.LiveDataUtilsKt;
import app.ui.ViewExtensionsKt;

public final class BackClickListener extends Lambda implements Function1 {
    public BackClickListener(NewGroupConversationViewModel viewModel) {
        super(1);
        this.viewModel = viewModel;
    }

    @Override
    public Object invoke(Object arg) {
        this.invoke((View)arg);
        return Unit.INSTANCE;
    }

    public final void invoke(View it) {
        // Records the current state before leaving, so the previous screen can read it after
        // navigating back.
        LiveDataUtilsKt.setValueSafely(viewModel.exitState, viewModel.currentState());
        ViewExtensionsKt.findNavController(it).popBackStack();
    }

    public final NewGroupConversationViewModel viewModel;
}
