/*
 * Adapts a two-argument Kotlin callback, which receives a Custom Tabs client and a session, into a
 * call to LogoutManager.observeLogout with that session.
 */
package app.logout;

import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsSession;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LogoutSessionHandler extends Lambda<Unit> implements Function2<CustomTabsClient, CustomTabsSession, Unit>
{
    public final LogoutManager manager;

    @Override // kotlin.jvm.functions.Function2
    public Unit invoke(CustomTabsClient lifecycle, CustomTabsSession session) {
        // The client is only null-checked and then ignored; both arguments must be non-null, or
        // the call throws before observeLogout runs.
        Intrinsics.checkNotNullParameter(lifecycle, "$noName_0");
        Intrinsics.checkNotNullParameter(session, "session");
        this.manager.observeLogout(session);
        return Unit.INSTANCE;
    }

    public LogoutSessionHandler(LogoutManager logoutManager) {
        super(2);
        this.manager = logoutManager;
    }
}
