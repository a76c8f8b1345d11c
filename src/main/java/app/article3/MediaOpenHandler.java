/*
 * Handles an open-media request from an article web view, bound to the view passed to the
 * constructor under the name openMedia with a single Map parameter. It reads the request map and
 * refuses image items that carry their own link. Otherwise it hands the whole request to
 * OpenMediaCoroutine. Nothing happens when the view has no article context.
 */
package app.article3;

import android.util.Log;

import com.renmetix.androidcore.engine.article.ArticleWebView;

import java.util.Iterator;
import java.util.Map;

import app.context.ArticleContext;
import app.html2.ImageMediaItem;
import app.html2.MediaItem;
import json.RawJsonKt;
import tk.z0_2;

public final class MediaOpenHandler extends di.g_2 implements kotlin.jvm.functions.Function1 {
    public MediaOpenHandler(Object obj) {
        super(1, obj, ArticleWebView.class, "openMedia", "openMedia(Ljava/util/Map;)V", 0);
    }

    @Override
    public Object i(Object obj) {
        Map map = (Map) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(map, "p0");
        ArticleWebView articleWebView = (ArticleWebView) this.h;
        ArticleContext articleContext = articleWebView.articleContext;
        if (articleContext != null) {
            String value = (String) RawJsonKt.getJsonValue(map, "mediaItemId", false, 2).getValue(String.class, true);
            if (value != null) {
                // A non-numeric mediaItemId makes parseInt throw NumberFormatException, which is
                // not caught here.
                int parseInt = Integer.parseInt(value);
                // Finds the first media item whose mediaId equals the parsed id; items with a null
                // mediaId never match.
                Iterator<MediaItem> it = articleContext.getArticle().getMediaItems().iterator();
                MediaItem mediaItem = null;
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    MediaItem candidate = it.next();
                    Integer num = candidate.mediaId;
                    if (num != null && num.intValue() == parseInt) {
                        mediaItem = candidate;
                        break;
                    }
                }
                // Only a matched ImageMediaItem with a link stops the request. An unmatched id,
                // another item type or a missing mediaItemId still goes on to open the media.
                if (mediaItem != null && (mediaItem instanceof ImageMediaItem) && ((ImageMediaItem) mediaItem).hasLink()) {
                    Log.w("ArticleWebView", "This ImageMediaItem has a link...not handling it");
                    return kotlin.Unit.INSTANCE;
                }
            }
            // The full request map, not just the id, is passed on with the context and view.
            th.a_2.E(z0_2.g, vk.l_2.a, 0, new OpenMediaCoroutine(articleContext, map, articleWebView, null), 2, null);
        }
        return kotlin.Unit.INSTANCE;
    }
}
