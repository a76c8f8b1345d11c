/*
 * Refreshes one channel through the timeline client while the model's isRefreshing flag is raised.
 */
package app.core

import android.util.Log
import app.article.BasicChannel
import app.ui.setValueSafely

internal class RefreshChannelJob(private val appModel: CoreApplicationModel,
                                  private val channel: BasicChannel)
{
    suspend operator fun invoke() {
        appModel.isRefreshing.setValueSafely(true)
        // runCatching logs any failure, so a failed refresh still reaches the reset of
        // isRefreshing below.
        runCatching {
            appModel.timelineClient.refresh(listOf(channel))

        }.onFailure { Log.e("CoreAppModel", "refreshChannel", it) }

        appModel.isRefreshing.setValueSafely(false)
    }
}
