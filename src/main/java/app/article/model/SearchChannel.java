/*
 * Fixed channel definition for search that turns the SEARCH key into a ChannelJson with constant
 * names and nulls for the remaining fields.
 */
package app.article.model;

import com.renmetix.androidcore.engine.conf.json.ChannelJson;

public final class SearchChannel extends ChannelDefinition {
    public SearchChannel() {
        super(ChannelType.SEARCH);
    }

    @Override // app.article.model.ChannelDefinition
    public ChannelJson toChannel() {
        return new ChannelJson(1L, 0, "Search", "Search", this.channelKey, null, null, null, null, null);
    }
}
