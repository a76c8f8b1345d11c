/*
 * Turns a share chooser callback into an analytics event. It reads the article, source and channel
 * ids and the chosen component from the intent, builds a JSON event string, and stores it through
 * Analytics in a coroutine.
 */
package com.renmetix.androidcore.android

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import analytics.Analytics
import analytics.AnalyticsEventData
import com.renmetix.androidcore.engine.database.CoreDatabase
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import storage.EncryptedPreferences
import java.util.TimeZone

/**
 * Receives the callback of the share chooser for an article and records the app that was chosen
 * as a "share_article" analytics event.
 */
class ShareArticleBroadcastReceiver : BroadcastReceiver() {

  override fun onReceive(context: Context?, i: Intent?) {

    i?.let { intent ->
      val idArticle = intent.getLongExtra("ARTICLE_ID", 0)
      val idSource = intent.getLongExtra("SOURCE_ID", 0)
      // A missing or zero channel id becomes null.
      val idChannel: Long? = intent.getLongExtra("CHANNEL_ID", 0).let { if (it == 0L) null else it }
      // May be null, in which case the referer field below holds the text null.
      val referer = intent.getParcelableExtra<ComponentName>(Intent.EXTRA_CHOSEN_COMPONENT)

      // Only broadcasts with positive article and source ids are recorded; any other broadcast, or
      // a null context, is ignored.
      when {
        (idArticle > 0 && idSource > 0) -> {
          context?.let { c ->
            val db = CoreDatabase.getDatabase(c, EncryptedPreferences.open(c), )
            val analytics = Analytics(db, null, c)
            // GlobalScope ties the database write to no lifecycle, so it is not cancelled when
            // onReceive returns.
            GlobalScope.launch {
              val data = """
      "type": "share_article",
      "referer": "${referer?.packageName}",
      "item": $idArticle,
      "source": $idSource,
      "item_type": "platform_article",
      "source_type": "platform_source"${ if (idChannel != -1L) { """,
        "collection": $idChannel,
        "collection_type": "platform_channel"
      """.trimIndent() } else { "" }}
    """.trimIndent()
              // Epoch milliseconds. For a zone at UTC+2, the tz below is 7200000 / 60000 * -1 =
              // -120.
              val cdate = System.currentTimeMillis()
              // Offset from UTC in minutes, with the sign inverted.
              val tz = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000 * -1
              // The event fields are indented four spaces and spliced into this envelope object.
              val json = """
  {
    "cdate": $cdate,
    "tz": $tz,
    "deployType": "production",
    "msgtype": "event",
    "online": "{online}",
${data.prependIndent("    ")}
  }
""".trimIndent()
              analytics.add(AnalyticsEventData(0, json))
            }
          }
        }
        else -> {}
      }
    }
  }
}
