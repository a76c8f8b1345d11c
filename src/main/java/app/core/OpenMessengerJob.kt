/*
 * Opens the messenger for conversationId in the content container, using the navigator's root
 * context, once the content fragment is reached.
 */
package app.core

internal class OpenMessengerJob(private val appModel: CoreApplicationModel,
                                 private val conversationId: String)
{
    suspend operator fun invoke() {
        appModel.navigator.onContentFragment { nav, container ->
            nav.openMessenger(container, nav.rootContext, conversationId)
        }
    }
}
