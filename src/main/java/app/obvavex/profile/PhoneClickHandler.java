/*
 * Bound reference to the profile view model's phone number click. It uses the passed number or
 * falls back to the stored one, then posts a PhoneAction to the app navigation state so the dialer
 * opens once an activity is attached.
 */
package app.obvavex.profile;

import android.view.View;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

public final class PhoneClickHandler extends FunctionReference implements Function2 {

    @Override
    public Object invoke(Object viewArg, Object phoneArg) {
        View view = (View) viewArg;
        String phone = (String) phoneArg;
        Intrinsics.checkNotNullParameter(view, "p0");
        ProfileDetailViewModel viewModel = (ProfileDetailViewModel) this.receiver;
        // Fall back to the profile's own number when none was passed
        if (phone == null) {
            phone = viewModel.getStore().getPhone();
        }
        // With no number from either source, the click does nothing.
        if (phone != null) {
            app.ui.LiveDataUtilsKt.setValueSafely(viewModel.getConfig().getRootContext().source.app.navigationState.getStateLiveData(), new PhoneAction(phone, viewModel));
        }
        return Unit.INSTANCE;
    }

    public PhoneClickHandler(Object receiver) {
        super(2, receiver, ProfileDetailViewModel.class, "onPhoneNumberClick", "onPhoneNumberClick(Landroid/view/View;Ljava/lang/String;)V", 0);
    }
}
