package notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import com.ortec.ess7.R
import java.util.UUID

class NotificationHelper(private val context: Context) {
    private val channelId = context.getString(R.string.local_notification_channel_id) // channelId (het kanaal)

    private val manager by lazy { context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager} // de notifyManager zelf

    fun buildNotification(localNotification: LocalNotification): Notification { // samenstellen van het bericht op basis van een custom object
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { // maak een kanaal aan indien Android 8 of later
            // Create the NotificationChannel
            val channel = NotificationChannel(channelId, "App notifications", NotificationManager.IMPORTANCE_LOW)
            channel.setShowBadge(false) // don't show dot
            // Creating a channel that already exists is a no-op, so calling this on every build is
            // harmless but later changes to importance or badge are ignored.
            manager.createNotificationChannel(channel)  // maak het kanaal aan op basis van de manager
        }
        val builder = NotificationCompat.Builder(context, channelId).apply { // deze is voor alle versies! maak een builder op basis van de context en het kanaal
            setPriority(NotificationCompat.PRIORITY_LOW)
            setSmallIcon(R.drawable.notificationicon) // app icon
            setContentTitle(localNotification.title) // deze creatie gebeurt op basis van de meegegevenen parameter in @LocalNotification
            setContentText(localNotification.message)
            setStyle(NotificationCompat.BigTextStyle().bigText(localNotification.message)) // volledige tekst tonen
            // The notification is removed when tapped, which only matters when a content intent is
            // set.
            setAutoCancel(true)
            localNotification.contentIntent?.also { setContentIntent(it) } // indien we een contentIntent hebben, set die ook
            if (localNotification.playSound) setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))  // als we een geluid willen, voeg dat toe
            // Progress is out of 100, so a value of 40 draws the bar 40% full; the bar is
            // determinate because indeterminate is false.
            if (localNotification.showProgress) setProgress(100, localNotification.progress, false) // als we een progress hebben, voeg die ook toe als progress display
        }

        val notification = builder.build() // bouw de notificatie
        return notification // en geef terug
    }

    fun post(localNotification: LocalNotification): Int { // plaats op basis van een LocalNotification object
        val notification = buildNotification(localNotification) // bouw de notificatie
        // Without a caller id a random one is used, so the returned id is the only way to update
        // or cancel this notification later; collisions are possible but unlikely.
        val id = localNotification.id ?: UUID.randomUUID().hashCode() // haal de id op, of maak een willekeurige
        manager.notify(id, notification) // toon de notificatie met de manager die Context.NOTIFICATION_SERVICE als argument heeft meegekregen
        return id // en retourneer dit ook
    }

    fun cancelNotification(id: Int) = manager.cancel(id)
}
