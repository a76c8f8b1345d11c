/*
 * Shows a snackbar each time the observed value changes, telling the user they are not part of the
 * conversation and offering an undo action that goes to the messenger fragment. The changed value
 * itself is ignored, so every emission shows a new snackbar.
 */
package app.messenger2;

import androidx.lifecycle.Observer;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.renmetix.androidcore.content.messenger.MessengerFragment;

import app.context.RootContext;
import app.context.ScreenContext;
import app.databinding.ContainerBinding;
import app.i18n.UiStringKey;
import app.toolbar.ClickRouter;

public final class MessagingNotPartOfConversationObserver implements Observer {
    public final ContainerBinding binding;
    public final RootContext viewModel;
    public final MessengerFragment fragment;

    public MessagingNotPartOfConversationObserver(ContainerBinding containerBinding, RootContext screenContext, MessengerFragment messengerFragment) {
        this.binding = containerBinding;
        this.viewModel = screenContext;
        this.fragment = messengerFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        ContainerBinding containerBinding = binding;
        ScreenContext screenContext = viewModel;
        MessengerFragment messengerFragment = fragment;
        // Duration 0 is Snackbar.LENGTH_LONG. The message text is translated through the screen's
        // strings.
        Snackbar snackbar = Snackbar.make(containerBinding.getRoot(), screenContext.getStrings().translate(UiStringKey.MESSAGING_NOT_PART_OF_CONVERSATION_MESSAGE), 0);
        ((SnackbarContentLayout) ((android.view.ViewGroup) snackbar.getView()).getChildAt(0)).getActionView().setTextColor(-1);
        // The undo label is translated too, and a click is handed to ClickRouter with the
        // fragment.
        snackbar.setAction(screenContext.getStrings().translate(UiStringKey.UNDO), new ClickRouter(messengerFragment));
        snackbar.show();
    }
}
