/*
 * Fixed channel definition for bookmarks that turns the BOOKMARKS key into a ChannelJson with
 * constant fields and nulls for the rest.
 */
package app.article.model;

import com.renmetix.androidcore.engine.conf.json.ChannelJson;

public final class BookmarksChannel extends ChannelDefinition {
    public BookmarksChannel() {
        super(ChannelType.BOOKMARKS);
    }

    @Override
    public ChannelJson toChannel() {
        return new ChannelJson(1L, 0, "bookmarks", "Bookmarks", this.channelKey, null, null, null, null, null);
    }
}
