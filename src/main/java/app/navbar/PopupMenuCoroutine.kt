package app.navbar

import android.view.View
import android.widget.PopupMenu
import app.article.Source
import app.context.ChannelContext
import app.context.ScreenContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ChannelContext.popupMenu(popupMenu: PopupMenu, assets: ScreenContext, popupView: View) {
	val id = channel.id
	val i = channel.category
	// Runs on the caller's dispatcher; only listener setup and show move to the main thread.
	val sitesList = database.sourceDao().getSourcesByChannel(id, i)
	sitesList.forEachIndexed { index: Int, site: Source ->
		popupMenu.menu.add(0, 0, index, site.localizedTitle(assets.strings))
	}
	// PopupMenu must be shown from the main thread.
	withContext(Dispatchers.Main) {
		popupMenu.setOnMenuItemClickListener(PopupMenuItemListener(sitesList, assets, this@popupMenu, popupView))
		popupMenu.show()
	}
}
