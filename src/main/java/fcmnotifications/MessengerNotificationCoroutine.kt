/*
 * Handles a push payload carrying a chat message. The "message" entry of the data map is turned
 * back into JSON and parsed into a Message. The message is then stored through a messenger client
 * and shown as a chat notification only while the application is active. Failures while parsing,
 * storing or showing are logged and not rethrown.
 */
package fcmnotifications

import android.util.Log
import app.core.PluginEngine
import json.mapType
import json.moshi
import json.getJsonValue
import app.messenger.MessengerClient
import app.notifications2.MessengerNotificationsManager
import com.renmetix.androidcore.CoreApplication
import com.renmetix.androidcore.engine.messenger.json.Message
import com.renmetix.androidcore.engine.notifications.fcm.CoreFirebaseMessagingService

internal class MessengerNotificationCoroutine
(
    private val service: CoreFirebaseMessagingService,
    private val data: Map<String, Any>
)
{
    // Returns silently when the payload has no map-shaped "message" entry or a serialisation step
    // yields null; exceptions thrown before the try block are not caught here.
    suspend fun handleMessengerNotification()
    {
        val appContext = service.applicationContext
        val appModel = PluginEngine.from(appContext).applicationModel

        // Retrieve JSON message
        val jsonDict = data.getJsonValue("message")
            .asType(Map::class.java, true) as? Map<String, Any> ?: return
        // Re-encodes the map as a JSON string so the Message adapter can parse it into its typed
        // form.
        val messageJson = moshi.adapter<Map<String, Any>>(mapType).toJson(jsonDict) ?: return

        val savedService = service
        val savedData = data

        // Parse JSON
        try
        {
            // Parse
            val message = moshi.adapter(Message::class.java).fromJson(messageJson) ?: return

            // Create messenger client
            val application = savedService.application as CoreApplication
            // An active application gets its own client built from the engine's preferences,
            // service factory and database; otherwise the app model's alertsModel stores the
            // message.
            val messengerClient = if (application.active)
            {
                // Create service
                val messengerService = PluginEngine.from(appContext).serviceFactory

                // Create a separate messenger client for showing the notification
                MessengerClient(PluginEngine.from(appContext).preferences, messengerService, PluginEngine.from(appContext).database)
            }
            else
            {
                // Get messenger client
                appModel.alertsModel
            }

            // Store message
            messengerClient.storeIncomingMessage(message)

            // Handle local notification
            val application2 = savedService.application as CoreApplication

            // Show the chat notification only while the application is active
            if (application2.active)
            {
                // Create notifications manager
                val notificationsManager = MessengerNotificationsManager(savedService.applicationContext)

                notificationsManager.showChatNotification(message, savedData, null)
            }
        }
        catch (t: Throwable)
        {
            Log.e("FCMMessagingService", "Error handling chat message", t)
        }
    }

}
