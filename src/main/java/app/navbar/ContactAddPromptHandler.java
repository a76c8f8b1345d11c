/*
 * When invoked with a view, shows a dialog about adding a contact, but only if the target screen
 * is a ProfileContext. Any other screen is a silent no-op. The title, message, confirm and cancel
 * texts come from the profile screen's Translator. A ClickHandler bound to that same screen
 * handles the dialog's clicks.
 */
package app.navbar;

import android.view.View;

import alerts.AlertDialogController;
import alerts.AlertParams;
import app.context.ProfileContext;
import app.context.ScreenContext;
import app.i18n.Translator;
import app.i18n.UiStringKey;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import app.survey.ClickHandler;

public final class ContactAddPromptHandler extends Lambda implements Function1 {

    public final ScreenContext target;

    public ContactAddPromptHandler(ScreenContext target) {
        super(1);
        this.target = target;
    }

    @Override
    public Object invoke(Object obj) {
        invoke((View) obj);
        return Unit.INSTANCE;
    }

    public final void invoke(View view) {
        // Stays null unless target is a ProfileContext; the check below then turns every other
        // screen into a no-op.
        ProfileContext profileView = null;
        Intrinsics.checkNotNullParameter(view, "view");
        if (target instanceof ProfileContext) {
            profileView = (ProfileContext) target;
        }
        if (profileView != null) {
            // The view was already checked above, so this second check cannot fail here.
            Intrinsics.checkNotNullParameter(view, "view");
            AlertDialogController dialogController = profileView.getAlertDialogController();
            Translator localize = profileView.getStrings();
            // These checks throw only if the Translator or one of the string keys is null.
            Intrinsics.checkNotNullParameter(localize, "localize");
            Intrinsics.checkNotNullParameter(UiStringKey.CONTACTS_ADD_CONTACT_TITLE, "title");
            Intrinsics.checkNotNullParameter(UiStringKey.CONTACTS_ADD_CONTACT_MESSAGE, "message");
            Intrinsics.checkNotNullParameter(UiStringKey.CONTACTS_ADD_CONTACT_CONFIRM, "confirm");
            // Texts are translated on each invocation, so the dialog uses whatever strings the
            // Translator returns at click time.
            String title = localize.translate(UiStringKey.CONTACTS_ADD_CONTACT_TITLE);
            String message = localize.translate(UiStringKey.CONTACTS_ADD_CONTACT_MESSAGE);
            String confirm = localize.translate(UiStringKey.CONTACTS_ADD_CONTACT_CONFIRM);
            // The cancel text uses the shared CANCEL key rather than a contacts-specific one.
            String cancel = localize.translate(UiStringKey.CANCEL);
            // The ClickHandler gets profileView, so the dialog's clicks are handled against this
            // same profile screen.
            dialogController.showMessageDialog(new AlertParams(title, message, confirm, cancel, false), new ClickHandler(profileView));
        }
    }
}
