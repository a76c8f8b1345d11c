/*
 * Grid feed configuration whose only change from its base is that search is switched on, through a
 * flag the constructor sets to true.
 */
package grid.messenger.conversations;

import app.context.ProfileCollectionContext;

import java.util.Map;

import ui.grid.GridFeedConfig;

public final class SelectableConversation extends GridFeedConfig {
	public final boolean selectable2;

	public SelectableConversation(ProfileCollectionContext context, Map<String, ? extends Object> feedData) {
		super(context, feedData);
		this.selectable2 = true;
	}

	@Override
	public boolean isSearchable() {
		return this.selectable2;
	}

}
