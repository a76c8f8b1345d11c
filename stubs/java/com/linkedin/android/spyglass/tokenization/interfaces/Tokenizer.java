/* Stand-in for LinkedIn Spyglass (com.linkedin.android.spyglass), which no reachable registry serves: only the members the app calls. */
package com.linkedin.android.spyglass.tokenization.interfaces;

/** Finds the bounds of the mention query around a cursor position. */
public interface Tokenizer {
    int findTokenStart(CharSequence text, int cursor);

    int findTokenEnd(CharSequence text, int cursor);

    boolean isValidMention(CharSequence text, int start, int end);

    boolean isExplicitChar(char c);
}
