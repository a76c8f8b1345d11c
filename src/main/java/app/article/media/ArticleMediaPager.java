/*
 * Builds the pages of a swipeable media viewer from a raw JSON map and keeps a navigation bar
 * config whose counter text reads "current/total". resolveMediaItems picks the source from the
 * map's "type" value: one image found by a link's query parameter, an image or a whole gallery
 * found by media id in the host's article, or the "conversationMedia" list. Each of those lookups
 * falls through to that list when it finds nothing. The constructor publishes a starting bar
 * config, and both updatePageCounter and the page change callback replace it with a copy carrying
 * new counter text and push that to the mutable state. The item list is rebuilt on every call,
 * since nothing here caches it.
 */
package app.article.media;

import android.net.Uri;

import androidx.viewpager2.widget.ViewPager2;

import app.article.ArticleModel;
import app.context.ArticleContext;
import app.context.ScreenContext;
import app.html2.GalleryEmbed;
import app.html2.ImageMediaItem;
import app.html2.MediaItem;
import app.html2.MediaType;
import app.navbar.DefaultNavBarStyle;
import app.navbar.NavigationBarConfig;
import app.style.CardStyle;
import app.ui.AnalyticsViewModel;
import app.ui.LiveDataUtilsKt;

import kotlin.collections.EmptyList;
import kotlin.collections.CollectionsKt;

import com.renmetix.androidcore.engine.article.ArticleAction;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import json.RawJsonKt;



import kotlin.collections.MapsKt;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Pair;

public final class ArticleMediaPager extends AnalyticsViewModel {

    public final ScreenContext host;
    public final Map<String, Object> data;
    public final CardStyle colorOverrides;

    public boolean selectionPending;

    /**
     * The latest published bar config; every counter update copies it and stores the copy back
     * here before publishing, so later copies keep earlier changes.
     */
    public NavigationBarConfig navBarConfig;

    public final ViewPager2.OnPageChangeCallback pageChangeListener;

