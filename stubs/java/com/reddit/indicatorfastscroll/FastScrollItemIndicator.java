// Stand-in for com.reddit:indicator-fast-scroll (JitPack only, no registry serves it): one entry of the
// FastScrollerView index strip (the people finder shows a Text indicator per section letter).
package com.reddit.indicatorfastscroll;

/**
 * The library also has an Icon indicator; this stub has only Text.
 */
public abstract class FastScrollItemIndicator {
    public static final class Text extends FastScrollItemIndicator {
        public final String text;

        public Text(String text) {
            this.text = text;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof Text && java.util.Objects.equals(text, ((Text) other).text);
        }

        @Override
        public int hashCode() {
            return java.util.Objects.hashCode(text);
        }
    }
}
