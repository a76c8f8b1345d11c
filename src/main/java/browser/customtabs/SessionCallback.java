package browser.customtabs;

import browsertabs.TabsCallback;

/**
 * Uses the TabsCallback defaults unchanged, so session events are not handled here.
 */
public final class SessionCallback extends TabsCallback {}
