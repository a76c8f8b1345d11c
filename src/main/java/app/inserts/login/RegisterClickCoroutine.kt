package app.inserts.login

import android.net.Uri
import kotlinx.coroutines.CoroutineScope

class RegisterClickCoroutine(
    private val owner: LoginInsertCellItem,
    private val target: String,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Each call opens the registration URL given at construction.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        owner.context.createViewModel().openUrl(Uri.parse(target))
    }
}
