/*
 * Maps a list of WorkInfo onto the settings table's progress bar. The bar shows only while some
 * entry is RUNNING and displays that entry's progress.
 */
package core

import androidx.lifecycle.Observer
import androidx.work.WorkInfo
import app.context.RootContext
import com.renmetix.androidcore.engine.table.AppPreferencesTable

/**
 * Follows the "ARTICLE_IMAGES_DOWNLOAD" work for the offline-mode settings: the progress row is
 * shown while a download runs and takes the "DOWNLOAD_PROGRESS" the worker publishes.
 */
class DownloadStateObserver(private val table: AppPreferencesTable, private val context: RootContext) : Observer<List<WorkInfo>> {
    override fun onChanged(value: List<WorkInfo>) {
        // Only the first running entry counts. With none, the bar hides and its progress falls
        // back to 0, as it also does when the key is absent.
        val running = value.firstOrNull { it.state == WorkInfo.State.RUNNING }
        table.progressBar.visible.set(running != null)
        table.progressBar.progress.set(running?.progress?.getInt("DOWNLOAD_PROGRESS", 0) ?: 0)
    }
}
