/*
 * Receives push messages and routes each one by the "tag" entry in its data. Chat pushes are
 * handed to a messenger coroutine, and notification-center pushes refresh or load the notification
 * center depending on whether the app is active. Any other message with a "message" entry is
 * posted as a system notification that opens CoreActivity. New tokens are written into a LiveData
 * kept in the companion object, so every service instance the system creates shares one token
 * holder and one notification id counter.
 */
package com.renmetix.androidcore.engine.notifications.fcm

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.lifecycle.MutableLiveData
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.renmetix.androidcore.CoreActivity
import com.renmetix.androidcore.CoreApplication
import com.ortec.ess7.R
import app.core.PluginEngine
import notifications.content.NotificationCenterClient
import json.getJsonValue
import json.mapType
import json.moshi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.ui.setValueSafely
import fcmnotifications.MessengerNotificationCoroutine
import fcmnotifications.NotificationCenterLoadCoroutine
import fcmnotifications.NotificationCenterRefreshCoroutine
import androidx.lifecycle.viewModelScope
import app.timeline.TimelineClient
import java.util.concurrent.atomic.AtomicInteger

class CoreFirebaseMessagingService: FirebaseMessagingService() {

	companion object {
		/**
		 * Starting value of the id counter, so the first default push after process start is shown
		 * with id 0.
		 */
		const val defaultNotificationId = 0

		// One token holder for every instance: the system creates the service that gets onNewToken,
		// while CoreActivity observes through an instance of its own.
		private val sharedTokenLiveData: MutableLiveData<String?> = MutableLiveData()

		// One id counter for every instance, as the system may create a new service per message.
		private val sharedNotificationIdCounter = AtomicInteger(defaultNotificationId)
	}

	/**
	 * Because this is a var, reassigning it on one instance makes onNewToken on that instance
	 * write to the new holder instead of the shared one.
	 */
	var tokenLiveData: MutableLiveData<String?> = sharedTokenLiveData

	/**
	 * Each default push gets its own id, so a new one is added beside earlier ones instead of
	 * replacing them. Ids count up from 0 for as long as the process lives.
	 */
	private val notificationIdCounter = sharedNotificationIdCounter

	/**
	 * A tag other than "chat" or "notificationcenter", including no tag at all, falls through to
	 * the default push, which still needs a "message" entry.
	 */
	override fun onMessageReceived(remoteMessage: RemoteMessage) {
		remoteMessage.data.isNotEmpty()
		var tag:String? = null
			if (remoteMessage.data.containsKey("tag")) {
				tag = remoteMessage.data["tag"]
			}
		if (tag == "chat") {
			if (remoteMessage.data.containsKey("data")) {
				// The "data" value is JSON text parsed into a map, and its "chatData" entry must
				// itself be a map; if any step yields null the chain stops and the error below is
				// logged.
				remoteMessage.data["data"]?.let { json ->
					moshi.adapter<Map<String, Any?>>(mapType).fromJson(json)?.let { jsonDict ->
						(jsonDict.getJsonValue("chatData").asType(Map::class.java, true) as? Map<String, Any>)?.let { data ->
							CoroutineScope(Dispatchers.IO + SupervisorJob()).launch {
								MessengerNotificationCoroutine(this@CoreFirebaseMessagingService,
									data
								).handleMessengerNotification()
							}
							// Returning here is what skips the error log below once chat data was
							// found.
							return
						}
					}
				}
			}
			Log.e("FCMMessagingService", "message has chat tag but no chatData found")
		} else if(tag == "notificationcenter") {
			if (remoteMessage.data.containsKey("message")) {
				onMessageReceivedNotificationCenter(applicationContext, remoteMessage)
			} else {
				Log.e("FCMMessagingService", "message has notificationCenter tag but no data found")
			}
		}else if (remoteMessage.data.containsKey("message")) {
			onMessageReceivedDefaultPush(this, remoteMessage)
		} else {
			Log.e("FCMMessagingService", "notification contains no message")
		}
	}

