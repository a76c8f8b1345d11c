/*
 * Builds the text, tap action and web link for a new-comment notification, all keyed on the
 * article that the inherited articleId names. Author fields are read lazily from the data map,
 * while the latest comment id is read once at construction. Each text method first loads the
 * article through fetchArticle and returns null when it is not found. The group variants fall back
 * to the single versions for a count of one or less. Selecting the item loads the article on the
 * IO dispatcher, then switches to the main dispatcher to open its comments.
 */
package app.notifications

import android.net.Uri
import android.text.Spannable
import android.text.SpannableString
import android.view.View
import app.article.NotificationItem
import app.article.model.ArticleDetailsWithProfiles
import app.context.ArticleContext
import app.context.ScreenContext
import app.core.PluginConstants
import app.i18n.Translator
import app.i18n.UiStringKey
import app.style.IconType
import app.style.LocalImageResource
import app.ui.boldSubstring
import app.ui.truncate
import com.renmetix.androidcore.engine.database.CoreDatabase
import json.getJsonValue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import notifications.NotificationsTable
import java.util.Date

/**
 * A missing count is passed to the base class as 1, so the item counts as one comment unless it is
 * grouped.
 */
open class NewCommentNotification(

	id: Long,
	type: ArticleNotificationType = ArticleNotificationType.NEW_COMMENT,
	cdate: Date,
	channelId: Long,
	data: Map<String, Any?>,
	extra: Map<String, Any?>?,
	isRead: Boolean,
	numberOfNotifications: Int? = null,

	) : NotificationItem(id, type, cdate, null, channelId, isRead, data, extra, numberOfNotifications ?: 1)
{

	override suspend fun getIconImage(context: ScreenContext): LocalImageResource
	{

		return IconType.COMMENTS.getImageResource()
	}

	open val author: Map<String, Any?>? by lazy {
		// The nested author object under latest.author is cast to a String-keyed map so the name
		// and image lookups below can call getJsonValue on it.
		data.getJsonValue("latest.author").asType(Map::class.java, false) as Map<String, Any?>?
	}

	val authorName by lazy {

		// Joins whichever of first and last name are present with a space, so a first name alone
		// gives just that name with no trailing space. With neither present, the empty result
		// becomes null so callers can apply their own fallback.
		listOfNotNull(
			author?.getJsonValue("firstName")?.asType(String::class.java, true),
			author?.getJsonValue("lastName")?.asType(String::class.java, true)
		).joinToString(" ").ifEmpty { null }
	}

	val authorImageUrl by lazy {
		author?.getJsonValue("profileImageUrl")?.asType(String::class.java, false)
	}

	/**
	 * Unlike the lazy properties, this is read when the object is built. It is a Double and is cut
	 * to an Int when placed in the content URL.
	 */
	open val latestCommentId: Double? = data.getJsonValue("latest.commentId").asDouble()

	private val comment by lazy {

		data.getJsonValue("comment").asType(String::class.java, false) ?: ""
	}

	override fun handleSelect(
		view: View,
		context: ScreenContext,
		notificationsTable: NotificationsTable?
	) {

		super.handleSelect(view, context, notificationsTable)

		// The database lookup runs off the main thread, and nothing is opened if the article is
		// not found.
		GlobalScope.launch(Dispatchers.IO) {

			val database = context.getDatabase()

			fetchArticle(database)?.let { articleDetails ->

				withContext(Dispatchers.Main) {

					// Both view-model calls run inside withContext(Dispatchers.Main). The comment
					// id, when known, is passed as selectedCommentId to the comments screen.
					val articleContext = ArticleContext.createWithProfiles(articleDetails, context.getRootContext())
					context.createViewModel().handleSelectOnArticleId(
						articleDetails.article.id,
						articleDetails.article.channelId,
						view
					)
					context.createViewModel().openArticleComments(
						view, articleContext,
						latestCommentId?.let { mapOf("selectedCommentId" to it) })
				}
			}
		}
	}

	suspend fun fetchArticle(database: CoreDatabase): ArticleDetailsWithProfiles? =
		database.articleDao().findArticleById(articleId!!)

	override suspend fun getAttributedText(database: CoreDatabase, translator: Translator): Spannable? {

		// The title falls back to the description, then the content, then the literal Article.
		// Only the title is checked for blank, and the result is cut to 128 characters.
		return fetchArticle(database)?.let { articleDetails ->

			val title = truncate(articleDetails.article.title
				?.takeIf { it.isNotBlank() }
				?: articleDetails.article.descr
				?: articleDetails.article.content
				?: "Article", 128)

			val userName = authorName ?: "Unkown user"

			val text: String = translator.translate(UiStringKey.NOTIFICATION_NEW_COMMENT)

			// The two %@ placeholders are filled in order: user name first, then title
			val replaced = text
				.replaceFirst("%@", userName)
				.replaceFirst("%@", title)

			SpannableString(replaced).also { ss ->

				ss.boldSubstring(userName)
				ss.boldSubstring(title)
			}
		}
	}

	override suspend fun getAttributedTextForGroup(database: CoreDatabase, translator: Translator, numberOfNotifications: Int): Spannable? {

		// A count of one or less reuses the single wording, which includes the author's name.
		if (numberOfNotifications <= 1) return getAttributedText(database, translator)


		return fetchArticle(database)?.let { articleDetails ->

			val title = articleDetails.article.title
				?.takeIf { it.isNotBlank() }
				?: articleDetails.article.descr
				?: articleDetails.article.content
				?: "Article"

			val numberOfNotificationsString = numberOfNotifications.toString()
			val text: String = translator.translate(UiStringKey.NOTIFICATION_NEW_COMMENTS)

			// replace fills every %d and %@, unlike replaceFirst above, and here the title is not
			// truncated. For 3 comments, the string 3 is inserted and bolded.
			val replaced = text
				.replace("%d", numberOfNotificationsString)
				.replace("%@", title)

			SpannableString(replaced).also { ss ->

				ss.boldSubstring(numberOfNotificationsString)
				ss.boldSubstring(title)
			}
		}
	}

	/**
	 * Plain-string twin of getAttributedText, with the same title fallback and placeholder order
	 * but no bold spans.
	 */
	override suspend fun getText(database: CoreDatabase, translator: Translator): String?
	{

		return fetchArticle(database)?.let { articleDetails ->

			val title = truncate(articleDetails.article.title
				?.takeIf { it.isNotBlank() }
				?: articleDetails.article.descr
				?: articleDetails.article.content
				?: "Article", 128)

			val userName = authorName ?: "Unkown user"

			val text: String = translator.translate(UiStringKey.NOTIFICATION_NEW_COMMENT)

			// The two %@ placeholders are filled in order: user name first, then title
			text
				.replaceFirst("%@", userName)
				.replaceFirst("%@", title)
		}
	}

	override suspend fun getTextForGroup(
		database: CoreDatabase,
		translator: Translator,
		notificationsCount: Int,
	): String? {

		if (notificationsCount <= 1) return getText(
			database,
			translator
		)

		return fetchArticle(database)?.let { articleDetails ->

			val title = articleDetails.article.title
				?.takeIf { it.isNotBlank() }
				?: articleDetails.article.descr
				?: articleDetails.article.content
				?: "Article"

			val numberOfNotificationsString = notificationsCount.toString()
			val text: String = translator.translate(UiStringKey.NOTIFICATION_NEW_COMMENTS)

			text
				.replace("%d", numberOfNotificationsString)
				.replace("%@", title)
		}
	}

	override fun getContentUrl(numberOfNotifications: Int): String?
	{
		// Without a configured host, no link is built.
		val host = PluginConstants.hosts.firstOrNull() ?: return null

		return Uri.parse("https://$host/").buildUpon()?.also { builder ->

			channelId?.let {
				builder.appendPath("c").appendPath(it.toString())
			}

			articleId?.let {
				builder.appendPath("a").appendPath(it.toString())
			}

			if(numberOfNotifications == 1) {

				latestCommentId?.let {
					builder.appendPath("comment").appendPath(it.toInt().toString())
				}

			} else {

				builder.appendPath("comments")
			}

		}?.toString()
	}
}
