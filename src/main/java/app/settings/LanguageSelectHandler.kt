/*
 * Stores the option picked on a language checkbox row as the user's preference and tries a full
 * app refresh. It then clears the table's loading flag whether or not the refresh failed.
 */
package app.settings

import app.ui.updateValue
import app.ui.table.LanguageCheckBoxItem
import app.table.TableRow
import engine.user.User

suspend fun LanguageSelectHandler(user: User, table: LanguageViewModel, item: TableRow, selectOption: String) {
    user.setPreferenceAndPrepareSync(
        table.context.analytics,
        (item as LanguageCheckBoxItem).option.preferenceField,
        selectOption,
    )
    // A failed reload is ignored
    runCatching {
        table.context.applicationModel.initiateFullRefresh()
    }
    updateValue(table.loading, false)
}
