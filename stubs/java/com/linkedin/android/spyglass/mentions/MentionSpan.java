/* Stand-in for LinkedIn Spyglass (com.linkedin.android.spyglass), which no reachable registry serves: only the members the app calls. */
package com.linkedin.android.spyglass.mentions;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/** A span over the text of one mention, drawn in the configured colours. */
public class MentionSpan extends ClickableSpan {
    private final Mentionable mention;
    private final MentionSpanConfig config;
    private boolean selected = false;

    public MentionSpan(Mentionable mention, MentionSpanConfig config) {
        this.mention = mention;
        this.config = config;
    }

    public Mentionable getMention() {
        return mention;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public void onClick(View widget) {
        // Toggles just this span on any view; Spyglass acts only in its MentionsEditText and
        // deselects the other spans first.
        selected = !selected;
        widget.invalidate();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(selected ? config.SELECTED_TEXT_COLOR : config.NORMAL_TEXT_COLOR);
        ds.bgColor = selected ? config.SELECTED_TEXT_BACKGROUND_COLOR : config.NORMAL_TEXT_BACKGROUND_COLOR;
        ds.setUnderlineText(false);
    }
}
