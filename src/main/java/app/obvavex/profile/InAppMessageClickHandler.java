/*
 * Bound reference to the profile view model's in-app message button click. It launches a coroutine
 * in the view model's scope on the IO dispatcher, and that coroutine runs an InAppMessageClickJob
 * for the clicked view. The click returns at once, and the job is cancelled along with the view
 * model's scope.
 */
package app.obvavex.profile;

import android.view.View;

import androidx.lifecycle.ViewModelKt;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import kotlinx.coroutines.Dispatchers;

public final class InAppMessageClickHandler extends FunctionReference implements Function2 {

    @Override
    public Object invoke(Object viewArg, Object textArg) {
        // The second, String argument is not read; only the clicked view and the view model reach
        // the job.
        View view = (View) viewArg;
        Intrinsics.checkNotNullParameter(view, "p0");
        ProfileDetailViewModel viewModel = (ProfileDetailViewModel) this.receiver;
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel),
                ViewModelKt.getViewModelScope(viewModel).getCoroutineContext().plus(Dispatchers.getIO()), CoroutineStart.DEFAULT,
                (scope, continuation) -> new InAppMessageClickJob(viewModel, view).run(continuation));
        return Unit.INSTANCE;
    }

    public InAppMessageClickHandler(Object receiver) {
        super(2, receiver, ProfileDetailViewModel.class, "onInAppMessageButtonClick", "onInAppMessageButtonClick(Landroid/view/View;Ljava/lang/String;)V", 0);
    }
}
