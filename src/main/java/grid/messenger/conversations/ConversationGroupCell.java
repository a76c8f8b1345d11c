/*
 * Builds a conversation list cell for a group conversation, choosing its layout, and with it its
 * view type, from whether the conversation is automatic.
 */
package grid.messenger.conversations;

import android.view.View;

import app.context.ConversationContext;
import app.context.ScreenContext;

import kotlin.jvm.functions.Function2;

import com.ortec.ess7.R;

import java.util.Map;

import kotlin.Unit;

/**
 * Conversation cell for group conversations; automatic groups use their own layout.
 */
public final class ConversationGroupCell extends ConversationCellItem {
	public final int layoutRes;

	@Override
	public int getViewType() {
		return layoutRes;
	}

	public ConversationGroupCell(
			ConversationContext context,
			Map<String, ? extends Object> feedData,
			Function2<? super View, ? super ScreenContext, Unit> onClick
	) {
		super(context, feedData, onClick);
		// The layout id doubles as the view type, so automatic and ordinary group cells report
		// different view types.
		this.layoutRes = context.conversation.getAuto() ? R.layout.cell_conversation_auto_group_item : R.layout.cell_conversation_group_item;
	}

}
