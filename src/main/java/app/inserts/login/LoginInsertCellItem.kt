/*
 * Shows a login card whose title comes from the insert, with body text and column span read from
 * its JSON params, and asks the application model to prompt login when tapped.
 */
package app.inserts.login

import android.view.View
import app.context.ScreenContext
import app.insert.Insert
import app.insert.InsertItem
import app.style.CardStyle
import com.ortec.ess7.R
import json.asType
import json.getJsonValue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class LoginInsertCellItem(
    val insert: RegisterSettings,
    context: ScreenContext,
) : InsertItem(insert, context, null) {
    override val viewType = R.layout.cell_login_insert

    override fun createStyle(): CardStyle = AccountsTheme(context, styleExtras)

    override val title2: String get() = insert.title
    /**
     * Null when params or the "body" key is absent.
     */
    override val description: String? get() = insert.params
        ?.getJsonValue("body")
        ?.asType<String>()

    /**
     * Falls back to 99 when params or the "columnSpan" value is missing.
     */
    override val columnSpan: Int get() = insert.params
        ?.getJsonValue("columnSpan")
        ?.asInt()
        ?: 99

    override fun onClick(view: View) {
        // GlobalScope on the main dispatcher, so the prompt outlives this cell.
        GlobalScope.launch(Dispatchers.Main) {
            context.applicationModel.promptLogin()
        }
    }

    fun sourceInsert(): Insert = insert
}
