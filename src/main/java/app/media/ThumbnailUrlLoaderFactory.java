/*
 * Glide factory that creates a ThumbnailUrlLoader for GlideUrl to InputStream loads, handing each
 * loader the same preferences and platform services given to the constructor.
 */
package app.media;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;

import kotlin.jvm.internal.Intrinsics;
import app.net.ServiceFactory;
import storage.PreferencesManager;

/**
 * Factory for {@link ThumbnailUrlLoader}.
 */
public final class ThumbnailUrlLoaderFactory implements ModelLoaderFactory<GlideUrl, InputStream> {
    public final PreferencesManager appPreferences;
    public final ServiceFactory platformServices;

    @Override
    public ModelLoader build(MultiModelLoaderFactory multiFactory) {
        Intrinsics.checkNotNullParameter(multiFactory, "multiFactory");
        // Builds a new loader on every call; the multi-model factory is only null-checked and
        // never used for delegation.
        return new ThumbnailUrlLoader(this.appPreferences, this.platformServices);
    }

    public ThumbnailUrlLoaderFactory(PreferencesManager appPreferencesRepository, ServiceFactory platformServices) {
        Intrinsics.checkNotNullParameter(appPreferencesRepository, "appPreferencesRepository");
        Intrinsics.checkNotNullParameter(platformServices, "platformServices");
        this.appPreferences = appPreferencesRepository;
        this.platformServices = platformServices;
    }

    /**
     * Does nothing, leaving the preferences and services untouched.
     */
    @Override
    public void teardown() {}
}
