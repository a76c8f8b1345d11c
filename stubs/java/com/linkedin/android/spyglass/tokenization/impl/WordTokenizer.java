/* Stand-in for LinkedIn Spyglass (com.linkedin.android.spyglass), which no reachable registry serves: only the members the app calls. */
package com.linkedin.android.spyglass.tokenization.impl;

import com.linkedin.android.spyglass.tokenization.interfaces.Tokenizer;

/** A query starts at an explicit character and spans up to MAX_NUM_KEYWORDS words before the cursor. */
public class WordTokenizer implements Tokenizer {
    private final WordTokenizerConfig config;

    public WordTokenizer(WordTokenizerConfig config) {
        this.config = config;
    }

    @Override
    public int findTokenStart(CharSequence text, int cursor) {
        int start = cursor;
        int words = 1;
        while (start > 0) {
            char c = text.charAt(start - 1);
            if (isExplicitChar(c)) {
                return start - 1;
            }
            if (config.WORD_BREAK_CHARS.indexOf(c) >= 0) {
                if (words >= config.MAX_NUM_KEYWORDS || config.LINE_SEPARATOR.indexOf(c) >= 0) {
                    break;
                }
                words++;
            }
            start--;
        }
        // No explicit character within reach: the token is the word before the cursor.
        int wordStart = cursor;
        while (wordStart > 0 && config.WORD_BREAK_CHARS.indexOf(text.charAt(wordStart - 1)) < 0) {
            wordStart--;
        }
        return wordStart;
    }

    @Override
    public int findTokenEnd(CharSequence text, int cursor) {
        int end = cursor;
        while (end < text.length() && config.WORD_BREAK_CHARS.indexOf(text.charAt(end)) < 0) {
            end++;
        }
        return end;
    }

    @Override
    public boolean isValidMention(CharSequence text, int start, int end) {
        if (start < 0 || end > text.length() || start >= end) {
            return false;
        }
        // Only explicit mentions are queried, with at least THRESHOLD characters after the explicit character.
        return isExplicitChar(text.charAt(start)) && end - start - 1 >= config.THRESHOLD;
    }

    @Override
    public boolean isExplicitChar(char c) {
        return config.EXPLICIT_CHARS.indexOf(c) >= 0;
    }
}
