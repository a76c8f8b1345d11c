package app.article.media;

import androidx.lifecycle.MutableLiveData;

import com.ortec.ess7.R;

import app.html2.ImageMediaItem;

import java.util.Map;

import json.RawJsonKt;

/**
 * An image shown as one page of the {@link ArticleMediaPager}.
 */
public final class MediaEntry {

    /**
     * The image shown on this page.
     */
    public final ImageMediaItem mediaItem;

    /**
     * The layout resource used for this page.
     */
    public final int layoutRes = R.layout.media_image_page;

    /**
     * Whether the image is loaded without the proxy.
     */
    public final boolean skipProxy;

    /**
     * The optional extra data this entry was created with.
     */
    public final Map<String, Object> telemetryContext;

    /**
     * @param mediaItem The image.
     * @param data Optional extra data; its "skipProxy" value sets {@link #skipProxy}.
     */
    public MediaEntry(ImageMediaItem mediaItem, Map<String, ?> data) {
        this.mediaItem = mediaItem;
        // The map is kept as given, not copied, so later changes to it are visible through
        // telemetryContext.
        this.telemetryContext = (Map<String, Object>) data;

        new MutableLiveData<>(Boolean.FALSE);

        // Extract skipProxy flag with fallback to false
        boolean sp = false;
        if (data != null) {
            // A missing or non-boolean skipProxy value leaves the flag false.
            Boolean val = RawJsonKt.getJsonValue(data, "skipProxy").asBoolean();
            if (val != null) {
                sp = val;
            }
        }
        this.skipProxy = sp;
    }

}
