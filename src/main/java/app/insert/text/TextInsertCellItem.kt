package app.insert.text

import android.util.Log
import android.view.View
import app.component.RenmetixComponent
import app.context.ScreenContext
import app.insert.Insert
import app.insert.InsertItem
import app.net.parseHttpUrl
import com.ortec.ess7.R
import json.getJsonValue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TextInsertCellItem(override val insert: Insert, context: ScreenContext)
    : InsertItem(insert, context, null) {
    override val layoutId = R.layout.cell_text_insert

    override val columnSpan: Int
        get() {
            // A missing columnSpan property falls back to 99, so the cell spans the full row; the
            // gridSettings fallback after it never runs, because 99 is never null.
            return insert.properties?.getJsonValue("columnSpan")?.asInt()
					?: 99 // make this very large
					?: gridSettings.columnCount
        }
    override val title2: String?
        get() {
            return insert.title2?.let {
                strings.translate(it).trim()
            }
        }
    override val description: String?
        get() {
            return insert.title?.let {
                strings.translate(it)
            }
        }

	/**
	 * Always visible, whatever the base class would decide.
	 */
	override val isVisible: Boolean
		get() = true

	override fun onClick(view: View) {
        when (insert.action) {
            "login" -> {
                // promptLogin is launched on Dispatchers.Main so the login prompt runs on the main
                // thread.
                GlobalScope.launch(Dispatchers.Main) {
                    context.imageLoader.promptLogin()
                }
            }
            "url" -> {
                // A missing link or one that parseHttpUrl rejects makes the tap do nothing.
                val link = insert.properties?.getJsonValue("link")?.asType<String>() ?: return
                val httpUrl = parseHttpUrl(link) ?: return

                GlobalScope.launch {
                    withContext(Dispatchers.IO) {
                        // Navigation is queued on the dispatch queue of the component for the root
                        // context's source.
                        RenmetixComponent[context.rootContext.component.holder.source].dispatchQueue.execute { navigation, target -> navigation.handleSelectOnUrl(httpUrl, target) }
                    }
                }
            }
            else -> Log.w("Insert", "unknown action specified: '${insert.action}'")
        }
    }

}
