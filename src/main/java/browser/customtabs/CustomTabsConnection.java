/*
 * Finds a browser package that offers the Custom Tabs service, binds to that service and hands
 * each caller's task a client and session once one exists. Callers go through runWhenConnected:
 * with a stored session the task runs at once. Otherwise the task is queued in pendingTasks and a
 * bind is started. When the service connects, onCustomTabsServiceConnected creates the session,
 * drains the queue in order and stores the session. On disconnect the session is dropped, so later
 * tasks are queued again.
 */
package browser.customtabs;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;


import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsServiceConnection;
import androidx.browser.customtabs.CustomTabsSession;


import kotlin.Pair;
import kotlin.Unit;

import kotlin.collections.CollectionsKt;

public final class CustomTabsConnection extends CustomTabsServiceConnection {

    // The application context
    public final Application application;

    /**
     * The browser package to use.
     *
     */
    public String browserPackage;

    /**
     * Whether we have started binding
     */
    public boolean bindingStarted;

    /**
     * Session that has been acquired.
     */
    public Pair<? extends CustomTabsClient, CustomTabsSession> session;

    /**
     * Tasks that should be executed when a session is acquired.
     */
    public final List<Function2<CustomTabsClient, CustomTabsSession, Unit>> pendingTasks =
            new ArrayList<>();

    /**
     * Resolves browserPackage only while it is null and keeps the result in the field, then binds
     * with BIND_AUTO_CREATE; it throws IllegalStateException when no browser qualifies or
     * bindService returns false.
     */
    public final void bindToBrowserService(Application application) {
        // Gets package to use from generic default list.
        String browser = browserPackage;
        if (browser == null) {
            // A one-entry list of packages that are never chosen, neither as the default browser
            // nor from the candidate list.
            final List<String> avoidSpecializedApplications = CollectionsKt.listOf("com.sec.android.app.sbrowser");

            final PackageManager packageManager = application.getPackageManager();
            Intrinsics.checkNotNullExpressionValue(packageManager, "context.getPackageManager()");
            //Get the default browser
            String defaultBrowserPackageName = null;
            // A plain VIEW intent for an https URL gives both the user's default handler
            // (resolveActivity) and every web handler (queryIntentActivities).
            final Intent activityIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.example.com"));

            final ResolveInfo resolveInfo = packageManager.resolveActivity(activityIntent,  0);
            if (resolveInfo != null) {
                defaultBrowserPackageName = resolveInfo.activityInfo.packageName;
            }
            final List<ResolveInfo> webFilterHandlers = packageManager.queryIntentActivities(activityIntent, 0);
            Intrinsics.checkNotNullExpressionValue(webFilterHandlers, "packageManager.queryInte\u2026vities(activityIntent, 0)");
            final ArrayList<String> chromeTabsCapablePackages = new ArrayList<>();
            List<String> availableBrowsers = chromeTabsCapablePackages;

            // Check which available browser supports custom tabs
            for (ResolveInfo info : webFilterHandlers) {
                final Intent serviceIntent = new Intent();
                serviceIntent.setAction("android.support.customtabs.action.CustomTabsService");
                serviceIntent.setPackage(info.activityInfo.packageName);
                // A web handler counts as a candidate only if its package also resolves a service
                // for the Custom Tabs action.
                if (packageManager.resolveService(serviceIntent, 0) != null) {
                    final String customTabsProvider = info.activityInfo.packageName;
                    Intrinsics.checkNotNullExpressionValue(customTabsProvider, "info.activityInfo.packageName");
                    chromeTabsCapablePackages.add(customTabsProvider);
                }
            }

            // Try to use default browser, unless it is missing or one to avoid
            final String defaultBrowser = defaultBrowserPackageName;
            // The default is ruled out when there is none, when its package name is empty or when
            // it is in the avoid list.
            boolean isBlacklisted = defaultBrowser == null || defaultBrowser.length() == 0;
            if (!isBlacklisted && avoidSpecializedApplications.contains(defaultBrowser)) {
                isBlacklisted = true;
            }

            //
            //Avoid pesky applications!!
            //
            if (!chromeTabsCapablePackages.isEmpty()) {
                final ArrayList<String> allowedPackages = new ArrayList<>();
                for (String packageName : chromeTabsCapablePackages) {
                    if (!avoidSpecializedApplications.contains(packageName)) {
                        allowedPackages.add(packageName);
                    }
                }
                availableBrowsers = CollectionsKt.toList(allowedPackages);
            }
            // With no candidates the result is null, and with exactly one that package wins even
            // if it is not the default; only two or more candidates reach the
            // default-versus-fixed-list choice.
            if (availableBrowsers.isEmpty()) {
                browser = null;
            } else if (availableBrowsers.size()  == 1) {
                browser = availableBrowsers.get(0);
            } else {
                boolean isGenericApplication = true;
                // The specialized-handler scan runs only when the default is still eligible, since
                // its result matters for nothing else.
                if (!isBlacklisted) {
                    try {
                        PackageManager manager = application.getPackageManager();
                        Intrinsics.checkNotNullExpressionValue(manager, "context.packageManager");

                        // check if there are specialized intent handlers
                        List<ResolveInfo> specializedHandlers = manager.queryIntentActivities(activityIntent, PackageManager.GET_RESOLVED_FILTER);
                        Intrinsics.checkNotNullExpressionValue(specializedHandlers, "packageManager.queryInte\u2026ager.GET_RESOLVED_FILTER)");
                        if (specializedHandlers.size() != 0) {
                            for (ResolveInfo resolveInfo2 : specializedHandlers) {
                                IntentFilter filter = resolveInfo2.filter;
                                // A handler whose filter names both a data authority and a data
                                // path (and has activityInfo) marks the URL as claimed by a
                                // specialized app, and one such handler ends the scan.
                                if (filter != null && filter.countDataAuthorities() != 0) {

                                    // It's a specialized app
                                    if (filter.countDataPaths() != 0 && resolveInfo2.activityInfo != null) {
                                        isGenericApplication = false;
                                        break;
                                    }
                                }
                            }
                        }
                    } catch (RuntimeException e) {
                        Log.e("ChromeTabsConnection", "Runtime exception while getting specialized handlers");
                    }
                }
                // Example: candidates are the default and one fixed-list package, and no handler
                // has authority plus path, so the default wins; if a specialized handler exists,
                // the fixed-list package is used instead. The fixed list is tried in the order
                // written.
                if (!isBlacklisted && isGenericApplication && availableBrowsers.contains(defaultBrowserPackageName)) {
                    browser = defaultBrowserPackageName;
                } else if (availableBrowsers.contains("com.android.chrome")) {
                    browser = "com.android.chrome";
                } else if (availableBrowsers.contains("com.chrome.beta")) {
                    browser = "com.chrome.beta";
                } else if (availableBrowsers.contains("com.chrome.dev")) {
                    browser = "com.chrome.dev";
                } else if (availableBrowsers.contains("com.google.android.apps.chrome")) {
                    browser = "com.google.android.apps.chrome";
                } else {
                    browser = null;
                }
            }
            // A null result is stored too, so the next call repeats the whole search.
            browserPackage = browser;
        }
        // If no packages are available, fail
        if(browser == null) {
            throw new IllegalStateException("No browser supporting CustomTabs found".toString());
        }

        //Stash away application context
        AppServices.context = application.getApplicationContext();

        //Establish connection to browser
        final Intent service = new Intent("android.support.customtabs.action.CustomTabsService");
        // browser is non-null here, so the intent is always limited to the chosen package.
        if (!TextUtils.isEmpty(browser)) {
            service.setPackage(browser);
        }
        if (!application.bindService(service, this, Context.BIND_AUTO_CREATE | Context.BIND_WAIVE_PRIORITY)) {
            throw new IllegalStateException("Unable to connect to CustomTabs service".toString());
        }
    }

