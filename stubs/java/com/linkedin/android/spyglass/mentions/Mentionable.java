/* Stand-in for LinkedIn Spyglass (com.linkedin.android.spyglass), which no reachable registry serves: only the members the app calls. */
package com.linkedin.android.spyglass.mentions;

/** Something that a MentionSpan can show (app.link.Link extends it). */
public interface Mentionable {
    /** The text a mention of this shows. */
    String getDisplayValue();
}
