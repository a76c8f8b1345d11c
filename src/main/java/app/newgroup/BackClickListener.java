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
        // Restores the initial nav bar before leaving, so the previous screen shows its own bar
        // again after navigating back.
        LiveDataUtilsKt.setValueSafely(viewModel.getNavBarState(), viewModel.getInitialState());
        ViewExtensionsKt.findNavController(it).popBackStack();
    }

    public final NewGroupConversationViewModel viewModel;
}
