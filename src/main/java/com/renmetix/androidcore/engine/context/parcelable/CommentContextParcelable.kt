/*
 * Carries a comment, an optional contact profile and a parent context through a Parcel as a
 * COMMENT context, along with two display flags. writeToParcel and the private creator must stay
 * in step: the comment, a 0/1 profile marker, the profile only after a 1, the parent, then both
 * flags as ints. The superclass layout is not written here, so instances are restored only through
 * this class's own CREATOR.
 */
package com.renmetix.androidcore.engine.context.parcelable

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.article.Comment2
import app.article.ContactProfile
import app.context.ContextType

/**
 * Parcelable class to pass [Comment2]s.
 */
@Keep
class CommentContextParcelable(
    val comment: Comment2,
    val profile: ContactProfile?,
    val parent: ContextParcelable?,
    val shouldHideTabBar: Boolean = false,
    val scrollToLastComment: Boolean = false
) :
    ContextParcelable(ContextType.COMMENT, comment, parent, shouldHideTabBar) {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        comment.writeToParcel(dest, flags)
        // A 0 marker with nothing after it tells the reader to pass null for the profile.
        if (profile == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            profile.writeToParcel(dest, flags)
        }
        dest.writeParcelable(parent, flags)
        dest.writeInt(if (shouldHideTabBar) 1 else 0)
        dest.writeInt(if (scrollToLastComment) 1 else 0)
    }

    private class CommentCreator : Parcelable.Creator<CommentContextParcelable> {
        /**
         * Reads in exactly the written order; reordering either side shifts every later value.
         */
        override fun createFromParcel(parcel: Parcel): CommentContextParcelable =
            CommentContextParcelable(
                Comment2.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else ContactProfile.CREATOR.createFromParcel(parcel),
                parcel.readParcelable(CommentContextParcelable::class.java.classLoader),
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )

        override fun newArray(size: Int): Array<CommentContextParcelable?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CommentContextParcelable> = CommentCreator()
    }
}
