/*
 * Builds and posts an Android chat notification for a conversation, and can remove it again.
 * showChatNotification reads the conversation and its stored messages from the plugin engine's
 * database. It turns each distinct sender into a Person with a round avatar loaded through Glide,
 * then feeds the messages into a MessagingStyle, adding the incoming message if it is not stored
 * yet. It then attaches a tap intent, an optional large image and, when a user and a conversation
 * are known on Android N or later, an inline reply action built by createReplyIntent. The
 * notification is posted under an id taken from the conversation id, and cancelNotifications
 * removes it by that same id.
 */
package app.notifications2

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.Person
import androidx.core.app.RemoteInput
import androidx.core.graphics.drawable.IconCompat
import app.article.Conversation2 as Conversation
import app.article.ConversationType
import app.core.PluginEngine
import com.bumptech.glide.Glide
import com.renmetix.androidcore.CoreActivity
import com.renmetix.androidcore.engine.messenger.ReplyMessageBroadcastReceiver
import com.renmetix.androidcore.engine.messenger.json.Message
import com.ortec.ess7.R
import json.moshi
import json.getJsonValue
import json.mapType
import java.util.Locale

/**
 * Holds only the Context; every call reads its data fresh from the database and the user engine,
 * so no state is kept between notifications.
 */
class MessengerNotificationsManager(val context: Context) {

