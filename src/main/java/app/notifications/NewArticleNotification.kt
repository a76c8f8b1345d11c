/*
 * Builds the display text, link and icon for a notification about a new article in a channel. The
 * text methods come in spanned and plain pairs that follow the same rules, and both load the
 * article through getArticle. Grouped variants switch to a channel-level summary once more than
 * one notification is combined. Selection and icon lookup go through the view model created from
 * the ScreenContext.
 */
package app.notifications

import android.net.Uri
import android.text.Spannable
import android.text.SpannableString
import android.view.View
import app.article.NotificationItem
import app.article.model.ArticleDetailsWithProfiles
import app.context.ChannelContext
import app.context.ScreenContext
import app.core.PluginConstants
import app.i18n.Translator
import app.i18n.UiStringKey
import app.style.LocalImageResource
import app.ui.boldSubstring
import app.ui.truncate
import com.renmetix.androidcore.engine.database.CoreDatabase
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import notifications.NotificationsTable

class NewArticleNotification(
	id: Long, type: ArticleNotificationType = ArticleNotificationType.NEW_ARTICLE, cdate: Date, channelId: Long, articleId: Long, data: Map<String, Any?>, read: Boolean
) : NotificationItem(id, type, cdate, channelId, articleId, read, data) {

	/**
	 * Prefers the lookup scoped to the channel's id and category, and falls back to a plain id
	 * lookup when the channel or scoped article is missing; channelId and articleId must be
	 * non-null or the `!!` throws.
	 */
	suspend fun getArticle(database: CoreDatabase): ArticleDetailsWithProfiles? {
		val channel = database.channelDao().getChannelByIdOrNull(channelId!!)
		val article = channel?.let {
			database.articleDao().findArticleWithSource(articleId!!, it.id, it.category)
		}

		return article ?: database.articleDao().findArticleById(articleId!!)
	}

	override suspend fun getAttributedText(database: CoreDatabase, translator: Translator): Spannable? {
		val article = getArticle(database) ?: return null

		// Falls back to the description or content when the title is blank.
		val content = article.article.let {
			if (!it.title.isNullOrBlank()) {
				it.title
			} else {
				it.descr ?: it.content ?: ""
			}
		}
		val result = content?.truncate(128)

		// For social sources, the author comes from the profile's full name, then the article's
		// author name, then a fixed fallback, and is prefixed as "author: text".
		return if (article.source.isSocial) {
			val author =
				article.authorsProfile?.fullName
				?: article.article.authorName
				?: "Unknown user"
			val combined = "$author: $result"
			SpannableString(combined).apply {
				// Only the author part is bolded, so the article text stays in normal weight.
				boldSubstring(author)
			}
		} else {
			SpannableString(result)
		}
	}

	override suspend fun getAttributedTextForGroup(database: CoreDatabase, translator: Translator, count: Int): Spannable? {
		// A group of one renders exactly like a single notification.
		if (count <= 1) {
			return getAttributedText(database, translator)
		}

		val channel = database.channelDao().getChannelByIdOrNull(channelId!!)
		val title = channel?.localizedTitle(translator) ?: "Unknown"
		val countText = count.toString()
		val baseText = translator.translate(UiStringKey.NOTIFICATION_NEW_ARTICLES_IN_CHANNEL_TEXT)
		// "%d" is replaced before "%@", so a channel title containing "%d" is left intact; with
		// count 3 and title "News", "%d new in %@" becomes "3 new in News".
		val result = baseText
			.replace("%d", countText)
			.replace("%@", title)

		return SpannableString(result).apply {
			// Both the count and the title are bolded wherever they first match in the final
			// string.
			boldSubstring(countText)
			boldSubstring(title)
		}
	}

	override fun getContentUrl(type: Int): String? {
		// With no configured host there is no link at all.
		val host = PluginConstants.hosts.firstOrNull() ?: return null
		val builder = Uri.parse("https://${host}/").buildUpon()

		channelId?.let { builder.appendPath("c").appendPath(it.toString()) }
		if (type == 1) {
			articleId?.let { builder.appendPath("a").appendPath(it.toString()) }
		}

		return builder.toString()
	}

	/**
	 * Plain-text twin of getAttributedText, with the same fallbacks and truncation.
	 */
	override suspend fun getText(database: CoreDatabase, translator: Translator): String? {
		val article = getArticle(database) ?: return null

		// Falls back to the description or content when the title is blank.
		val content = article.article.let {
			if (!it.title.isNullOrBlank()) {
				it.title
			} else {
				it.descr ?: it.content ?: ""
			}
		}
		val result = content?.truncate(128)

		return if (article.source.isSocial) {
			val author =
				article.authorsProfile?.fullName
				?: article.article.authorName
				?: "Unknown user"
			"$author: $result"
		} else {
			result
		}
	}

	/**
	 * Plain-text twin of getAttributedTextForGroup.
	 */
	override suspend fun getTextForGroup(database: CoreDatabase, translator: Translator, count: Int): String? {
		if (count <= 1) {
			return getText(database, translator)
		}

		val channel = database.channelDao().getChannelByIdOrNull(channelId!!)
		val title = channel?.localizedTitle(translator) ?: "Unknown"
		val countText = count.toString()
		val baseText = translator.translate(UiStringKey.NOTIFICATION_NEW_ARTICLES_IN_CHANNEL_TEXT)

		return baseText
			.replace("%d", countText)
			.replace("%@", title)
	}

	override fun handleSelect(view: View, context: ScreenContext, table: NotificationsTable?) {
		super.handleSelect(view, context, table)

		// Runs after the base handling and off the main thread, so the call returns before the
		// article is opened.
		GlobalScope.launch(Dispatchers.IO) {
			context.createViewModel().handleSelectOnArticleId(articleId!!, channelId, view)
		}
	}

	override suspend fun getIconImage(context: ScreenContext): LocalImageResource {
		val channel = withContext(Dispatchers.IO) {
			context.database.channelDao().getChannelByIdOrNull(channelId!!)
		}

		// Uses the icon of a tab matching this channel, otherwise the base icon.
		if (channel != null) {
			val channelTab =
				context.createViewModel().findTabMatchingContext(ChannelContext(channel, context))

			channelTab?.icon?.let { return it }
		}

		return super.getIconImage(context)
	}
}
