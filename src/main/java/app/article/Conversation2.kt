/*
 * Carries a conversation across Android Parcel boundaries with hand-written serialization.
 * writeToParcel writes the fields in a fixed order, and CREATOR reads them back in that same
 * order, so the two must always change together.
 */
package app.article

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

/**
 * Represents a conversation.
 * @property id Conversation identifier.
 * @property type Conversation type.
 * (Parcelable written out by hand: the kotlin-parcelize compiler plugin does not load in the Maven Kotlin compiler.)
 */
data class Conversation2(
    val id: String,
    val type: ConversationType,
    val cdate: Date? = null,
    val mdate: Date? = null,
    val latestMessageDate: Date? = null,
    val lastSeenMsgDate: Date? = null,
    val numberOfNewMessages: Int = 0,
    val properties: String? = null,
    val profileCollectionId: Long,
    val auto: Boolean,
    val isRemovedByUser: Boolean = false
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        // The type is stored by enum name, so ConversationType.valueOf on read throws if that
        // constant is renamed or removed.
        out.writeString(type.name)
        // Each null date is written as Long.MIN_VALUE.
        for (d in listOf(cdate, mdate, latestMessageDate, lastSeenMsgDate)) out.writeLong(d?.time ?: Long.MIN_VALUE)
        out.writeInt(numberOfNewMessages)
        out.writeString(properties)
        out.writeLong(profileCollectionId)
        // Booleans go out as 1 or 0, and any nonzero int reads back as true.
        out.writeInt(if (auto) 1 else 0)
        out.writeInt(if (isRemovedByUser) 1 else 0)
    }

    companion object {
        /**
         * Identifier for a draft conversation.
         */
        const val DRAFT_CONVERSATION_ID = "draft_conversation"

        /**
         * Reverses the date encoding: Long.MIN_VALUE yields null, and any other value, such as 0,
         * yields a Date at that epoch millisecond.
         */
        private fun Parcel.readDate(): Date? = readLong().let { if (it == Long.MIN_VALUE) null else Date(it) }

        @JvmField
        val CREATOR = object : Parcelable.Creator<Conversation2> {
            // Reads follow the write order: id, type, four dates, count, properties,
            // profileCollectionId, auto, isRemovedByUser.
            override fun createFromParcel(source: Parcel) = Conversation2(
                source.readString()!!, ConversationType.valueOf(source.readString()!!),
                source.readDate(), source.readDate(), source.readDate(), source.readDate(),
                source.readInt(), source.readString(), source.readLong(), source.readInt() != 0, source.readInt() != 0
            )

            override fun newArray(size: Int) = arrayOfNulls<Conversation2>(size)
        }
    }
}
