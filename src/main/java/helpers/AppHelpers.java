/*
 * Fills in a Custom Tabs builder before the tab is launched, and keeps no state between calls.
 */
package helpers;

import android.app.Activity;
import android.util.TypedValue;

import androidx.browser.customtabs.CustomTabsIntent;

/**
 * Styles the browser tab that shows the sign-in and sign-out pages like the app: its toolbar takes
 * the theme's primary colour and the page title is shown.
 */
public final class AppHelpers {
    private AppHelpers() {
    }

    public static void configureCustomTabs(CustomTabsIntent.Builder builder, Activity activity) {
        TypedValue value = new TypedValue();
        // Passing true resolves theme references down to the final colour. When the theme has no
        // colorPrimary, the toolbar keeps the browser's default colour.
        if (activity.getTheme().resolveAttribute(android.R.attr.colorPrimary, value, true)) {
            builder.setToolbarColor(value.data);
        }
        builder.setShowTitle(true);
    }
}
