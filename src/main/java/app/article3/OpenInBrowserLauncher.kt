/*
 * When invoked, parses the stored url string into a Uri and hands it to the supplied content
 * navigation to open.
 */
package app.article3

import android.net.Uri
import android.view.View
import app.content.ContentNavigation

class OpenInBrowserLauncher(
    private val url: String
) {
    suspend operator fun invoke(
        contentNavigation: ContentNavigation,
       v: View
    ) {
        val uri = Uri.parse(url)
        contentNavigation.openUrl(uri)
    }
}
