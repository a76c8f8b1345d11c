/*
 * Presents a text insert as a grid cell: its title and body are resolved through the project
 * string table, and a click dispatches on the insert's action. For "login", the application model
 * is asked to prompt for login on the main dispatcher. For "url", a link is read from the insert
 * params, parsed as an HTTP URL and handed to navigation from an IO context. Any other action is
 * only logged.
 */
package app.insert.text

import android.util.Log
import android.view.View
import app.context.ScreenContext
import app.insert.Insert
import app.insert.InsertItem
import app.net.parseHttpUrl
import com.ortec.ess7.R
import json.asType
import json.getJsonValue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TextInsertCellItem(val textInsert: TextInsert, context: ScreenContext)
    : InsertItem(textInsert, context, null) {
    override val viewType = R.layout.cell_text_insert

    override val columnSpan: Int
        get() {
            // A missing columnSpan property falls back to 99, so the cell spans the full row.
            return insert.params?.getJsonValue("columnSpan")?.asInt()
					?: 99 // make this very large
        }
    override val title2: String?
        get() {
            // Only the title is trimmed after lookup. The body below keeps its whitespace.
            return insert.title?.let {
                context.strings.lookupProject(it).trim()
            }
        }
    override val description: String?
        get() {
            return textInsert.body?.let {
                context.strings.lookupProject(it)
            }
        }

	/**
	 * Reported visible in every case.
	 */
	override fun isVisible(): Boolean = true

	override fun onClick(view: View) {
        when (textInsert.action) {
            "login" -> {
                GlobalScope.launch(Dispatchers.Main) {
                    context.applicationModel.promptLogin()
                }
            }
            "url" -> {
                // If the link is missing or parseHttpUrl rejects it, the click ends here and
                // nothing is logged.
                val link = insert.params?.getJsonValue("link")?.asType<String>() ?: return
                val httpUrl = parseHttpUrl(link) ?: return

                GlobalScope.launch {
                    withContext(Dispatchers.IO) {
                        // Navigation is queued on the plugin dispatch queue of the root context's
                        // graph.
                        context.rootContext.source.app.pluginDispatchQueue.onContentFragment { navigation, target -> navigation.handleSelectOnExternalUrl(httpUrl, target) }
                    }
                }
            }
            else -> Log.w("Insert", "unknown action specified: '${textInsert.action}'")
        }
    }

}