    /**
     * A message id that is already stored is not shown twice; the message is matched on id. Any
     * failure inside, whether from the database, JSON parsing, a non-numeric conversation id or
     * the notification manager, ends in the catch at the bottom: it is logged and no notification
     * is posted.
     */
    suspend fun showChatNotification(message : Message?, data: Map<String, Any?>?, conversationId: String?) {
        if(message == null && data == null && conversationId == null) { return } // no data, no notification to show
        try {
            val pluginEngine = PluginEngine.from(context)
            val dataStore = pluginEngine.database

            // The message's own conversation wins over the conversationId argument; the data map
            // alone gives no conversation.
            val convsId = message?.conversation ?: conversationId

            val conversation : Conversation? = if(convsId != null) dataStore.conversationDao().getConversationById(convsId) else null

            // The loop below walks this list from last element to first, and MessagingStyle shows
            // messages in the order they are added.
            val conversationMessages = if(conversation != null) dataStore.messageDao().getMessages(conversation.id) else emptyList()

            val messages = mutableListOf<NotificationCompat.MessagingStyle.Message>()
            val people = mutableListOf<Person>()

            val currentUser = PluginEngine.from(context).userEngine.currentUser()

            // The current user becomes the MessagingStyle user and is put first in people, so
            // their stored messages resolve to this Person in the loop below.
            val currentUserProfile = currentUser?.let {
                val pb = Person.Builder()
                pb.setName(it.fullName)
                pb.setKey(it.uid)

                if(it.profileImageUrl != null) {
                    try {
                        // submit().get() waits until the bitmap is loaded. If the load fails, the
                        // Person is still built, only without an icon.
                        val bitmap = Glide.with(context)
                            .asBitmap()
                            .load(it.profileImageUrl)
                            .circleCrop()
                            .submit()
                            .get() // TODO should this be in background thread?

                        pb.setIcon(IconCompat.createWithBitmap(bitmap))
                    }
                    catch (e: Throwable) {
                        android.util.Log.e("NotificationsManager", "Error loading image for notification")
                    }
                }

                pb.build()
            }

            if(currentUserProfile != null) {
                people.add(currentUserProfile)
            }

            var title: CharSequence? = null
            var imageUrl: String? = null

            if(conversation != null) {
                if(conversation.type != ConversationType.GROUP) {
                    // The title of a one-to-one chat comes from the first stored sender who is not
                    // the current user. If every stored message is the user's own, title and image
                    // stay null.
                    val otherSender = conversationMessages.mapNotNull { it.senderProfile }.firstOrNull { it.uid != currentUser?.uid }
                    title = otherSender?.fullName
                    imageUrl = otherSender?.picture
                }
                else {
                    // Group metadata is a JSON string in properties, parsed into a map that is
                    // read for the "name" and "image" keys.
                    val groupData = conversation.properties?.let {
                        moshi.adapter<Map<String, Any?>>(mapType)
                            .fromJson(it)
                    }

                    if(groupData != null) {
                        // Without a "name", the title falls back to all contacts of the
                        // conversation's account, joined with ", ". For example, contacts Ann and
                        // Bo give "Ann, Bo".
                        title = groupData.getJsonValue("name").asType(String::class.java, false)
                        ?: dataStore.profileDao().listContactsForAccount(conversation.profileCollectionId).map { it.fullName }.joinToString()

                        imageUrl = groupData.getJsonValue("image").asType(String::class.java, false)
                    }
                }
            }

            for (cm in conversationMessages.asReversed()) {
                // people is keyed by uid, so each sender is built, and its avatar loaded, only
                // once, however many messages it has.
                if(cm.senderProfile != null && people.none { it.key == cm.senderProfile!!.uid }) {
                    // Instance of the person to use for the conversation
                    val user = cm.senderProfile!!
                    val personBuilder = Person.Builder()
                    personBuilder.setKey(user.uid)
                    personBuilder.setName(user.fullName)

                    if(user.picture != null) {
                        try {
                            val bitmap = Glide.with(context)
                                .asBitmap()
                                .load(user.picture)
                                .circleCrop()
                                .submit()
                                .get() // TODO should this be in background thread?

                            personBuilder.setIcon(IconCompat.createWithBitmap(bitmap))
                        }
                        catch (e: Throwable) {
                            android.util.Log.e("NotificationsManager", "Error loading image for notification")
                        }
                    }

                    people.add(personBuilder.build())
                }

                val sender = people.firstOrNull { it.key == cm.senderProfile?.uid }

                // Messages with no sender profile or no creation date are left out of the
                // notification.
                if(sender != null && cm.message.cdate != null) {
                    messages.add(NotificationCompat.MessagingStyle.Message(cm.message.message,
                            cm.message.cdate!!.time,
                            sender))
                }
            }

            // add new message if it has not been already added to the messages
            if(message != null && conversationMessages.none { it.message.id == message.id }) {
                // If no sender is found, it stays null, and MessagingStyle treats a message with a
                // null person as sent by the device user.
                var sender: Person? = null

                if(message.from != null) {
                    sender = people.firstOrNull { it.key == message.from }

                    if(sender == null) {
                        // try to fetch from contacts
                        val contactDao = dataStore.profileDao()
                        // A sender found in the contacts is used for this message only; it is not
                        // added to people.
                        val profile   = contactDao.findContactByUid(message.from!!)

                        if(profile != null) {
                            val personBuilder = Person.Builder()
                            personBuilder.setKey(profile.uid)
                            personBuilder.setName(profile.fullName)

                            if(profile.picture != null) {
                                try {
                                    val bitmap = Glide.with(context)
                                        .asBitmap()
                                        .load(profile.picture)
                                        .circleCrop()
                                        .submit()
                                        .get() // TODO should this be in background thread?

                                    personBuilder.setIcon(IconCompat.createWithBitmap(bitmap))
                                }
                                catch (e: Throwable) {
                                    android.util.Log.e("NotificationsManager", "Error loading image for notification")
                                }
                            }

                            sender = personBuilder.build()
                        }

                        if(sender == null && data != null) {
                            // TODO this is a hack to get name of sender, only for new message by not loaded profile
                            val context = data.getJsonValue("context").asType(Map::class.java, true) as Map<String, Any>?
                            val senderData = context?.getJsonValue("sender")?.asType(Map::class.java, true) as Map<String, Any>?

                            if(context != null && senderData != null) {
                                // Joins first and last name with a space, so "Ann" and "Lee" give
                                // "Ann Lee". The Person built from it has no key.
                                val senderName = listOf(
                                    senderData.getJsonValue("firstName").asType(String::class.java, true),
                                    senderData.getJsonValue("lastName").asType(String::class.java, true)
                                ).joinToString(" ")

                                val pb = Person.Builder()
                                pb.setName(senderName)

                                sender = pb.build()
                            }
                        }
                    }
                }

                messages.add(NotificationCompat.MessagingStyle.Message(message.message,
                    message.cdate.time,
                    sender))
            }

            // fall back to "Me" if there is no current user
            val style = (currentUserProfile?.let { NotificationCompat.MessagingStyle(it) } ?: NotificationCompat.MessagingStyle("Me"))

            style.setConversationTitle(title)
            // Marks the style as a group chat only for GROUP conversations, so the system shows
            // sender names in the way it does for group chats.
            style.isGroupConversation = conversation?.type == ConversationType.GROUP

            for(m in messages) {
                style.addMessage(m)
            }

            style.messages

            // create intent to show chat activity on notification click
            val notificationIntent = Intent(context, CoreActivity::class.java)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .putExtra("pushNotificationTag", "chat")
                .putExtra("CONVERSATION_ID", convsId)
            // The request code is the conversation id. Because PendingIntents that differ only in
            // extras count as the same, this keeps one tap intent per conversation. For example,
            // "42" gives code 42, while a non-numeric id throws and goes to the outer catch.
            val notificationPendingIntent = PendingIntent.getActivity(
                context, convsId?.toInt() ?: 0, notificationIntent,
                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
            )

            val chatNotificationChannel = context.getString(R.string.messenger_notification_channel_id)
            val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

            val builder =
                NotificationCompat.Builder(context, chatNotificationChannel)

            // Private visibility hides the message text on a secure lock screen. The shared group
            // key bundles all chat notifications together.
            builder.setSound(defaultSoundUri)
                .setSmallIcon(R.drawable.notificationicon)
                .setCategory(NotificationCompat.CATEGORY_MESSAGE)
                .setVisibility(NotificationCompat.VISIBILITY_PRIVATE)
                .setGroup("ChatNotifications")
                .setColor(context.resources.getColor(R.color.colorPrimary, context.theme))
                .setStyle(style)
                .setAutoCancel(true)
                .setContentIntent(notificationPendingIntent)

            if(imageUrl != null) {
                try {
                    val rb = Glide.with(context)
                        .asBitmap()
                        .load(imageUrl)

                    // Only PERSONAL conversations get a round large icon; group images keep their
                    // shape.
                    if(conversation?.type == ConversationType.PERSONAL) {
                        rb.circleCrop()
                    }

                    val bitmap = rb.submit().get() // TODO should this be in background thread?

                    builder.setLargeIcon(bitmap)
                }
                catch (e: Throwable) {
                    android.util.Log.e("NotificationsManager", "Error loading image for notification")
                }
            }

            val senderId = currentUser?.uid

            // Replies API is only available Android N and after
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && senderId != null && conversation != null) { // Create the reply action and add the remote input
                val replyLabel = context.getString(R.string.notification_reply_button_label).uppercase(Locale.getDefault())

                // The typed reply text is delivered in the broadcast's results under this key.
                val remoteInput = RemoteInput.Builder("key_text_reply").setLabel(replyLabel).build()

                // FLAG_MUTABLE is needed so the system can add the typed text to the intent. The
                // request code per conversation keeps the CONVERSATION_ID extra of each
                // conversation apart, and convsId is non-null here because a conversation was
                // found from it.
                val replyPendingIntent = PendingIntent.getBroadcast(context.applicationContext,
                    convsId!!.toInt(), createReplyIntent(convsId, senderId), PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)

                val actionReplyLabel = context.getString(R.string.notification_reply_button_label).uppercase(Locale.getDefault())

                val actionReply = NotificationCompat.Action.Builder(
                    null,
                    actionReplyLabel, replyPendingIntent
                ).addRemoteInput(remoteInput).build()

                builder.addAction(actionReply)
            }

            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            // Channels exist only from Android O on. Creating one again with an existing id does
            // not add a second channel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val name = context.getString(R.string.messenger_notification_channel_title)
                val description = "Notifications for chat messages"
                val importance = NotificationManager.IMPORTANCE_DEFAULT

                val mChannel = NotificationChannel(chatNotificationChannel, name, importance)
                mChannel.setShowBadge(true)
                mChannel.description = description

                notificationManager.createNotificationChannel(mChannel)
            }

