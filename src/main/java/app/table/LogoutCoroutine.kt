package app.table

import com.renmetix.androidcore.engine.table.LogoutTable

/**
 * A logged-out user is sent to the login prompt instead, so this action always does something.
 */
internal suspend fun LogoutTable.logout() {
    if (context.userStore.isLoggedIn) {
        context.applicationModel.performLogout()
    } else {
        context.applicationModel.promptLogin()
    }
}
