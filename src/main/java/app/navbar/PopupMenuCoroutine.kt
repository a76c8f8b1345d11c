/*
 * Fills a popup menu with the sources of one channel and then shows it. Clicks on its items go to
 * a PopupMenuItemListener built from the same source list.
 */
package app.navbar

import android.view.View
import android.widget.PopupMenu
import app.article.Source
import app.context.ChannelContext
import app.context.ScreenContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PopupMenuCoroutine(private val channelContext: ChannelContext, private val popupMenu: PopupMenu, private val screenContext: ScreenContext, private val popupView: View) : suspend (CoroutineScope) -> Unit {
override suspend fun invoke(scope: CoroutineScope) = with(channelContext) {
	val id = channel.id
	val category = channel.category
	val sitesList = database.sourceDao().getSourcesByChannel(id, category)
	// Every item shares group 0 and item id 0, so only the order, taken from the list index, tells
	// items apart.
	sitesList.forEachIndexed { index: Int, site: Source ->
		popupMenu.menu.add(0, 0, index, site.localizedTitle(screenContext.strings))
	}
	// Attaching the listener and showing the menu run on the main thread; the database query above
	// runs on the caller's dispatcher.
	withContext(Dispatchers.Main) {
		popupMenu.setOnMenuItemClickListener(PopupMenuItemListener(sitesList, screenContext, channelContext, popupView))
		popupMenu.show()
	}
}
}
