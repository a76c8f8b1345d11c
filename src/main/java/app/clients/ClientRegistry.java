package app.clients;

import android.content.Context;

import androidx.fragment.app.p0_2;

import com.renmetix.androidcore.engine.database.CoreDatabase;

import app.article.ProfileCollection;
import app.config.ConfigClient;
import app.net.ServiceFactory;
import app.profile.ProfilesClient;
import app.timeline.TimelineClient;

import kotlin.jvm.internal.Intrinsics;

/**
 * Keeps the database and the config, timeline and profile clients together with the context;
 * profileStore is not set here.
 */
public final class ClientRegistry {
    public final CoreDatabase database;
    public final ConfigClient confClient;
    public final TimelineClient timelineClient;
    public final ProfilesClient profileClient;
    public final Context context;
    public final p0_2 fragmentHolder;
    public ProfileCollection profileStore;

    public ClientRegistry(
            ServiceFactory serviceFactory,
            CoreDatabase database,
            ConfigClient confClient,
            TimelineClient timelineClient,
            ProfilesClient profileClient,
            Context context) {
        // The four clients must be non-null, while the service factory and context are not
        // checked.
        Intrinsics.e(database, "database");
        Intrinsics.e(confClient, "confClient");
        Intrinsics.e(timelineClient, "timelineClient");
        Intrinsics.e(profileClient, "profileClient");
        this.database = database;
        this.confClient = confClient;
        this.timelineClient = timelineClient;
        this.profileClient = profileClient;
        this.context = context;
        // A new fragment holder is created for each registry from the given service factory.
        this.fragmentHolder = new p0_2(serviceFactory);
    }
}
