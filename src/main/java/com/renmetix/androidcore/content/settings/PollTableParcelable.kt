/*
 * Moves a poll settings table, made of an optional title plus a ParcelableInsert, through a
 * Parcel, with the base class tagged SettingsPage.POLL.
 */
package com.renmetix.androidcore.content.settings

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.insert.ParcelableInsert

@Keep
class PollTableParcelable(
    val tableTitle: String? = null,
    val parcelableInsert: ParcelableInsert
) : BasicTableParcelable(SettingsPage.POLL, tableTitle) {

    class PollTableCreator: Parcelable.Creator<PollTableParcelable> {
        override fun createFromParcel(parcel: Parcel): PollTableParcelable {
            // Reads the title, then the insert, in the order writeToParcel wrote them; swapping
            // the order would misread the parcel.
            return PollTableParcelable(
                parcel.readString(),
                ParcelableInsert.CREATOR.createFromParcel(parcel) as ParcelableInsert
            )
        }

        override fun newArray(size: Int): Array<PollTableParcelable?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(tableTitle)
        parcelableInsert.writeToParcel(out, flags)
    }
    companion object {
        /**
         * JvmField makes CREATOR a static field, which Android's Parcelable lookup requires.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<PollTableParcelable> = PollTableCreator()
    }
}