	/**
	 * When the app is active, a NotificationCenterClient is built from PluginEngine dependencies
	 * and refreshed with the received message. Otherwise the notification center is loaded through
	 * the application model's scope, and the message itself is not passed on.
	 */
	private fun onMessageReceivedNotificationCenter(context: Context, remoteMessage: RemoteMessage) {
		val app = application as CoreApplication
		if (app.active) {
			val serviceFactory = PluginEngine.from(this@CoreFirebaseMessagingService).serviceFactory
			val app = PluginEngine.from(this@CoreFirebaseMessagingService)
			val interactor = NotificationCenterClient(
				serviceFactory,
				app.database,
				TimelineClient(
					app.preferences,
					serviceFactory,
					app.database,
					app.remoteConfigClient,
					app.configLoader,
					app.userProfileRepository
				),
				app.applicationModel.analyticsTracker,
				context
			)
			// The refresh is launched and not awaited, so this method returns at once.
			GlobalScope.launch {
				NotificationCenterRefreshCoroutine(
					interactor,
					this@CoreFirebaseMessagingService,
					remoteMessage
				).refresh()
			}
		} else {
			with(PluginEngine.from(this@CoreFirebaseMessagingService).applicationModel) {
				viewModelScope.launch(viewModelScope.coroutineContext) {
					NotificationCenterLoadCoroutine(
						this@with
					).load()
				}
			}
		}
	}

	/**
	 * Posts the push as a notification and returns early if there is no message text; the title is
	 * optional.
	 */
	private fun onMessageReceivedDefaultPush(context: Context, remoteMessage: RemoteMessage) {
		if (remoteMessage.data["message"] == null) {
			return
		}

		val messageBody = remoteMessage.data["message"]
		val titleBody = remoteMessage.data["title"]

		val intent = Intent(context, CoreActivity::class.java)
		// FLAG_ACTIVITY_NEW_TASK is required to start an activity from a service context.
		intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
		intent.putExtra("pushNotificationTag", "default")
		// RemoteMessage is Parcelable, so the whole message travels in the extra for CoreActivity
		// to read, together with the "default" tag.
		intent.putExtra("pushNotificationPayload", remoteMessage)
		// The request code is the notification's id, so each push holds its own intent, which
		// FLAG_ONE_SHOT lets be sent only once.
		val id = notificationIdCounter.getAndIncrement()
		// Android 12 and later require a mutability flag on every PendingIntent, which
		// FLAG_IMMUTABLE supplies.
		val pendingIntent = PendingIntent.getActivity(
			context, id, intent,
			PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
		)

		// The builder and the channel below use this same id, so the notification lands in the
		// channel created here.
		val channelId = context.getString(R.string.default_notification_channel_id)
		val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
		// BigTextStyle lets a long message expand past the collapsed single line, and auto-cancel
		// removes the notification when it is tapped.
		val notificationBuilder = NotificationCompat.Builder(context, channelId)
			.setSmallIcon(R.drawable.notificationicon)
			.setContentTitle(titleBody)
			.setContentText(messageBody)
			.setStyle(NotificationCompat.BigTextStyle().bigText(messageBody))
			.setAutoCancel(true)
			.setSound(defaultSoundUri)
			.setContentIntent(pendingIntent)

		val notificationManager = context.getSystemService(NOTIFICATION_SERVICE) as NotificationManager
		// Since android Oreo notification channel is needed.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			val channelName = applicationContext.getString(R.string.default_notification_channel_title)
			val notificationChannel = NotificationChannel(
				channelId,
				channelName,
				NotificationManager.IMPORTANCE_DEFAULT
			)
			notificationChannel.setShowBadge(true)
			// Calling this on every push does no harm, because creating a channel whose id already
			// exists does not reset the user's settings for it.
			notificationManager.createNotificationChannel(notificationChannel)
		}

		// The id matches the PendingIntent request code. Because ids only grow (0, 1, 2 …),
		// earlier notifications stay on screen.
		notificationManager.notify(id, notificationBuilder.build())
	}

	/**
	 * Only a token that differs from the held value is written, so observers are not notified
	 * twice for the same token.
	 */
	override fun onNewToken(newToken: String) {
		Log.d("FCMMessagingService", "Refreshed token" )
		if (newToken != tokenLiveData.value) {
			tokenLiveData.setValueSafely(newToken)
		}
	}
}
