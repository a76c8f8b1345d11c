/*
 * Opens the server's logout page in a browser once a fragment is attached. observeLogout must run
 * first with a Custom Tabs session. It passes a listener holding that session to the navigation
 * state's state LiveData, and a URI callback to its deep-link LiveData. When the listener's
 * onFragmentAttached runs, buildLogoutUri builds the address from the base URL in the
 * configuration of the common query parameters. The page then opens as a Custom Tab or through a
 * plain view intent.
 */
package app.logout;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.browser.customtabs.CustomTabsSession;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import alerts.AlertParams;

import app.core.PluginEngine;
import core.NavigationState;
import helpers.AppHelpers;
import app.net.CommonQueryParams;
import app.ui.FragmentAttachListener;
import app.ui.LiveDataUtilsKt;
import app.ui.UriConsumer;

import browser.customtabs.CustomTabsConnection;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

public final class LogoutManager
{
    public final NavigationState eventBus;
    public final CustomTabsConnection router;
    public final CommonQueryParams browser;

    public LogoutManager(NavigationState bus, CustomTabsConnection router, CommonQueryParams browser) {
        this.eventBus = bus;
        this.router = router;
        this.browser = browser;
    }

    public final void observeLogout(CustomTabsSession session) {
        NavigationState buttonItem = eventBus;
        LogoutManager.BrowserLogoutListener coreLoginEventListener = new BrowserLogoutListener(session, this);
        // Throws a NullPointerException before anything is registered if the manager was built
        // with a null bus.
        Objects.requireNonNull(buttonItem);
        LiveDataUtilsKt.setValueSafely(buttonItem.getStateLiveData(), coreLoginEventListener);
        LogoutUriCallback loginUris = new LogoutUriCallback();
        Objects.requireNonNull(buttonItem);
        LiveDataUtilsKt.setValueSafely(buttonItem.getDeepLinkLiveData(), loginUris);
    }

    public static final class BrowserLogoutListener implements FragmentAttachListener {
        public final CustomTabsSession session;
        public final LogoutManager manager;

        public BrowserLogoutListener(CustomTabsSession session, LogoutManager manager) {
            this.session = session;
            this.manager = manager;
        }

        @Override // app.ui.FragmentAttachListener
        public void onFragmentAttached(FragmentActivity activity) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            try {
                CustomTabsSession session = this.session;
                // With a session, the page opens as a Custom Tab bound to it; with null, the code
                // falls back to a plain ACTION_VIEW intent that any app able to view the URI can
                // handle.
                if (session != null) {
                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder(session);
                    AppHelpers.configureCustomTabs(builder, activity);
                    CustomTabsIntent tabsIntent = builder.build();
                    Uri uri = LogoutManager.buildLogoutUri(manager); tabsIntent.intent.setData(uri);
                    Intent intent = tabsIntent.intent;
                    ContextCompat.startActivity(activity, intent, null);
                } else {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(LogoutManager.buildLogoutUri(manager));
                    activity.startActivity(intent);
                }
            } catch (Throwable th) {
                Context applicationContext = activity.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext, "activity.applicationContext");
                PluginEngine.from(applicationContext).alertController.showMessageDialog(new AlertParams("Error", "No compatible browser set as default, or error connecting to browser", "OK", null, false), null);
            }
        }
    }

    public static final class LogoutUriCallback implements UriConsumer {
        @Override // app.ui.UriConsumer
        public void accept(Uri uri) {}
    }

    /**
     * appendPath adds the segment after the base URL's own path, and Uri.Builder encodes the query
     * value, so a base ending in /api yields .../api/logout with redirectUrl set; the common
     * parameters are then appended to that URI.
     */
    public static final Uri buildLogoutUri(LogoutManager manager) {
        CommonQueryParams commonQueryParams = manager.browser;
        String str = commonQueryParams.session.getConfiguration().getBaseUrl();
        Uri.Builder buildUpon = Uri.parse(str).buildUpon();
        Uri uri = buildUpon.appendPath("logout")
            .appendQueryParameter("redirectUrl", "sampleapp://deeplink.example")
            .build();
        Intrinsics.checkNotNullExpressionValue(uri, "loginUrl");
        return commonQueryParams.appendCommonParams(uri);
    }
}
