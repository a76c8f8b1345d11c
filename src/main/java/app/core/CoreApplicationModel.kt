package app.core

import android.app.Application
import android.util.Log
import android.view.View
import app.content.ContentNavigation
import app.net.NetworkUtils
import json.getByPath
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Application model for common application functionality.
 */
open class CoreApplicationModel protected constructor(
  application: Application
) : BaseApplicationModel<CoreDatabase, CoreNetworkModel>() {

  private val loginListeners = mutableListOf<LoginListener>()

  /*
   * Startup
   */
  inner class StartupInitJob {
    suspend operator fun invoke() {
      database.articleDao().clearArticles()
      database.channelDao().deleteAllChannels()
      database.channelDao().clearChannels()
    }
  }

  inner class StartupSyncJob {
    suspend operator fun invoke() {
      database.profileCollectionDao().deleteAllCollections()
      database.contactDao().deleteAllContacts()
    }
  }

  /*
   * Compound Jobs
   */
  inner class FullRefreshRefreshJob {
    suspend operator fun invoke() {
      contentSource.sync()
    }
  }

  /*
   * Misc Jobs
   */
  private inner class OneShotListener(
    private val continuation: Continuation<Unit>
  ) : LoginListener {
    override fun onLoginResult(success: Boolean) {
      // The listener removes itself on the first result, so it fires once; on failure the
      // continuation is never resumed and the suspended caller stays suspended.
      loginListeners.remove(this)
      if (success) {
        continuation.resume(Unit)
      }
    }
  }

  inner class FullRefreshSyncJob {
    suspend operator fun invoke() {
      profileRepository.sync()
    }
  }

  inner class FullRefreshPrefetchJob {
    suspend operator fun invoke() {
      val localeSettings = remoteConfig?.localeSettings
      // Schedule sync also runs when there is no remote config or no locale settings; only an
      // explicit false from isScheduleEnabled skips it.
      if (remoteConfig == null || localeSettings == null || localeSettings.isScheduleEnabled) {
        scheduleModel.sync()
      }
    }
  }

  inner class FullRefreshFinalizeJob {
    suspend operator fun invoke() {
      syncInboxMessages()
      val enableWidgets = remoteConfig?.localeSettings?.isWidgetsEnabled
      // Widgets are refreshed only when explicitly enabled; a missing config or locale settings
      // clears the widget cache.
      if (enableWidgets == true) {
        widgetModel.refresh()
      } else {
        widgetModel.clearCache()
      }

      syncInAppAlerts()

      /* Kickoff a sync of Taxonomy Here */
      // Taxonomy stays enabled unless the locale settings explicitly turn it off
      val enableTaxonomy = remoteConfig?.localeSettings?.let {
        it.properties?.getByPath<Boolean>("enableTaxonomy") ?: true
      }
      // A null result from a missing config counts as enabled, so taxonomy refresh is skipped only
      // by an explicit false.
      if (enableTaxonomy != false) {
        taxonomyModel.refresh()
      }

      val feed = remoteConfig?.feedSynchronizationNotification
      if (feed?.isEnabled == true) {
        notificationModel.sync()
      }

      syncProfile()

      val localeSettings2 = remoteConfig?.localeSettings
      // Unlike the schedule check, outbox refresh needs both remote config and locale settings
      // present.
      if (remoteConfig != null && localeSettings2 != null && localeSettings2.isNotificationsEnabled) {
        outboxModel.refresh()
      }
    }
  }

  private inner class NotificationLinkJob(
    private val link: String
  ) {
    suspend operator fun invoke(
      contentNavigation: ContentNavigation,
      view: View
    ) {
      Log.d("Navigation", "handleSelectOnNotificationLink: $link")
      val url = NetworkUtils.parseHttpUrl(link)
      if (url != null) {
        contentNavigation.handleSelectOnExternalUrl(url, view, false)
      } else {
        // A non-URL link is read as "id|id"; parts that are not numbers are dropped, and only
        // exactly two numeric parts open an article using the first id.
        val links =
          link.split("|")
            .mapNotNull(String::toLongOrNull)
        if (links.size == 2) {
          contentNavigation.handleSelectOnArticle(
            links[0],
            null,
            view
          )
        } else {
          Log.w(
            "Navigation",
            "Not sure what to do with this link: '$link'"
          )
        }
      }
    }

  }

}
