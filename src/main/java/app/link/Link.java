/*
 * Contract for links that can appear as mentions: a numeric kind, the text shown to the user, and
 * a value that depends on the chosen Mode (Default, Alias or Uid).
 */
package app.link;

import com.linkedin.android.spyglass.mentions.Mentionable;

/**
 * A link that can be shown as a mention (UidLink, UrlLink): its kind, its display text and its
 * value in each mode.
 */
public interface Link extends Mentionable {

    enum Mode {
        Default,
        Alias,
        Uid
    }

    int getKind();

    String getDisplayValue();

    String getValue(Mode mode);
}