            // Falls back to the message id's hash, then to 0, only when there is no conversation
            // id. Posting again for the same conversation id replaces the earlier notification
            // instead of adding one.
            val notificationID = convsId?.toInt() ?: message?.id?.hashCode() ?: 0

            notificationManager.notify(notificationID, builder.build())
        }
        catch (e: Throwable) {
            android.util.Log.e("NotificationsManager", "Error making chat notification", e)
        }
    }

    /**
     * Removes the chat notification of a conversation (shown under the conversation id, see
     * showChatNotification); an id that is no number has none.
     */
    fun cancelNotifications(conversationId: String) {
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Matches only notifications posted under the numeric conversation id, not those posted
        // under the hash or 0 fallback.
        conversationId.toIntOrNull()?.let { notificationManager.cancel(it) }
    }

    /**
     * Builds an explicit broadcast to the reply receiver carrying the conversation id and the
     * replying user's uid. FLAG_INCLUDE_STOPPED_PACKAGES lets the broadcast reach the app even
     * when it is in the stopped state.
     */
    fun createReplyIntent(conversationId: String?, senderId: String?) : Intent {
        return Intent(context, ReplyMessageBroadcastReceiver::class.java)
            .addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES)
            .setAction("reply_action")
            .putExtra("CONVERSATION_ID", conversationId)
            .putExtra("SENDER_ID", senderId)
    }
}
