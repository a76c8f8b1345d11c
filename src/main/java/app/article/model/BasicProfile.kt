package app.article.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Parcelable so it can travel in bundles; only uid is required, every display field may be null.
 * (Written out by hand: the kotlin-parcelize compiler plugin does not load in the Maven Kotlin compiler.)
 */
data class BasicProfile(
    val uid: String,
    val fullName: String? = null,
    val lastName: String? = null,
    val jobTitle: String? = null,
    val picture: String? = null,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(uid)
        out.writeString(fullName)
        out.writeString(lastName)
        out.writeString(jobTitle)
        out.writeString(picture)
    }

    companion object CREATOR : Parcelable.Creator<BasicProfile> {
        override fun createFromParcel(source: Parcel) =
            BasicProfile(source.readString()!!, source.readString(), source.readString(), source.readString(), source.readString())

        override fun newArray(size: Int) = arrayOfNulls<BasicProfile>(size)
    }
}
