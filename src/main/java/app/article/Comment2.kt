/*
 * A comment on an article in a channel, made Parcelable by hand so it can be passed between
 * Android components. writeToParcel and CREATOR share one field order. The nullable parent_id goes
 * across with a presence flag, and cdate is written as a Serializable.
 */
package app.article

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class Comment2(
    val articleId: Long,
    val channelId: Long,
    val channelCategory:String,
    val id: Long,
    val parent_id: Long? = null,
    val cdate: Date,
    val text: String?,
    val uid: String?,
    val author: String,
    val deleted: Boolean,
    val meta: String? = null,
    val checksum: String
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(articleId)
        dest.writeLong(channelId)
        dest.writeString(channelCategory)
        dest.writeLong(id)
        // A 0 or 1 marker comes first so CREATOR knows whether a long follows; a null parent is
        // written as the marker alone.
        if (parent_id == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(parent_id)
        }
        // Date is stored through Java serialization, so CREATOR has to cast it back.
        dest.writeSerializable(cdate)
        dest.writeString(text)
        dest.writeString(uid)
        dest.writeString(author)
        dest.writeInt(if (deleted) 1 else 0)
        dest.writeString(meta)
        dest.writeString(checksum)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Overrides the generated data class text to print the name "Comment" while listing every
     * property.
     */
    override fun toString(): String {
        return "Comment(articleId=$articleId, channelId=$channelId, channelCategory=$channelCategory, id=$id, parent_id=$parent_id, cdate=$cdate, text=$text, uid=$uid, author=$author, deleted=$deleted, meta=$meta, checksum=$checksum)"
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Comment2> {
            // Reads values in the order writeToParcel writes them; channelCategory, author and
            // checksum use !! because they are non-null properties.
            override fun createFromParcel(parcel: Parcel): Comment2 {
                return Comment2(
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readString()!!,
                    parcel.readLong(),
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    parcel.readSerializable() as Date,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<Comment2?> {
                return arrayOfNulls(size)
            }
        }
    }
}
