/*
 * Represents a link identified by a uid plus an optional alias, reported as kind 1, and makes it
 * Parcelable. Display, Default and Alias values all give the alias, or an empty string when it is
 * null.
 */
package app.model.link

import android.os.Parcel
import android.os.Parcelable
import app.link.Link

class UidLink(val uid: String, private val alias: String?) : Link, Parcelable {
    override fun getKind(): Int { return 1 }
    override fun getDisplayValue(): String { return this.alias ?: "" }
    override fun getValue(mode: Link.Mode): String {
        return when (mode) {
            Link.Mode.Default -> this.alias ?: ""
            Link.Mode.Alias -> this.alias ?: ""
            // Uid mode yields the uid.
            Link.Mode.Uid -> this.uid
        }
    }

    override fun writeToParcel(parcel: Parcel?, flags: Int) {
        if (parcel != null) {
            parcel.writeString(uid)
            parcel.writeString(alias)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UidLink> {
        override fun createFromParcel(parcel: Parcel): UidLink {
            // Reads uid then alias, the same order writeToParcel writes them; the uid is asserted
            // non-null.
            return UidLink(parcel.readString()!!, parcel.readString())
        }

        override fun newArray(size: Int): Array<UidLink?> {
            return arrayOfNulls(size)
        }
    }
}
