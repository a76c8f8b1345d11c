/*
 * Moves a survey settings table, made of an optional title plus a ParcelableInsert, through a
 * Parcel, with the base class tagged SettingsPage.SURVEY.
 */
package com.renmetix.androidcore.content.settings

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.insert.ParcelableInsert

/**
 * This is the Parcelable class for SurveyTable
 */
@Keep
class SurveyTableParcelable(
    val tableTitle: String? = null,
    val parcelableInsert: ParcelableInsert
) : BasicTableParcelable(SettingsPage.SURVEY, tableTitle) {

    class SurveyTableCreator : Parcelable.Creator<SurveyTableParcelable> {
        override fun createFromParcel(parcel: Parcel): SurveyTableParcelable {
            return SurveyTableParcelable(
                parcel.readString(),
                ParcelableInsert.CREATOR.createFromParcel(parcel) as ParcelableInsert
            )
        }

        override fun newArray(size: Int): Array<SurveyTableParcelable?> {
            return arrayOfNulls(size)
        }

    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(tableTitle)
        // The insert writes its own fields after the nullable title, so the creator must read the
        // title first.
        parcelableInsert.writeToParcel(out, flags)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android's Parcelable lookup requires.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<SurveyTableParcelable> = SurveyTableCreator()
    }
}
