/*
 * Two-argument callback that receives a Custom Tabs client and session and starts the login
 * through LoginLauncher with the stored URL string and GrantCallback.
 */
package authorization;

import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsSession;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LoginSessionAction extends Lambda<Unit> implements Function2<CustomTabsClient, CustomTabsSession, Unit> {
    public final LoginLauncher owner;
    public final String state;
    public final LoginLauncher.GrantCallback callback;


    public LoginSessionAction(LoginLauncher loginLauncher, String str, LoginLauncher.GrantCallback grantCallback) {
        super(2);
        this.owner = loginLauncher;
        this.state = str;
        this.callback = grantCallback;
    }

    @Override
    public Unit invoke(CustomTabsClient client, CustomTabsSession session) {
        Intrinsics.checkNotNullParameter(client, "$noName_0");
        // Both arguments must be non-null; since a session is required here, logins started this
        // way always take the custom tab branch in launchLogin.
        Intrinsics.checkNotNullParameter(session, "session");
        owner.launchLogin(session, state, callback);
        return Unit.INSTANCE;
    }
}
