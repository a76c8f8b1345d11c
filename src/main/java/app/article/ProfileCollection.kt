/*
 * Holds an id, a FeedSection, an optional last-update time and an optional hash, and writes them
 * to and reads them back from an Android Parcel in one fixed order.
 */
package app.article

import android.os.Parcel
import android.os.Parcelable

data class ProfileCollection(
    val id: Long = 0,
    val type: FeedSection,
    val lastUpdated: Long? = null,
    val profilesHash: String? = null
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        // Written by enum name; valueOf throws on read if no FeedSection constant has that name.
        out.writeString(type.name)
        // A 0/1 flag says whether a Long follows, so null survives the round trip.
        if (lastUpdated == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(lastUpdated)
        }
        out.writeString(profilesHash)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProfileCollection> = object : Parcelable.Creator<ProfileCollection> {
            override fun newArray(size: Int) = arrayOfNulls<ProfileCollection?>(size)
            override fun createFromParcel(parcel: Parcel) = ProfileCollection(
                parcel.readLong(),
                FeedSection.valueOf(parcel.readString()!!),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString()
            )
        }
    }
}
