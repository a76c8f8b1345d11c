/*
 * Opens the notification center in the content container once the content fragment is reached.
 */
package app.core

internal class OpenNotificationCenterJob(private val appModel: CoreApplicationModel)
{
    suspend operator fun invoke() {
        appModel.navigator.onContentFragment { nav, container ->
            nav.openNotificationCenter(container, null)
        }
    }
}
