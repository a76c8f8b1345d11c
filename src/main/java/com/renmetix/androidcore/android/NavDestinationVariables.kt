/*
 * Carries an optional ContextParcelable and an optional params string through a Parcel.
 * writeToParcel and createFromParcel must keep the same field order: context first, then params.
 */
package com.renmetix.androidcore.android

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.renmetix.androidcore.engine.context.parcelable.ContextParcelable

/**
 * Parcelable holder for the context and the parameters of a navigation destination.
 */
@Keep
class NavDestinationVariables(val context: ContextParcelable?, val params: String? = null) : Parcelable {

  override fun describeContents() = 0

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeParcelable(context, flags)
    out.writeString(params)
  }

  companion object CREATOR : Parcelable.Creator<NavDestinationVariables> {

    /**
     * Reads the fields in the order they were written. This class's own loader is passed so the
     * class of the nested parcelable can be found.
     */
    override fun createFromParcel(parcel: Parcel) = NavDestinationVariables(
      context = parcel.readParcelable(NavDestinationVariables::class.java.classLoader),
      params = parcel.readString()
    )

    override fun newArray(size: Int): Array<NavDestinationVariables?>? = arrayOfNulls(size)

  }

}
