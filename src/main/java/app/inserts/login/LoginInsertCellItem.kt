package app.inserts.login

import android.view.View
import app.context.ScreenContext
import app.insert.Insert
import app.insert.InsertItem
import app.style.CardStyle
import com.ortec.ess7.R
import json.jsonValue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class LoginInsertCellItem(
    val insert: RegisterSettings,
    context: ScreenContext,
) : InsertItem(insert, context, null) {
    override val layoutId = R.layout.cell_login_insert

    override fun createStyle(): CardStyle = AccountsTheme(appServices, cellContext())

    override fun getTitle(): String = insert.title
    /**
     * Yields null when params are null or body is not a string.
     */
    override fun getDescription(): String? = insert.params
        ?.jsonValue("body")
        .tryConvert<String>()

    /**
     * Falls back to a span of 99 when params are null or columnSpan is missing or not an integer.
     */
    override fun getColumnSpan(): Int = insert.params
        ?.jsonValue("columnSpan")
        .asInt()
        ?: 99

    override fun onClick(view: View) {
        // promptLogin is launched on the main thread and is not tied to the cell's lifetime, so it
        // keeps running after the view is gone.
        GlobalScope.launch(Dispatchers.Main) {
            appServices.model().promptLogin()
        }
    }

    override fun sourceInsert(): Insert = insert
}
