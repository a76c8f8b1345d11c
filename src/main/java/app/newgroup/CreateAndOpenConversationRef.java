/*
 * Function object bound to a NewGroupConversationViewModel. When it is invoked with a view, it
 * marks the model as creating and starts a CreateGroupJob for that view on a background coroutine
 * tied to the model.
 */
package app.newgroup;

import android.view.View;

import kotlin.Unit;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import app.ui.LiveDataUtilsKt;

public final class CreateAndOpenConversationRef extends FunctionReference implements Function1 {
    public CreateAndOpenConversationRef(Object owner) {
        super(1, owner, NewGroupConversationViewModel.class, "createAndOpenConversation", "createAndOpenConversation(Landroid/view/View;)V", 0);
    }

    @Override
    public Object invoke(Object arg) {
        View view = (View)arg;
        NewGroupConversationViewModel viewModel = (NewGroupConversationViewModel)this.receiver;
        // This is set before the coroutine launches, so the creating flag is already true for the
        // whole time the job runs.
        LiveDataUtilsKt.setValueSafely(viewModel.getCreatingState(), Boolean.TRUE);
        // The job runs on the IO dispatcher inside the view model's scope, so it is cancelled when
        // the model is cleared.
        kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel), androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel).getCoroutineContext().plus(Dispatchers.getIO()), kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> new CreateGroupJob(viewModel, view).run(continuation));
        return Unit.INSTANCE;
    }
}
