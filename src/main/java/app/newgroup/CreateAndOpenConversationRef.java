package app.newgroup;

import android.view.View;

import base.Unit;
import coroutines.BuildersKt;
import dispatchers.Dispatchers;
import functions.ViewCallback;
import jvm.FunctionReference;
import app.ui.LiveDataUtilsKt;
import app.detection.ViewModelScopeKt;

/**
 * Binds a click to createAndOpenConversation on the owning view model.
 */
public final class CreateAndOpenConversationRef extends FunctionReference implements ViewCallback {
    public CreateAndOpenConversationRef(Object owner) {
        super(1, owner, NewGroupConversationViewModel.class, "createAndOpenConversation", "createAndOpenConversation(Landroid/view/View;)V", 0);
    }

    @Override
    public Object invoke(Object arg) {
        View view = (View)arg;
        NewGroupConversationViewModel viewModel = (NewGroupConversationViewModel)this.receiver;
        // Marks creating before the background work starts, so the UI can react at once.
        LiveDataUtilsKt.setValueSafely(viewModel.isCreating, Boolean.TRUE);
        // Runs the creation on the background dispatcher within the view model's scope, so it is
        // cancelled with the view model.
        BuildersKt.launch(ViewModelScopeKt.getViewModelScope(viewModel), ViewModelScopeKt.getViewModelScope(viewModel).getCoroutineContext().plus(Dispatchers.background), 0, new CreateConversationBlock(viewModel, view, null), 2, null);
        return Unit.INSTANCE;
    }
}
