/*
 * Contract for a mentionable item: its mention limit and its text per display mode.
 */
package app.mentions2;

import app.callbacks.LabeledItem;

public interface MentionHost extends LabeledItem {
	enum DisplayMode {
		FULL,
		PARTIAL,
		NONE
	}

	int getMentionLimit();

	String getMentionText(DisplayMode mode);
}
