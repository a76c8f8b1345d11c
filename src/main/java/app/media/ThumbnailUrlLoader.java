/*
 * Glide model loader for GlideUrl models: each load gets a PlatformImageFetcher built from the
 * URL, the chosen size, the stored preferences and the platform services, plus a cache key that
 * can carry the target width. Three memory options tune each request: requested size, whether the
 * width goes into the key, and whether to skip the proxy.
 */
package app.media;

import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;

import kotlin.jvm.internal.Intrinsics;
import app.net.ServiceFactory;
import storage.PreferencesManager;

/**
 * Class which loads thumbnails from a given platform URL.
 */
public final class ThumbnailUrlLoader implements ModelLoader {
    public static final ThumbnailUrlLoader EMPTY_INSTANCE = null;
    public static final Option<Integer> REQUESTED_SIZE_OPTION = Option.memory("requestedSize", 0);
    public static final Option<Boolean> INCLUDE_WIDTH_IN_KEY = Option.memory("includeWidthInKey", true);
    public static final Option<Boolean> SKIP_PROXY = Option.memory("skipProxy", false);
    public final PreferencesManager appPreferences;
    public final ServiceFactory platformServices;

    public ThumbnailUrlLoader(
            PreferencesManager appPreferencesRepository,
            ServiceFactory platformServices
    ) {
        Intrinsics.checkNotNullParameter(appPreferencesRepository, "appPreferencesRepository");
        Intrinsics.checkNotNullParameter(platformServices, "platformServices");
        this.appPreferences = appPreferencesRepository;
        this.platformServices = platformServices;
    }

    @Override
    public boolean handles(Object model) {
        // Accepts every GlideUrl; a model of another type throws ClassCastException at the cast.
        Intrinsics.checkNotNullParameter((GlideUrl) model, "url");
        return true;
    }

    @Override
    public ModelLoader.LoadData buildLoadData(Object model, int width, int height, Options options) {
        GlideUrl url = (GlideUrl) model;
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(options, "options");
        // Glide returns the option's default 0 when unset, so the size falls back to width;
        // otherwise the larger wins, e.g. width 200 with 150 gives 200, and with 400 gives 400.
        Integer requestedSize = options.get(REQUESTED_SIZE_OPTION);
        // The requested size is used only when it is not smaller than the target width.
        int imageDimension = requestedSize == null ? width : (requestedSize < width ? width : requestedSize);

        // By default the key becomes the URL plus ?targetWidth=200 for width 200, so each width
        // caches separately; the fetcher still gets the bare URL.
        GlideUrl glideUrlToUse = Intrinsics.areEqual(options.get(INCLUDE_WIDTH_IN_KEY), Boolean.TRUE)
                ? new GlideUrl(url + "?targetWidth=" + width) : url;

        Boolean skipProxy = options.get(SKIP_PROXY);
        PlatformImageFetcher fetcher = new PlatformImageFetcher(url, imageDimension, this.appPreferences, this.platformServices,
                skipProxy == null ? false : skipProxy);

        return new ModelLoader.LoadData<>(glideUrlToUse, fetcher);
    }
}
