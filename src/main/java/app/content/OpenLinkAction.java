/*
 * Opens a uri from an activity, in a Custom Tab when a CustomTabsSession is present and with a
 * plain ACTION_VIEW intent otherwise.
 */
package app.content;

import android.content.Intent;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.browser.customtabs.CustomTabsSession;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import helpers.AppHelpers;
import app.ui.FragmentAttachListener;

public final class OpenLinkAction implements FragmentAttachListener {

    public final CustomTabsSession tabsConfig;
    public final Uri uri;

    public OpenLinkAction(CustomTabsSession tabsConfig, Uri uri) {
        this.tabsConfig = tabsConfig;
        this.uri = uri;
    }

    @Override
    public void onFragmentAttached(FragmentActivity activity) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "activity");
        CustomTabsSession tabsConfig = this.tabsConfig;
        // The builder is tied to the session and styled by AppHelpers before the uri is set on the
        // built tab intent and launched with ContextCompat.
        if (tabsConfig != null) {
            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder(tabsConfig);
            AppHelpers.configureCustomTabs(builder, activity);
            CustomTabsIntent tabsIntent = builder.build();
            tabsIntent.intent.setData(this.uri);
            Intent intent = tabsIntent.intent;
            ContextCompat.startActivity(activity, intent, null);
            return;
        }
        // With a null session the uri goes to whichever app handles ACTION_VIEW for it.
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(this.uri);
        activity.startActivity(intent);
    }
}
