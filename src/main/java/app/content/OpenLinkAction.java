package app.content;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import app.collect.ResultKt;
import app.ui.FragmentAttachListener;

/**
 * With a tabs config, opens the link in a custom tab; otherwise falls back to a plain VIEW intent.
 */
public final class OpenLinkAction implements FragmentAttachListener {

    public final o.l_2 tabsConfig;
    public final Uri uri;

    public OpenLinkAction(o.l_2 tabsConfig, Uri uri) {
        this.tabsConfig = tabsConfig;
        this.uri = uri;
    }

    @Override
    public void onFragmentAttached(FragmentActivity activity) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "activity");
        o.l_2 tabsConfig = this.tabsConfig;
        if (tabsConfig != null) {
            o.j_2.a_2 builder = new o.j_2.a_2(tabsConfig);
            ResultKt.configureBuilder(builder, activity);
            o.j_2 tabsIntent = builder.a();
            // Sets the data on the builder's intent before it starts.
            tabsIntent.a.setData(this.uri);
            Intent intent = tabsIntent.a;
            Object ignored = v0.a_2.a;
            v0.a_2.a_3.b(activity, intent, null);
            return;
        }
        // Nothing handles the case where no app can take the VIEW intent.
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(this.uri);
        activity.startActivity(intent);
    }
}
