package grid.messenger.conversations;

import app.article.ConversationType;
import app.context.ConversationContext;
import app.emptygrid.GridBase;
import app.navbar.BarButtonFactory;


import com.renmetix.androidcore.grid.GridLayoutType;

import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;

public final class GroupConversationList extends GridBase {
	public final boolean isGroup;
	public final GridLayoutType layoutMode;
	public final boolean hasHeader;
	public final boolean clickable;

	public GroupConversationList(ConversationContext context, Map<String, ? extends Object> feedData) {
		super(context, feedData);
		// Fixed at construction; a later change of conversation type does not add or remove the
		// settings button.
		this.isGroup = context.conversation.getType() == ConversationType.GROUP;
		this.layoutMode = GridLayoutType.REVERSED_LINEAR;
		this.hasHeader = true;
		this.clickable = true;
	}

	@Override
	public float getHorizontalGap() {
		return 0.0F;
	}

	@Override
	public boolean isShowScrollIndicator() {
		// Tied to hasHeader, which is always true, so the indicator always shows.
		return this.hasHeader;
	}

	public boolean isClickable() {
		return this.clickable;
	}

	@Override
	public List<BarButtonFactory> getRightItems() {
		// The conversation bar button is always first; group conversations also get a settings
		// button after it.
		List items = kotlin.collections.CollectionsKt.mutableListOf(new BarButtonFactory[]{new BarButtonFactory("conversation_bar", null, null, 6)});
		if (this.isGroup) {
			items.add(new BarButtonFactory("group_conversation_settings", null, null, 6));
		}
		return CollectionsKt.toList(items);
	}

	@Override
	public GridLayoutType getGridType() {
		return this.layoutMode;
	}

	@Override
	public float getVerticalGap() {
		return 0.0F;
	}

}
