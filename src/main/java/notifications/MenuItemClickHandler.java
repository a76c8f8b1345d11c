package notifications;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.renmetix.androidcore.android.NavDestinationVariables;
import com.renmetix.androidcore.content.settings.BasicTableParcelable;
import com.renmetix.androidcore.content.settings.SettingsPage;
import com.ortec.ess7.R;

import alerts.AlertParams;

import app.context.ArticleContext;
import app.context.RootContext;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.GlobalScope;


import app.i18n.Translator;
import app.i18n.UiStringKey;

import app.survey.ClickHandler;


import app.ui.ViewExtensionsKt;

/**
 * Handles popup menu clicks for two owners: the notification center (kind 0)
 * and an article context (kind 1).
 */
public final class MenuItemClickHandler implements PopupMenu.OnMenuItemClickListener {
    public final int kind;
    public final Object owner;
    public final View view;

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        // owner is typed Object and cast per kind, so kind and owner must be set together, as both
        // constructors do.
        switch (this.kind) {
            case 0: {
                NotificationCenterViewModel viewModel = (NotificationCenterViewModel) this.owner;
                int order = menuItem.getOrder();
                // Menu items are told apart by their order: 0 opens the notification settings
                // table, 1 clears all notifications, and any other order returns false.
                if (order != 0) {
                    if (order != 1) {
                        return false;
                    }
                    // GlobalScope ties the clearing to no screen lifecycle, so it runs on after
                    // the menu and its view are gone.
                    BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> viewModel.clearAllNotifications(continuation));
                } else {
                    RootContext context = viewModel.getHost().getRootContext();
                    Bundle bundle = new Bundle();
                    // Navigation arguments travel in a Bundle, so the root context is converted to
                    // a parcelable before it is stored.
                    bundle.putParcelable("navDestinationVariables", new NavDestinationVariables(context.toParcelable(), null));
                    bundle.putParcelable("BASIC_TABLE_PARCELABLE",
                            new BasicTableParcelable(SettingsPage.NOTIFICATIONS,
                            context.getStrings().translate(UiStringKey.NOTIFICATION_CENTER_TITLE), null, true));
                    // The navigation controller is looked up from the view given at construction.
                    ViewExtensionsKt.findNavController(this.view).navigate(R.id.to_basicTableFragment, bundle);
                }
                return true;
            }
            default: {
                // Any kind other than 0 reaches this branch, so owner must be an ArticleContext
                // here or the cast throws.
                ArticleContext context = (ArticleContext) this.owner;
                int order = menuItem.getOrder();
                // For an article, order 0 edits the post, order 1 asks for delete confirmation,
                // and any other order returns false.
                if (order != 0) {
                    if (order != 1) {
                        return false;
                    }
                    Translator strings = context.getStrings();
                    UiStringKey titleKey = UiStringKey.SOCIAL_WALL_DELETE_DIALOG_TITLE;
                    UiStringKey messageKey = UiStringKey.SOCIAL_WALL_DELETE_DIALOG_MESSAGE;
                    UiStringKey confirmKey = UiStringKey.DELETE;
                    UiStringKey cancelKey = UiStringKey.CANCEL;
                    String title = strings.translate(titleKey);
                    String message = strings.translate(messageKey);
                    String confirm = strings.translate(confirmKey);
                    String cancel = strings.translate(cancelKey);
                    // All four dialog strings are translated from the article context's strings;
                    // ClickHandler receives that same context as the dialog's click handler.
                    AlertParams params = new AlertParams(title, message, confirm, cancel, true);
                    context.getAlertDialogController().showMessageDialog(params, new ClickHandler(context));
                } else {
                    // Order 0 ("edit") opens the post screen on this article.
                    context.createViewModel().openEditPost(this.view, context, null);
                }
                return true;
            }
        }
    }

    /**
     * Selects the notification center branch of onMenuItemClick.
     */
    public MenuItemClickHandler(NotificationCenterViewModel viewModel, View view) {
        this.kind = 0;
        this.owner = viewModel;
        this.view = view;
    }

    /**
     * Selects the article branch of onMenuItemClick.
     */
    public MenuItemClickHandler(ArticleContext context, View view) {
        this.kind = 1;
        this.owner = context;
        this.view = view;
    }
}
