/*
 * Static helpers that Java reaches as DateHelper.x() through @JvmStatic: day counts, rewriting of
 * media links for article HTML, locale date strings and a text checksum; the object keeps no
 * state.
 */
package app.net

import android.content.ContentResolver
import android.net.Uri
import app.context.ArticleContext
import com.renmetix.androidcore.engine.article.ArticleUrlScheme
import android.text.format.DateUtils
import java.text.DateFormat
import java.util.Date
import util.normalize
import java.util.concurrent.TimeUnit

/**
 * Date and link helpers the callers reach under this name.
 */
object DateHelper {
    /** Whole days elapsed from [from] to [to]; 47 hours count as 1 day, a later [from] gives a negative count. */
    @JvmStatic
    fun daysBetween(from: Date, to: Date): Long = TimeUnit.MILLISECONDS.toDays(to.time - from.time)

    /**
     * The address article HTML uses for a media link: a local file or content URI (media of a post
     * not sent yet) goes through the o4c-local-content-uri scheme that ArticleWebViewClient serves
     * from the content resolver; any other link is used as it is.
     */
    @JvmStatic
    fun resolveUrl(url: String, context: ArticleContext): String {
        // A relative link such as images/a.png has no scheme, so it falls through unchanged.
        val scheme = Uri.parse(url).scheme
        // Only the content and file schemes are rewritten.
        return if (scheme == ContentResolver.SCHEME_CONTENT || scheme == ContentResolver.SCHEME_FILE) {
            ArticleUrlScheme.LOCAL_CONTENT_URI.scheme + "://?uri=" + Uri.encode(url)
        } else {
            url
        }
    }

    /** The date and time in the device locale (medium date, short time), e.g. for notification rows. */
    @JvmStatic
    fun format(date: Date): String = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(date)

    /** A past date relative to now ("5 minutes ago", "yesterday"), for article cells. */
    @JvmStatic
    fun formatPastDate(date: Date): String = DateUtils.getRelativeTimeSpanString(date.time).toString()

    /** Checksum of a text (the same MD5 hex as util.normalize), used as a cache key. */
    @JvmStatic
    fun hash(text: String): String = text.normalize()
}
