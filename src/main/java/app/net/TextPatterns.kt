/*
 * Regexes for finding web URLs, #hashtags and @mentions in text. A tag match includes the
 * whitespace or dot before it, and a bare # or @ also matches.
 */
package app.net

import android.util.Patterns

class TextPatterns {
    companion object {
        fun findUrls(text: String): Sequence<MatchResult> {
            val pattern = Patterns.WEB_URL
            val matcher = pattern.toRegex()
            return matcher.findAll(text, 0)
        }

        val hashTagsPattern: Regex = Regex(
            "(?:^|\\s|$)#[\\p{L}0-9_]*",
            setOf(RegexOption.IGNORE_CASE, RegexOption.MULTILINE)
        )

        val mentionTagsPattern: Regex = Regex(
            "(?:^|\\s|$|[.])@[\\p{L}0-9_]*",
            setOf(RegexOption.IGNORE_CASE, RegexOption.MULTILINE)
        )
    }
}
