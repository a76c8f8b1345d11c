/*
 * Writes a caught throwable, with its message and stack trace, to the error log.
 */
package app.collect

import android.util.Log

/** Logs an error that was caught and not rethrown (ReporterClient.deleteArticle). */
fun reportError(throwable: Throwable) {
    Log.e("reportError", throwable.message, throwable)
}
