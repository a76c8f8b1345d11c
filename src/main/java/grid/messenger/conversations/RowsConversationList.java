package grid.messenger.conversations;

import app.context.ProfileCollectionContext;

import com.renmetix.androidcore.grid.GridLayoutType;

import java.util.Map;

import ui.grid.GridFeedConfig;

public final class RowsConversationList extends GridFeedConfig {
	/**
	 * Rows layout with no scroll indicator and no selection, drawn compact (no spacing
	 * decoration between the rows).
	 */
	public final GridLayoutType layoutMode = GridLayoutType.ROWS;

	@Override
	public boolean isShowScrollIndicator() {
		return false;
	}

	@Override
	public boolean isSelectable() {
		return false;
	}

	@Override
	public boolean isCompact() {
		return this.interactive;
	}

	public final boolean interactive;

	@Override
	public GridLayoutType getGridType() {
		return this.layoutMode;
	}

	public RowsConversationList(ProfileCollectionContext context, Map<String, ? extends Object> feedData) {
		// The base class receives null instead of the given feed data.
		super(context, null);
		this.interactive = true;
	}

}