    public ArticleMediaPager(ScreenContext host, Map<String, ?> data) {

        this.host = host;
        this.data = (Map<String, Object>) data;

        DefaultNavBarStyle navigationBar = new DefaultNavBarStyle(host);

        CardStyle style = new ColorOverrideStyle(host);
        this.colorOverrides = style;

        this.navBarConfig = new NavigationBarConfig(null, null, null, false, EmptyList.INSTANCE, navigationBar, false,
                null, null, null, false, 1991);

        // Published right away so observers have a config before any page event arrives.
        LiveDataUtilsKt.setValueSafely(getMutableState(), navBarConfig);

        this.pageChangeListener = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The callback can fire many times during one drag, and each call rebuilds the
                // item list; with a single item no counter text is set at all.
                int size = resolveMediaItems().size();
                if (size > 1) {
                    // Position is zero-based, so position 2 of 5 items gives "3/5".
                    String text = (position + 1) + "/" + resolveMediaItems().size();
                    navBarConfig = NavigationBarConfig.copy(navBarConfig, null, text, null, false, null, null, false, null, null, null, false, 2045);
                    LiveDataUtilsKt.setValueSafely(getMutableState(), navBarConfig);
                }

            }
        };
    }

    public void updatePageCounter() {

        // The tab bar is shown or hidden for the host first, before the counter is set.
        if (host.hidesTabBar) {
            host.getApplicationModel().hideLoginScreen();
        } else {
            host.getApplicationModel().showLoginScreen();
        }

        int size = resolveMediaItems().size();

        // Only a viewer opened at index 0 gets "1/N" here, for example "1/4" for four items; for
        // other start indices the counter waits for the scroll callback.
        if (size > 1 && getTargetIndex() == 0) {
            String currentIndex = "1/" + resolveMediaItems().size();

            navBarConfig = NavigationBarConfig.copy(navBarConfig, null, currentIndex, null, false, null, null, false, null, null, null, false, 2045);
            LiveDataUtilsKt.setValueSafely(getMutableState(), navBarConfig);
        }
    }

    public final List<MediaEntry> resolveMediaItems() {
        ArticleAction action = null;
        if (data != null) {
            // The type is compared with each ArticleAction's value; a missing or unknown type
            // leaves action null.
            String type = RawJsonKt.getJsonValue(data, "type").asType(String.class, false);
            if (type != null) {
                for (ArticleAction candidate : ArticleAction.values()) {
                    if (Intrinsics.areEqual(candidate.value, type)) {
                        action = candidate;
                        break;
                    }
                }
            }
        }

        // The action at ordinal 2 looks up an image by link, the one at ordinal 1 by media id.
        int branch = -1;
        // A null action keeps branch at -1, and any other action gives 0; both skip the two
        // lookups and go straight to the conversationMedia list.
        if (action != null) {
            switch (action.ordinal()) {
                case 2:
                    branch = 1;
                    break;
                case 1:
                    branch = 2;
                    break;
                default:
                    branch = 0;
                    break;
            }
        }

        if (branch != 1) {
            if (branch == 2) {
                String mediaId = RawJsonKt.getJsonValue(data, "mediaItemId").asType(String.class, true);
                if (mediaId != null) {
                    // A non-numeric id makes parseInt throw NumberFormatException, which is not
                    // caught in this method.
                    int id = Integer.parseInt(mediaId);

                    ArticleModel articleData = null;
                    if (host instanceof ArticleContext) articleData = ((ArticleContext) host).getArticle();

                    if (articleData != null) {
                        Iterable<?> mediaItems = articleData.getMediaItems();
                        if (mediaItems != null) {
                            MediaItem item = null;
                            // The first item with an equal id wins, but only images and galleries
                            // qualify, so an id that matches another kind of media is passed over.
                            for (Object candidate : mediaItems) {
                                MediaItem mi = (MediaItem) candidate;
                                Integer itemId = mi.mediaId;
                                if (itemId != null && itemId == id
                                        && (mi instanceof ImageMediaItem || mi instanceof GalleryEmbed)) {
                                    item = mi;
                                    break;
                                }
                            }

                            if (item != null) {
                                if (item instanceof ImageMediaItem) {
                                    ImageMediaItem img = (ImageMediaItem) item;
                                    return CollectionsKt.listOf(new MediaEntry(img, null));
                                }

                                // If gallery, unwrap all items
                                GalleryEmbed gallery = (GalleryEmbed) item;
                                Iterable<ImageMediaItem> images = gallery.mediaItems;
                                ArrayList<MediaEntry> galleryEntries =
                                        new ArrayList<>(CollectionsKt.collectionSizeOrDefault(images, 10));
                                for (ImageMediaItem image : images) {
                                    galleryEntries.add(new MediaEntry(image, null));
                                }
                                return galleryEntries;
                            }
                        }
                    }
                }
            }
        } else {
            String linkOut = RawJsonKt.getJsonValue(data, "link").asType(String.class, true);
            if (linkOut != null) {
                Uri url = Uri.parse(linkOut);
                if (url != null) {
                    // The image is matched on the link's "url" query parameter: a link whose query
                    // has url=A selects the first image whose coverImageLink equals A.
                    String resolved = url.getQueryParameter("url");
                    if (resolved != null) {
                        ArticleModel articleData = null;
                        if (host instanceof ArticleContext) articleData = ((ArticleContext) host).getArticle();

                        if (articleData != null) {
                            Iterable<?> mediaItems = articleData.getMediaItems();
                            if (mediaItems != null) {
                                MediaItem item = null;

                                for (Object candidate : mediaItems) {
                                    MediaItem it = (MediaItem) candidate;
                                    if (it instanceof ImageMediaItem && Intrinsics.areEqual(((ImageMediaItem) it).coverImageLink, resolved)) {
                                        item = it;
                                        break;
                                    }
                                }

                                // A link that matches no image falls through to the
                                // conversationMedia list rather than returning empty.
                                if (item != null) {
                                    ImageMediaItem img = (ImageMediaItem) item;
                                    return CollectionsKt.listOf(new MediaEntry(img, null));
                                }
                            }
                        }
                    }
                }
            }
        }

        if (data != null) {
            // Each element's "data" map becomes an image entry flagged with skipProxy true.
            // Elements with no map, or whose map create turns into null, are dropped, so the list
            // can be shorter than the input or empty.
            List<Map<String, Object>> entries = RawJsonKt.getJsonValue(data, "conversationMedia").asType(List.class, true);
            if (entries != null) {
                ArrayList<MediaEntry> mediaEntries = new ArrayList<>();

                for (Map<String, Object> item : entries) {
                    Map<String, Object> raw = RawJsonKt.getJsonValue(item, "data").asType(Map.class, true);

                    MediaEntry entry = null;

                    if (raw != null) {
                        ImageMediaItem img = ImageMediaItem.Companion.create(raw, MediaType.IMAGE, null);
                        if (img != null) {
                            Map<String, Object> extras = MapsKt.mapOf(new Pair<>("skipProxy", Boolean.TRUE));
                            entry = new MediaEntry(img, extras);
                        }
                    }

                    if (entry != null)
                        mediaEntries.add(entry);
                }

                return mediaEntries;
            }
        }

        // Reached when there is no data, no lookup matched and no conversationMedia list exists;
        // an empty result means the counter is never set.
        return EmptyList.INSTANCE;
    }

    public final int getTargetIndex() {
        int targetIndex = 0;
        if (data != null) {
            // Read as a Double and truncated toward zero by the int cast, so 2.7 gives 2; a
            // missing value keeps the default of 0.
            Double index = RawJsonKt.getJsonValue(data, "targetIndex").asType(Double.class, false);
            if (index != null)
                targetIndex = (int) index.doubleValue();
        }
        return targetIndex;
    }
}
