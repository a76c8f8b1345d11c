/*
 * Holds per-session values taken from an Android Context and starts two background lookups as soon
 * as it is constructed. The constructor records the package and installer names, stores the
 * settings, listener and tag, then submits one PayloadT and one PayloadN task through two
 * TaskFactory.create() calls and keeps both PendingResults for later reading.
 */
package app.collect;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import callables.PayloadN;
import callables.PayloadT;
import common.InstallerNameLookup;
import common.Settings;
import common.TaskFactory;
import tasks.PendingResult;

public final class SessionContext {
    /**
     * Static, so it is shared by every SessionContext and starts out null.
     */
    public static KeyHolder<String> sharedKey = null;
    public final String installerName;
    public final EventHandler listener;
    public final Settings settings;
    public final String packageName;
    /**
     * Starts empty on each instance and is not filled by the constructor.
     */
    public final Map<InnerLayoutBindingBase, Long> counterByKey = new HashMap();
    public final PendingResult<String> primaryTask;
    public final PendingResult<String> secondaryTask;
    public final String tag;

    public SessionContext(Context context, Settings settings, EventHandler listener, String tag) {
        new HashMap<>();
        this.packageName = context.getPackageName();
        this.installerName = InstallerNameLookup.getInstallerName(context);
        this.settings = settings;
        this.listener = listener;
        this.tag = tag;
        // The first task, built from the tag and 2, is submitted before settings is null-checked.
        this.primaryTask = TaskFactory.create().submit(new PayloadT(tag, 2));
        TaskFactory taskFactory = TaskFactory.create();
        // A null settings throws NullPointerException here, after the first task has already been
        // submitted and before the second exists.
        Objects.requireNonNull(settings);
        this.secondaryTask = taskFactory.submit(new PayloadN(settings, 2));
    }
}
