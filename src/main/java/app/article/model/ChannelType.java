/*
 * Lists the built-in channel kinds, each carrying the string key used as its channel key.
 */
package app.article.model;

public enum ChannelType {
    BOOKMARKS("bookmarks_channel"),
    SEARCH("search_channel");
    
    public final String key;

    ChannelType(String key) {
        this.key = key;
    }
}
