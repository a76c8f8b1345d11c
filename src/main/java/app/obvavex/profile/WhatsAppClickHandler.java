/*
 * Bound reference to the profile view model's messaging button click. It builds a view intent for
 * a send link that carries the stored phone number, limits the intent to one app package, and
 * posts it as an IntentAction to the app navigation state. The passed String argument is not used;
 * only the stored number is.
 */
package app.obvavex.profile;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import kotlin.jvm.functions.Function2;


import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

public final class WhatsAppClickHandler extends FunctionReference implements Function2 {

    @Override
    public Object invoke(Object viewArg, Object phoneArg) {
        View view = (View) viewArg;
        Intrinsics.checkNotNullParameter(view, "p0");
        ProfileDetailViewModel viewModel = (ProfileDetailViewModel) this.receiver;
        String phone = viewModel.getStore().getPhone();
        // Without a stored number, the click does nothing.
        if (phone != null) {
            String url = "https://api.whatsapp.com/send?phone=" + phone;
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            // Setting the package sends the intent to that single app only, instead of offering a
            // chooser or a browser.
            intent.setPackage("com.whatsapp");
            app.ui.LiveDataUtilsKt.setValueSafely(viewModel.getConfig().getRootContext().source.app.navigationState.getStateLiveData(), new IntentAction(intent));
        }
        return Unit.INSTANCE;
    }

    public WhatsAppClickHandler(Object receiver) {
        super(2, receiver, ProfileDetailViewModel.class, "onWhatsAppButtonClick", "onWhatsAppButtonClick(Landroid/view/View;Ljava/lang/String;)V", 0);
    }
}
