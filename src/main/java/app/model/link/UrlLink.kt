/*
 * Represents a link holding only a URL, reported as kind 2, and makes it Parcelable. Display,
 * Default and Alias values all give the url, while Uid mode gives an empty string.
 */
package app.model.link

import android.os.Parcel
import android.os.Parcelable
import app.link.Link

class UrlLink(val url: String) : Link, Parcelable {
    override fun getKind(): Int { return 2 }
    override fun getDisplayValue(): String { return this.url }
    override fun getValue(mode: Link.Mode): String {
        return when (mode) {
            Link.Mode.Default -> this.url
            Link.Mode.Alias -> this.url
            Link.Mode.Uid -> ""
        }
    }

    /**
     * Writes only the url, and nothing when the parcel is null.
     */
    override fun writeToParcel(parcel: Parcel?, flags: Int) {
        if (parcel != null) {
            parcel.writeString(url)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UrlLink> {
        override fun createFromParcel(parcel: Parcel): UrlLink {
            return UrlLink(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<UrlLink?> {
            return arrayOfNulls(size)
        }
    }
}
