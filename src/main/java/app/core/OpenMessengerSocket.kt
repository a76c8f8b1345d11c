/*
 * Asks the alerts model to open its socket connection when invoked.
 */
package app.core

internal class OpenMessengerSocket(private val appModel: CoreApplicationModel)
{
    suspend operator fun invoke() {
        appModel.alertsModel.openSocketConnection()
    }
}
