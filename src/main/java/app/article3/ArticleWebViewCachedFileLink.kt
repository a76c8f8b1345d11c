/*
 * Handles a document link from the article web view, running on the IO dispatcher. It builds a
 * file name from the link's query parameters and looks for it in the "documents" cache folder. A
 * cached file is opened through a view intent, wrapped in an IntentLauncher and posted to the
 * navigation state's live data so an activity starts it once a fragment attaches. When there is no
 * cached file, it queues a download if the network is up and otherwise shows a "download later"
 * alert.
 */
package app.article3

import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import app.articleimages.DownloadFileWorker
import app.content.DialogActionListener
import app.i18n.UiStringKey
import app.net.isNetworkAvailable
import app.ui.FragmentAttachListener
import app.ui.setValueSafely
import app.core.PluginEngine
import alerts.AlertParams
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/**
 * This function either opens a cached document, downloads it, or shows an alert when offline
 */
internal suspend fun ArticleWebViewCachedFileLink(
    link: Uri,
    originalUri: Uri,
    host: ArticleWebViewClient
) = withContext(Dispatchers.IO) {
    // retrieves the arguments
    val extension: String? = link.getQueryParameter("extension")
    // The trailing underscore separates title and filename, so title "Report" with filename
    // "a.pdf" gives "Report_a.pdf".
    val title: String? = link.getQueryParameter("title")?.let { "${it}_" }
    val filename: String? = link.getQueryParameter("filename") ?: originalUri.lastPathSegment?.let {
        // The extension is appended only when missing: segment "a" with extension "pdf" becomes
        // "a.pdf", while "a.pdf" is kept as is.
        if (extension == null || it.endsWith(extension)) it else "$it.$extension"
    }

    // combines title and filename
    val fullName = "${title.orEmpty()}$filename"

    // checks if exists
    val temporaryFolder = File(host.cacheDir, "documents")
    val temporaryFile = File(temporaryFolder, fullName)
    // Names such as "../x" resolve outside the cache folder after canonicalisation, and the link
    // is then ignored.
    if (!isInsideFolder(temporaryFolder, temporaryFile)) return@withContext
    when {
        temporaryFile.exists() -> {
            // if does, open file intent
            val fileUri =
                FileProvider.getUriForFile(host.context, "com.ortec.ess7.fileprovider", temporaryFile)
            val intent = Intent(Intent.ACTION_VIEW).apply {
                setDataAndType(fileUri, host.context.contentResolver.getType(fileUri))
                // The read grant lets the receiving app open the FileProvider content URI.
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            setValueSafely(PluginEngine.from(host.context).navigationState.stateLiveData, IntentLauncher(intent))
        }
        // The download is saved under the same fullName, so a later tap on this link finds it in
        // the cache.
        isNetworkAvailable(host.context) -> DownloadFileWorker.enqueueDownload(
            originalUri,
            fullName,
            host.context
        )       // if doesn't but can, download it

        // if doesn't and can't, open alert dialog
        else -> with(PluginEngine.from(host.context)) {
            val localize = remoteConfigClient.lastConfig!!.createFormatter()
            val downloadAlert = AlertParams(
                title = localize.translate(UiStringKey.DOWNLOADS_DOWNLOAD_LATER_TITLE),
                message = localize.translate(UiStringKey.DOWNLOADS_DOWNLOAD_LATER_MESSAGE),
                confirm = localize.translate(UiStringKey.OK),
                cancel = localize.translate(UiStringKey.CANCEL)
            )
            // The dialog listener gets the same original URI and file name used for the download
            // path.
            alertController.showMessageDialog(
                downloadAlert,
                DialogActionListener(originalUri, fullName, host)
            )
        }
    }
}

private fun isInsideFolder(folder: File, file: File): Boolean {
    val folderPath = folder.canonicalFile.path
    val filePath = file.canonicalFile.path
    // Appending the separator keeps a sibling such as "documents2" from matching the "documents"
    // prefix; the folder itself never matches.
    return filePath.startsWith(folderPath + File.separator)
}

internal class IntentLauncher(val intent: Intent) : FragmentAttachListener {
    override fun onFragmentAttached(activity: FragmentActivity) = activity.startActivity(intent)
}