    @Override
    public void onCustomTabsServiceConnected(ComponentName name, final CustomTabsClient client) {
        Intrinsics.checkNotNullParameter(name, "name");
        // The client is warmed before the session is created.
        client.warmup(0L);

        final SessionCallback cb = new SessionCallback();
        // Null when no session could be created
        final CustomTabsSession newSession = client.newSession(cb);
        // When newSession returns null, queued tasks stay in pendingTasks until a later connection
        // yields a session.
        if (newSession != null) {
            // Tasks run in the order they were queued, and all of them run before the session is
            // stored.
            for (final Function2<CustomTabsClient, CustomTabsSession, Unit> task : pendingTasks) {
                task.invoke(client, newSession);
            }
            pendingTasks.clear();
            session = new Pair<>(client, newSession);
        }
    }

    /**
     * Called when the service becomes disconnected.
     *
     * @param name Name of this service endpoint.
     */
    @Override
    public void onServiceDisconnected(ComponentName name) {
        Intrinsics.checkNotNullParameter(name, "name");
        // bindingStarted is not reset here, so after a disconnect runWhenConnected queues tasks
        // without calling bindToBrowserService again.
        session = null;
    }

    @SuppressWarnings("unchecked")
    public final void runWhenConnected(Function2<? super CustomTabsClient, ? super CustomTabsSession, Unit> task) {
        try {
            // The session is read once into a local, so the check and the calls below use the same
            // pair.
            final Pair<? extends CustomTabsClient, CustomTabsSession> hasSession = session;
            if (hasSession != null) {
                // Warm-up is best effort
                hasSession.getFirst().warmup(0L);
                task.invoke(hasSession.getFirst(), hasSession.getSecond());
            } else {
                // The task is queued before the bind attempt, so it stays queued even if binding
                // throws.
                pendingTasks.add((Function2<CustomTabsClient, CustomTabsSession, Unit>) task);
                if (!this.bindingStarted) {
                    bindToBrowserService(application);
                    // The flag is set only after bindToBrowserService returns, and the
                    // constructor's attempt never sets it. The first queued task therefore binds
                    // again.
                    bindingStarted = true;
                }
            }
        } catch (Throwable e) {
            Log.e("ChromeTabsConnection", "Error enqueuing task", e);
            // Clearing the flag lets the next runWhenConnected retry the bind; the exception still
            // reaches the caller.
            bindingStarted = false;
            throw e;
        }
    }

    public CustomTabsConnection(Application application) {
        this.application = application;

        //try binding immediately at this stage
        try {
            // A failed first bind is only logged, so construction never fails; runWhenConnected
            // retries later.
            bindToBrowserService(application);
        } catch (Throwable e) {
            Log.e("ChromeTabsConnection", "Error connection to CustomTabsService", e);
        }
    }
}
