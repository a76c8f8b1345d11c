/*
 * A static mutable field on a class that cannot be instantiated; it is null until assigned.
 */
package browser.customtabs;

import android.content.Context;

/**
 * Holds the application context that CustomTabsConnection stashes when it binds to the browser.
 */
public final class AppServices {
    public static Context context;

    private AppServices() {
    }
}
