/*
 * Represents a notification whose payload may carry a "link" and a "msg". Selecting it opens the
 * link through the screen's view model, and its text is the message shown without styling.
 */
package app.notifications

import android.text.Spannable
import android.text.SpannableString
import android.view.View
import app.article.NotificationItem
import app.i18n.Translator
import app.net.parseHttpUrl
import json.asType
import app.context.ScreenContext
import com.renmetix.androidcore.engine.database.CoreDatabase
import json.getJsonValue
import notifications.NotificationsTable
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import java.util.Date

class ExternalNotification(
	id: Long, type: ArticleNotificationType = ArticleNotificationType.EXTERNAL, date: Date,
	data: Map<String, Any?>, read: Boolean
) : NotificationItem(id, type, date, data = data, read_status = read) {
	/**
	 * Read once at construction; stays null when "link" is absent or not a String, so content URL
	 * and selection both fall back to doing nothing extra.
	 */
	private val url = data.getJsonValue("link").asType<String>()?.let { parseHttpUrl(it) }
	
	override fun getContentUrl(index: Int): String? = url?.toString()
	
	override fun handleSelect(view: View, context: ScreenContext, table: NotificationsTable?) {
		super.handleSelect(view, context, table)
		// Base selection handling still runs when there is no link.
		val url = url ?: return
		// Runs on the IO dispatcher in GlobalScope, so it is not cancelled when the screen goes
		// away.
		GlobalScope.launch(Dispatchers.IO) {
			context.createViewModel()
				.handleSelectOnExternalUrl(url, view, false)
		}
	}
	
	override suspend fun getAttributedText(
		database: CoreDatabase, translator: Translator
	): Spannable? =
		getText(database, translator)?.let { SpannableString(it) }
	
	/**
	 * Null when data is null or "msg" is not a String, which also makes the attributed text null.
	 */
	override suspend fun getText(database: CoreDatabase, translator: Translator): String? =
		data?.getJsonValue("msg")?.asType<String>()
}
