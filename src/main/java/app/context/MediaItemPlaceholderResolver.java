/*
 * Replacement function for regex matches. It reads the numeric id in capture group 1, finds the
 * owning article's media item with that id and returns its rendered HTML, or an empty string.
 */
package app.context;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.MatchResult;

import app.html2.MediaItem;

import java.util.List;

public final class MediaItemPlaceholderResolver extends Lambda implements Function1 {

    public final ArticleContext owner;

    public MediaItemPlaceholderResolver(ArticleContext owner) {
        super(1);
        this.owner = owner;
    }

    @Override
    public Object invoke(Object matchResult) {
        MatchResult match = (MatchResult) matchResult;
        Intrinsics.checkNotNullParameter(match, "match");

        List<String> groups = match.getGroupValues();
        String groupValue = groups.get(1);

        // A group that is not a decimal integer makes parseInt throw NumberFormatException, which
        // invoke does not catch.
        int mediaId = Integer.parseInt(groupValue);

        ArticleContext localOwner = this.owner;
        List<MediaItem> mediaItems = localOwner.getArticle().getMediaItems();

        MediaItem selected = null;

        // The first item whose mediaId equals the id wins, and items with a null mediaId are
        // skipped. Example: group "12" selects the first item with id 12.
        for (MediaItem item : mediaItems) {
            Integer id = item.mediaId;
            if (id != null && id.intValue() == mediaId) {
                selected = item;
                break;
            }
        }

        if (selected != null) {
            String rendered = selected.renderHtml(localOwner);
            if (rendered != null) {
                return rendered;
            }
        }

        return "";
    }
}
