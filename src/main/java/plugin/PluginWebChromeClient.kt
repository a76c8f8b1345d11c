/*
 * Intercepts WebView requests to open a new window. It reads the focused link's address and hands
 * it to the plugin engine's content fragment as a universal-link selection on a background
 * coroutine. The window request itself is left to the default WebChromeClient behaviour.
 */
package plugin

import android.os.Message
import android.webkit.WebChromeClient
import android.webkit.WebView
import app.core.PluginEngine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.net.parseHttpUrl

class PluginWebChromeClient(
  private val host: PluginEngine,
) : WebChromeClient() {
  override fun onCreateWindow(
    view: WebView?,
    isDialog: Boolean,
    isUserGesture: Boolean,
    resultMsg: Message?
  ): Boolean {
    // requestFocusNodeHref puts the focused link's address into the message data under "url"
    val href = view?.handler
      ?.obtainMessage()
      ?.also { view.requestFocusNodeHref(it) }
      ?.data
      ?.getString("url")
      ?.let(::parseHttpUrl)
    if (href != null) {
      // The launch does not block onCreateWindow. A null view, a missing url or an unparseable url
      // skips dispatch entirely.
      GlobalScope.launch {
        withContext(Dispatchers.IO) {
          host.pluginDispatchQueue.onContentFragment { navigationContract, targetView ->
            navigationContract.handleSelectOnUniversalLink(href, targetView)
          }
        }
      }
    }
    // The default WebChromeClient returns false, meaning no new window is created, whether or not
    // a link was dispatched.
    return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg)
  }
}
