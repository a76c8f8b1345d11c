/*
 * Holds one set of client objects and the database, taken together through the constructor so
 * other code can reach them from a single reference. Every field except profileStore is final, so
 * the set is fixed once built. The constructor never sets profileStore, so it stays null until
 * something assigns it.
 */
package app.clients;

import android.content.Context;

import com.renmetix.androidcore.engine.database.CoreDatabase;

import app.article.ProfileCollection;
import app.config.ConfClient;
import app.net.ServiceFactory;
import app.profile.ProfilesClient;
import app.timeline.TimelineClient;

import kotlin.jvm.internal.Intrinsics;

public final class ClientRegistry {
    public final CoreDatabase database;
    public final ConfClient confClient;
    public final TimelineClient timelineClient;
    public final ProfilesClient profileClient;
    public final Context context;
    public final ServiceFactory fragmentHolder;
    public ProfileCollection profileStore;

    public ClientRegistry(
            ServiceFactory serviceFactory,
            CoreDatabase database,
            ConfClient confClient,
            TimelineClient timelineClient,
            ProfilesClient profileClient,
            Context context) {
        // Only these four arguments are null-checked, and each throws at once if null;
        // serviceFactory and context may be null and are stored as given.
        Intrinsics.checkNotNullParameter(database, "database");
        Intrinsics.checkNotNullParameter(confClient, "confClient");
        Intrinsics.checkNotNullParameter(timelineClient, "timelineClient");
        Intrinsics.checkNotNullParameter(profileClient, "profileClient");
        this.database = database;
        this.confClient = confClient;
        this.timelineClient = timelineClient;
        this.profileClient = profileClient;
        this.context = context;
        // The registry keeps the given service factory as its fragment holder.
        this.fragmentHolder = serviceFactory;
    }
}
