/*
 * Builds a login URL, opens it in a browser, and waits for a deep link that carries back an
 * authorization code. launchLogin posts two callbacks to the navigator's live data: one checks
 * incoming deep links, and the other opens the browser once a fragment activity is attached. Both
 * callbacks share one random state value, so only a deep link from this launch is accepted.
 * buildLoginUri adds the response type, the redirect and the common query params, and
 * defaultLoginUri chooses the base URL from the session configuration.
 */
package authorization;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.browser.customtabs.CustomTabsSession;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import alerts.AlertParams;

import browser.customtabs.CustomTabsConnection;

import core.NavigationState;

import helpers.AppHelpers;

import app.core.PluginEngine;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import app.net.CommonQueryParams;

import app.ui.FragmentAttachListener;
import app.ui.LiveDataUtilsKt;
import app.ui.UriConsumer;

import urls.UrlExtensionsKt;

import java.util.UUID;

public final class LoginLauncher {
    public final NavigationState navigator;
    public final CustomTabsConnection config;
    /**
     * Holds the session whose configuration supplies the login and discovery URLs, and appends the
     * common params to each login URI.
     */
    public final CommonQueryParams urlOpener;

    public LoginLauncher(NavigationState buttonItem, CustomTabsConnection customTabsConnection, CommonQueryParams commonQueryParams) {
        this.navigator = buttonItem;
        this.config = customTabsConnection;
        this.urlOpener = commonQueryParams;
    }

    /**
     * A configured login URL is used first; otherwise the discovery URL gets a "login" path
     * segment. Either way the result goes through buildLoginUri.
     */
    public static final Uri defaultLoginUri(LoginLauncher loginLauncher) {
        String loginUrl = loginLauncher.urlOpener.session.getConfiguration().getLoginUrl();
        return loginLauncher.buildLoginUri(loginUrl != null ? loginUrl : UrlExtensionsKt.appendPath(loginLauncher.urlOpener.session.getConfiguration().getDiscoveryUrl(), "login"));
    }

    public final void launchLogin(final CustomTabsSession session, final String str, final GrantCallback grantCallback) {
        // The login URI carries this launch's state; only a deep link that brings the same state back is the grant.
        final String state = UUID.randomUUID().toString();
        LiveDataUtilsKt.setValueSafely(this.navigator.getDeepLinkLiveData(), new UriConsumer() {
            @Override
            public void accept(Uri uri) {
                String queryParameter = uri.getQueryParameter("code");
                String queryParameter2 = uri.getQueryParameter("magazine");
                // A deep link without a code, or with a missing or different state, is only logged
                // and never reaches the callback; "magazine" may be null and is passed on as is.
                if (queryParameter != null && state.equals(uri.getQueryParameter("state"))) {
                    grantCallback.onGrant(new Pair<>(queryParameter, queryParameter2));
                } else {
                    Log.e("AuthGrant", "Unexpected deep link received: " + uri);
                }
            }
        });
        this.navigator.getClass();
        LiveDataUtilsKt.setValueSafely(this.navigator.getStateLiveData(), new FragmentAttachListener() {
            @Override
            public void onFragmentAttached(FragmentActivity activity) {
                Intrinsics.checkNotNullParameter(activity, "activity");
                try {
                    Uri build;
                    // An explicit URL wins; a null URL, or a null result from building it, falls
                    // back to the configured default.
                    if (str == null || (build = LoginLauncher.this.buildLoginUri(str)) == null) {
                        build = LoginLauncher.defaultLoginUri(LoginLauncher.this);
                    }
                    // State is appended after the common params, so it is the last query parameter
                    // and matches the value the deep-link check expects.
                    build = build.buildUpon().appendQueryParameter("state", state).build();
                    // With a session, a Custom Tab styled by AppHelpers is opened; without one, a
                    // plain VIEW intent lets the system choose a browser.
                    if (session != null) {
                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder(session);
                        AppHelpers.configureCustomTabs(builder, activity);
                        CustomTabsIntent customTabsIntent = builder.build();
                        customTabsIntent.intent.setData(build);
                        Intent intent = customTabsIntent.intent;
                        ContextCompat.startActivity(activity, intent, null);
                    } else {
                        Intent intent2 = new Intent("android.intent.action.VIEW");
                        intent2.setData(build);
                        activity.startActivity(intent2);
                    }
                } catch (Throwable throwable) {
                    Context applicationContext = activity.getApplicationContext();
                    Intrinsics.checkNotNullExpressionValue(applicationContext, "activity.applicationContext");
                    PluginEngine.from(applicationContext).alertController
                            .showMessageDialog(new AlertParams("Error", "No compatible browser set as default, or error connecting to browser", "OK",
                            null, false), null);
                }
            }
        });
    }

    public final Uri buildLoginUri(String str) {
        Uri.Builder buildUpon = Uri.parse(str).buildUpon();
        // The fixed redirect must match the deep link the app receives, otherwise the grant never
        // returns.
        Uri build = buildUpon.appendQueryParameter("responseType", "code").appendQueryParameter("redirectUrl", "exampleapp://deep.link").build();
        CommonQueryParams commonQueryParams = this.urlOpener;
        Intrinsics.checkNotNullExpressionValue(build, "loginUrl");
        return commonQueryParams.appendCommonParams(build);
    }

    /**
     * Receives the pair (code, magazine), where the second value may be null.
     */
    public interface GrantCallback {
        void onGrant(Pair<String, String> listPair);
    }
}
