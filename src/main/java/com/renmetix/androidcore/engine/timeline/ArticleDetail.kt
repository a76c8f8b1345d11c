/*
 * Parcelable holder for an article, its source, its tag strings and an optional author profile.
 * writeToParcel and CREATOR must handle the same fields in the same order: article, source, tags,
 * then an int flag, with the profile following only when the flag is nonzero.
 */
package com.renmetix.androidcore.engine.timeline

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.article.ArticleModel
import app.article.ContactProfile
import app.article.Source

@Keep
data class ArticleDetail(
  val article: ArticleModel,
  val source: Source,
  val tags: List<String>,
  val authorsProfile: ContactProfile? = null
) : Parcelable {

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(
    out: Parcel,
    flags: Int
  ) {
    article.writeToParcel(out, flags)
    source.writeToParcel(out, flags)
    out.writeStringList(tags)
    // The flag tells the reader whether a profile follows. createFromParcel treats only 0 as
    // absent, so a profile is read after any other value.
    if (authorsProfile == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      authorsProfile.writeToParcel(out, flags)
    }
  }

  companion object {

    @JvmField
    val CREATOR: Parcelable.Creator<ArticleDetail> = object : Parcelable.Creator<ArticleDetail> {
      override fun createFromParcel(parcel: Parcel) =
          ArticleDetail(ArticleModel.CREATOR.createFromParcel(parcel),
              Source.CREATOR.createFromParcel(parcel),
              parcel.createStringArrayList(),
              if (parcel.readInt() == 0) null else ContactProfile.CREATOR.createFromParcel(
                  parcel))

      override fun newArray(size: Int): Array<ArticleDetail?> {
        return arrayOfNulls(size)
      }
    }

  }
}
