/*
 * Handles page errors and link clicks for a WebView. HTTP error responses go to the callback. A
 * crashed render process shows an unknown-error dialog. Custom-scheme links with an http "url"
 * parameter, and links to listed hosts, are passed on an IO coroutine to the engine's dispatch
 * queue for the content fragment's navigation. Other links load in the WebView.
 */
package plugin

import android.util.Log
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import app.core.PluginConstants
import app.core.PluginEngine
import app.net.parseHttpUrl
import alerts.AlertParams
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PluginWebViewClient(
		val engine: PluginEngine,
		private val responseCallback: (WebResourceResponse?) -> Unit
) : WebViewClient() {

	/**
	 * Stays null until a custom-scheme link is intercepted, then holds a fresh random UUID that is
	 * also sent as the webview_id query parameter.
	 */
	var webViewId: String? = null

	override fun onReceivedHttpError(view: WebView, request: WebResourceRequest, errorResponse: WebResourceResponse?) {
		if(errorResponse != null) {
			Log.e("PluginWebViewClient", "HttpError: ${errorResponse.statusCode}")
			// Null error responses are only passed to the superclass, never to the callback.
			responseCallback(errorResponse)
		}
		super.onReceivedHttpError(view, request, errorResponse)
	}

	override fun onRenderProcessGone(view: WebView, detail: RenderProcessGoneDetail): Boolean {
		Log.e("WebViewClient", "Error loading html - Render Process Gone")
		// Without a loaded remote config no dialog is shown. True is still returned, which tells
		// WebView the crash was handled so the app process is not ended.
		val fmt = engine.remoteConfigClient.lastConfig?.createFormatter() ?: return true
		engine.alertController.showMessageDialog(AlertParams.unknownError(fmt), null)
		return true
	}

	override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
		val scheme = request.url.scheme
		// Only the first entry of PluginConstants.schemes is checked for the scheme.
		if(scheme != null && PluginConstants.schemes.firstOrNull()?.contains(scheme) == true) {
			// Custom scheme links carry the target in the "url" query parameter
			val urlStr = request.url.getQueryParameter("url")
			val url = if(urlStr != null) parseHttpUrl(urlStr) else null
			if(url != null) {
				webViewId = UUID.randomUUID().toString()

				val fixedUrl = url.newBuilder().apply {
					addQueryParameter("webview_id", webViewId)
				}.build()

				GlobalScope.launch {
					withContext(Dispatchers.IO) {
						engine.pluginDispatchQueue.onContentFragment { navigation, innerView ->
							navigation.handleSelectOnExternalUrl(fixedUrl, innerView, true)
						}
					}
				}
				// Returning true stops the WebView from loading the custom-scheme link itself.
				return true
			}
		}

		val str = request.url.toString()
		val url = parseHttpUrl(str) ?: return false
		if(url.host in PluginConstants.hosts) {
			GlobalScope.launch {
				withContext(Dispatchers.IO) {
					engine.pluginDispatchQueue.onContentFragment { navigation, view ->
						navigation.handleSelectOnExternalUrl(url, view)
					}
				}
			}
			return true
		}

		// Links that are not http URLs, or whose host is not listed, load in this WebView as
		// usual.
		return false
	}

}
