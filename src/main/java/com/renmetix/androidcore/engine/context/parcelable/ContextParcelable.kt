/*
 * Base Parcelable for a typed context that can hold a data Parcelable and a link to a parent
 * context, so a chain of contexts is written and restored recursively through writeParcelable. The
 * type is stored by its enum name and restored with valueOf, so renaming a ContextType constant
 * breaks reading any parcel written with the old name.
 */
package com.renmetix.androidcore.engine.context.parcelable

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.context.ContextType

@Keep
open class ContextParcelable(
    val type: ContextType,
    val data: Parcelable?,
    val parentContext: ContextParcelable?,
    var rendererShouldHideTabBar: Boolean = false
) :
    Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type.name)
        dest.writeParcelable(data, flags)
        dest.writeParcelable(parentContext, flags)
        dest.writeInt(if (rendererShouldHideTabBar) 1 else 0)
    }

    private class ContextCreator : Parcelable.Creator<ContextParcelable> {
        /**
         * Fields are read in write order, and a null type string throws at the !! assertion.
         */
        override fun createFromParcel(parcel: Parcel): ContextParcelable {
            return ContextParcelable(
                ContextType.valueOf(parcel.readString()!!),
                parcel.readParcelable(ContextParcelable::class.java.classLoader),
                parcel.readParcelable(ContextParcelable::class.java.classLoader),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<ContextParcelable?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ContextParcelable> = ContextCreator()
    }
}
