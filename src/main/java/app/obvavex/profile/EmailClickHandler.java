/*
 * Bound reference to the profile view model's email click. It picks an address, and if it has one,
 * posts an EmailAction to the app navigation state so the composer opens once an activity is
 * attached.
 */
package app.obvavex.profile;

import android.view.View;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

public final class EmailClickHandler extends FunctionReference implements Function2 {

    @Override
    public Object invoke(Object viewArg, Object emailArg) {
        View view = (View) viewArg;
        String email = (String) emailArg;
        Intrinsics.checkNotNullParameter(view, "p0");
        ProfileDetailViewModel viewModel = (ProfileDetailViewModel) this.receiver;
        // Fall back to the profile's own address when none was passed
        if (email == null) {
            email = viewModel.getStore().getEmail();
        }
        // With neither a passed address nor a stored one, the click does nothing.
        if (email != null) {
            // The action carries the view model so that it can later reach the package manager and
            // check for a mail handler.
            app.ui.LiveDataUtilsKt.setValueSafely(viewModel.getConfig().getRootContext().source.app.navigationState.getStateLiveData(), new EmailAction(email, viewModel));
        }
        return Unit.INSTANCE;
    }

    public EmailClickHandler(Object receiver) {
        super(2, receiver, ProfileDetailViewModel.class, "onEmailClick", "onEmailClick(Landroid/view/View;Ljava/lang/String;)V", 0);
    }
}
