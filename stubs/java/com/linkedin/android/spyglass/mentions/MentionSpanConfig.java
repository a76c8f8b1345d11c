/* Stand-in for LinkedIn Spyglass (com.linkedin.android.spyglass), which no reachable registry serves: only the members the app calls. */
package com.linkedin.android.spyglass.mentions;

/** Colours of a mention span: normal text/background and selected text/background. */
public class MentionSpanConfig {
    public final int NORMAL_TEXT_COLOR;
    public final int NORMAL_TEXT_BACKGROUND_COLOR;
    public final int SELECTED_TEXT_COLOR;
    public final int SELECTED_TEXT_BACKGROUND_COLOR;

    public MentionSpanConfig(int normalTextColor, int normalTextBackgroundColor, int selectedTextColor, int selectedTextBackgroundColor) {
        NORMAL_TEXT_COLOR = normalTextColor;
        NORMAL_TEXT_BACKGROUND_COLOR = normalTextBackgroundColor;
        SELECTED_TEXT_COLOR = selectedTextColor;
        SELECTED_TEXT_BACKGROUND_COLOR = selectedTextBackgroundColor;
    }
}
