/*
 * Sends a settings page type, optional title and data, and a refresh flag through a Bundle, as
 * BasicTableFragment reads under "BASIC_TABLE_PARCELABLE"; createFromParcel must read fields in
 * writeToParcel's order.
 */
package com.renmetix.androidcore.content.settings

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
open class BasicTableParcelable(
    val type: SettingsPage,
    val title: String? = null,
    val data: String? = null,
    val initiateFullRefreshIfNeeded: Boolean = false
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        // The enum travels by name, so createFromParcel rebuilds it with valueOf, which throws for
        // an unknown name.
        writeString(type.name)
        writeString(title)
        writeString(data)
        // The flag is written as 1 or 0, and any nonzero value reads back as true.
        writeInt(if (initiateFullRefreshIfNeeded) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<BasicTableParcelable> {
        override fun createFromParcel(parcel: Parcel): BasicTableParcelable {
            return with(parcel) {
                BasicTableParcelable(
                    type = SettingsPage.valueOf(readString()!!),
                    title = readString(),
                    data = readString(),
                    initiateFullRefreshIfNeeded = readInt() != 0
                )
            }
        }

        override fun newArray(size: Int): Array<BasicTableParcelable?> {
            return arrayOfNulls(size)
        }
    }
}
