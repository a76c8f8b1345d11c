/*
 * Runs a native action and returns its result to page script as handleActionResponse(actionId,
 * {"htmlString": result}). A null result interpolates as a literal null. Any failure is captured
 * by runCatching.
 */
package app.article3

import app.context.ArticleContext
import com.renmetix.androidcore.engine.article.ArticleWebView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ArticleWebViewNativeAction(
    context: ArticleContext,
    params: Map<String, Any>,
    webView: ArticleWebView,
    actionId: String
) = runCatching {
    val response = executeNativeAction(context, params)?.run {
        json.JsonKt.moshi().adapter(Any::class.java).toJson(mapOf("htmlString" to this))
    }
    withContext(Dispatchers.Main) {
        webView.evaluateJavascript(
            "handleActionResponse(\"$actionId\", $response)",
            null
        )
    }
}
