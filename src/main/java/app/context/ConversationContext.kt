/*
 * Holds a conversation and derives live UI data from it: the observed conversation, its parsed
 * properties, participants, a display title and an image URL. Setting conversationMutable
 * re-targets conversationLiveData, which feeds the properties; the title and image switch on
 * distinct property values and may fall back to participant data. Conversation type, draft status
 * and the participant collection come from the conversation field. Snapshot getters prefer the
 * latest observed conversation and otherwise use that field.
 */
package app.context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import app.article.ContactProfile
import app.article.Conversation2 as Conversation
import app.article.ConversationType
import com.renmetix.androidcore.engine.context.parcelable.ContextParcelable
import app.feature.obvaVex
import json.asType
import json.moshi
import json.getJsonValue
import json.mapType
import kotlinx.coroutines.Dispatchers

class ConversationContext(@JvmField var conversation: Conversation, parent: ScreenContext) : ScreenContext(parent) {
    val conversationMutable = MutableLiveData(conversation)
    /**
     * A draft is not looked up in the database; it is wrapped as a one-value LiveData.
     */
    val conversationLiveData = conversationMutable.switchMap {
        if (it.id == "draft_conversation") {
            MutableLiveData(it)
        }
        else {
            database.conversationDao().observeConversationById(it.id)
        }
    }

    val jsonParser by lazy {
        moshi.adapter<Map<String, Any?>>(mapType)
    }

    private val propertiesLazy by lazy {
        Transformations.map(conversationLiveData, PropertiesTransform(this))
    }

    /**
     * Keyed by the profileCollectionId of the conversation field at first access, so later values
     * pushed into conversationMutable do not change it.
     */
    private val participantsLazy : LiveData<List<ContactProfile>> by lazy {
        // Participants in the people finder's name order (sortOnFirstName: first name, else last name).
        if (parent.appConfig.obvaVex?.isSortOnFirstName == false) {
            database.profileDao().observeContactsInAccount(conversation.profileCollectionId)
        } else {
            database.profileDao().observeContactsByAccount(conversation.profileCollectionId)
        }
    }

    val participants : LiveData<List<ContactProfile>> get() = participantsLazy

    /**
     * Personal conversations show the first participant whose uid differs from the current user's;
     * others use the trimmed "name" property, else sorted participant names, e.g. Zoe and Ann give
     * "Ann, Zoe".
     */
    val liveTitle = propertiesLazy.distinctUntilChanged().switchMap {
        liveData(Dispatchers.IO) {
            if (conversation.type == ConversationType.PERSONAL) {
                val otherParticipantLive = participants.distinctUntilChanged().map { list ->
                    list.find { it.uid != rootContext.currentState?.uid }?.fullName
                }

                emitSource(otherParticipantLive)
            } else {
                val defaultName = it?.let {
                    it.getJsonValue("name").asType<String>()?.trim()
                }

                // A name of only spaces trims to empty and falls through to the participant list.
                if (!defaultName.isNullOrBlank()) {
                    emit(defaultName)
                } else {
                    val defaultParticipantsNames: LiveData<String?> = participants.distinctUntilChanged().map {
                            list -> list.mapNotNull { it.fullName }.sorted().joinToString(", ")
                    }
                    emitSource(defaultParticipantsNames)
                }
            }
        }
    }

    /**
     * A non-blank "image" property wins for any conversation type; only personal conversations
     * fall back to the other participant's picture, and other types emit null.
     */
    val liveImageUrl = propertiesLazy.distinctUntilChanged().switchMap {
        liveData(Dispatchers.IO) {
            val defaultImage = it?.let {
                it.getJsonValue("image").asType<String>()
            }

            if (!defaultImage.isNullOrBlank()) {
                emit(defaultImage)
            } else if (conversation.type == ConversationType.PERSONAL) {
                emitSource(participants.distinctUntilChanged().map {
                    list -> list.find { it.uid != rootContext.currentState?.uid }?.picture
                })
            } else {
                emit(null)
            }
        }
    }

    /**
     * Falls back to the constructor conversation while nothing has been observed yet.
     */
    override fun toParcelable() = ContextParcelable(
        type = ContextType.CONVERSATION,
        data = conversationLiveData.value ?: conversation,
        parentContext = parent?.toParcelable(),
        rendererShouldHideTabBar = hidesTabBar
    )

    fun isDraft() = conversation.id == "draft_conversation"

    /**
     * Parses the properties on every call and, unlike liveTitle, has no participant fallback, so a
     * missing name gives null.
     */
    override fun getHeaderText(): String? =
        (conversationLiveData.value ?: conversation).properties?.let {
            jsonParser.fromJson(it)
        }?.let {
            it.getJsonValue("name").asType<String>()?.trim()
        }

    /**
     * Same lookup as getHeaderText but for "image", and the value is not trimmed.
     */
    fun getImageUrl() = (conversationLiveData.value ?: conversation).properties?.let {
        jsonParser.fromJson(it)
    }?.let {
        it.getJsonValue("image").asType<String>()
    }
}
