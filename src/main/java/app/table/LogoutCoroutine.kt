package app.table

import com.renmetix.androidcore.engine.table.UserAccountTable

/**
 * A logged-out user is sent to the login prompt instead, so this action always does something.
 */
internal suspend fun UserAccountTable.logout() {
    if (context.userStore.isLoggedIn) {
        context.coreApplicationModel.performLogout()
    } else {
        context.coreApplicationModel.promptLogin()
    }
}
