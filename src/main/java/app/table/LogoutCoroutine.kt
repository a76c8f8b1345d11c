/*
 * A suspend function, called with a coroutine scope, that logs the user out through the
 * application model when logged in and otherwise prompts a login.
 */
package app.table

import com.renmetix.androidcore.engine.table.LogoutTable
import kotlinx.coroutines.CoroutineScope

class LogoutCoroutine(private val table: LogoutTable) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) = with(table) {
    if (context.source.app.authRepository.isLoggedIn) {
        context.applicationModel.performLogout()
    } else {
        context.applicationModel.promptLogin()
    }
  }
}
