/*
 * Wraps a ContactProfile as a screen context inside a parent ScreenContext, and most of its
 * behaviour depends on that parent. The parent decides whether addConnectionIfNeeded stores a link
 * and reports it to analytics, and whether createView builds a birthday item or a plain article
 * item. Header text and subtitle come from the profile and the app config, and the context is
 * serialized together with its parent chain. getNextBirthday gives the profile's next birthday as
 * a UTC date.
 */
package app.context

import analytics.AnalyticsEventData
import app.feature.obvaVex
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import birthday.BirthdayItem
import com.renmetix.androidcore.engine.context.parcelable.ContextParcelable
import app.channel.CollectionProfiles
import ui.grid.GridFeedConfig
import items.ArticleItem
import json.getJsonValue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.article.ContactProfile
import app.article.FeedSection
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

class ProfileContext(
    @JvmField val profile: ContactProfile,
    parent: ScreenContext
) : ScreenContext(parent) {

    override fun toParcelable(): ContextParcelable {
        // The parent chain is serialized recursively through each parent's toParcelable, and a
        // null parent gives a null parentContext.
        return ContextParcelable(
            type = ContextType.PROFILE,
            data = profile,
            parentContext = parent?.toParcelable(),
            rendererShouldHideTabBar = this.hidesTabBar
        )
    }

    override fun matchesContext(other: ScreenContext?): Boolean {
        // Two profile contexts match when their basicInfoChecksum values are equal, even if the
        // profile objects differ.
        return other is ProfileContext && profile.basicInfoChecksum == other.profile.basicInfoChecksum
    }

    override fun getSubtitle(): LiveData<String?> {
        return pictureData
    }

    override fun getHeaderText(): String? {
        // If the config or its profileDisplayNameFormat entry is missing, or the formatted name is
        // null, the header falls back to fullName.
        val profilePlaceholder = appConfig.obvaVex?.config
        val displayNameFormat = profilePlaceholder?.getJsonValue("profileDisplayNameFormat")?.asType(String::class.java, true)
        return if (displayNameFormat != null) {
            profile.getDiplayName(displayNameFormat) ?: profile.fullName
        } else {
            profile.fullName
        }
    }

    /**
     * Holds profile.picture as read at construction, and nothing in this class posts a new value
     * to it.
     */
    val pictureData: LiveData<String?> = MutableLiveData(profile.picture)

    // ============================================================================================
    // Interaction with parent context.
    // ============================================================================================

    // If the parent context is backed by a collection, and it's the connections collection then
    // add this as a connection in database and inform changes.
    suspend fun addConnectionIfNeeded() {
        val collectionParent = parent as? ProfileCollectionContext
        // When the parent is any other type or collection, the method does nothing.
        if (collectionParent != null && collectionParent.collection.type == FeedSection.CONNECTIONS) {
            withContext(Dispatchers.IO) {
                val isLinked: Boolean = database.profileDao().isContactLinked(
                    profile.uid,
                    collectionParent.collection.id
                )
                // Returning early when the contact is already linked skips both the insert and the
                // analytics event, so a repeat call adds nothing.
                if (isLinked) return@withContext

                database.collectionProfilesDao()
                    .insertAll(
                        listOf(
                            CollectionProfiles(
                                collectionParent.collection.id,
                                profile.uid
                            )
                        )
                    )

                // Holds a bare JSON member with no surrounding braces, and it is spliced in as the
                // last field of the event object below.
                val data = """
                  "data": {
                    "contacts": ["${profile.uid}"]
                  }
                """.trimIndent()
                // For a zone at UTC+2, getOffset returns 7200000 ms, which gives a tz of 120 * -1
                // = -120.
                val currentTimeMillis = System.currentTimeMillis()
                // Offset from UTC in minutes, with the sign inverted.
                val timeZoneOffset = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000 * -1

                // The event is built by string templating, and the data block is indented four
                // spaces before the outer trimIndent removes the common margin.
                analytics.add(
                    AnalyticsEventData(0, """
  {
    "cdate": $currentTimeMillis,
    "tz": $timeZoneOffset,
    "deployType": "production",
    "msgtype": "createPFConnections",
    "online": "{online}",
${data.prependIndent("    ")}
  }
""".trimIndent())
                )
            }
        }
    }

    // ============================================================================================
    // View.
    // ============================================================================================

    fun createView(
        style: GridFeedConfig,
        template: Map<String, Any?>?,
        clickListener: ((View, ScreenContext) -> Unit)?
    ): ArticleItem {
        // A BirthdaysContext parent gets a BirthdayItem, and every other parent gets a plain
        // ArticleItem.
        if (parent is BirthdaysContext) {
            return BirthdayItem(this, template, style, clickListener)
        }

        return ArticleItem(this, template, style, clickListener)
    }

    /**
     * Keeps only the month and day of birthDate, read in UTC, and sets them on this year or the
     * next at midnight UTC. For example, a 10 March birth date checked on 20 June gives 10 March
     * of next year.
     */
    fun getNextBirthday(): Date? {
        val birthday = profile.birthDate?.let { Calendar.getInstance().apply {
            timeZone = TimeZone.getTimeZone("UTC")
            time = it
        } }

        val today  = Calendar.getInstance().apply {
            timeZone = TimeZone.getTimeZone("UTC")
            time = Date()
        }

        // A birthday that falls today counts as in the future, because the date test uses >=, so
        // today's date is returned.
        val inFuture = birthday != null
                && (birthday.get(Calendar.MONTH) > today.get(Calendar.MONTH)
                        || (birthday.get(Calendar.MONTH) == today.get(Calendar.MONTH)
                            && birthday.get(Calendar.DATE) >= today.get(Calendar.DATE)))

        return if (birthday != null) {
            Calendar.getInstance().apply {
                timeZone = TimeZone.getTimeZone("UTC")
                set(
                    if (inFuture) today.get(Calendar.YEAR) else today.get(Calendar.YEAR) + 1,
                    birthday.get(Calendar.MONTH),
                    birthday.get(Calendar.DATE),
                    0,
                    0,
                    0
                )

            }.time
        } else {
            // A profile with no birthDate has no next birthday.
            null
        }
    }
}
