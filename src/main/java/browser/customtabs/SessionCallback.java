/*
 * A session callback with no overrides, so every CustomTabsCallback method keeps its inherited
 * behavior.
 */
package browser.customtabs;

import androidx.browser.customtabs.CustomTabsCallback;

public final class SessionCallback extends CustomTabsCallback {}
