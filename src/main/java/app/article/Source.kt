/*
 * Describes a content source and builds one from SourceJson by resolving the JSON's kind into a
 * PostType. That PostType's value becomes rawType, while the kind string itself is kept as kind.
 * Only the four constructor fields go through the Parcel, in declaration order.
 */
package app.article

import android.os.Parcel
import android.os.Parcelable
import app.i18n.Translator
import com.renmetix.androidcore.engine.conf.json.SourceJson
import social.posttype.PostType
import social.posttype.PostType.FACEBOOK_AD
import social.posttype.PostType.FACEBOOK_POST
import social.posttype.PostType.INSTAGRAM
import social.posttype.PostType.LINKED_IN
import social.posttype.PostType.NORMAL
import social.posttype.PostType.REPORTER
import social.posttype.PostType.TWEET
import social.posttype.PostType.YAMMER_POST
import social.posttype.PostType.YOUTUBE

data class Source(
    val id: Long,
    val title: String?,
    val kind: String?,
    val rawType: String
) : Parcelable {

    /**
     * Declared outside the constructor, so equals, hashCode, copy and the parcel all ignore it; an
     * unparcelled Source has sort 0.
     */
    var sort: Int = 0

    // the social post types are the ones at ordinals 1 through 9
    val isSocial: Boolean
        get() = PostType.values().find { it.value == rawType }
            .run { this != null && ordinal in 1..9 }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeString(title)
        out.writeString(kind)
        out.writeString(rawType)
    }

    /**
     * Tries the key source.<id>, then title: id 7 with no translation and a null title gives
     * Source 7.
     */
    fun localizedTitle(localize: Translator) =
        localize.lookup("source.${id}") ?: title ?: "Source $id"

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Source> = object : Parcelable.Creator<Source> {
            override fun newArray(size: Int) = arrayOfNulls<Source?>(size)
            override fun createFromParcel(parcel: Parcel) =
                Source(parcel.readLong(), parcel.readString(), parcel.readString(), parcel.readString()!!)
        }

        fun create(json: SourceJson, social: Map<String, String>?): Source {
            // The first non-empty value of kind or srckind wins; srctype is used as-is, so kind
            // may end up null or empty.
            val kind = if (!json.kind.isNullOrEmpty()) {
                json.kind
            } else if (!json.srckind.isNullOrEmpty()) {
                json.srckind
            } else {
                json.srctype
            }

            val type = if (kind != null) {
                // An exact PostType value match comes first, then the alias table (twitter-list
                // gives TWEET), then the social map, whose entry must itself be a PostType value;
                // anything left unresolved becomes NORMAL.
                PostType.values().find { it.value == kind } ?: when (kind) {
                    "twitter", "twitter-list" -> TWEET
                    "facebook", "facebook-page-feed" -> FACEBOOK_POST
                    "facebook-ad" -> FACEBOOK_AD
                    "youtube-channel" -> YOUTUBE
                    "instagram" -> INSTAGRAM
                    "linkedin", "linkedin-group" -> LINKED_IN
                    "yammer", "yammer-group" -> YAMMER_POST
                    "reporter", "reporter-full", "socialwall" -> REPORTER
                    else -> null
                } ?: social?.takeIf { kind in it.keys }?.get(kind)
                    ?.let { value ->
                        PostType.values().find { it.value == value }
                    }
                ?: NORMAL
            } else {
                null
            } ?: NORMAL
            // An empty label falls back to name; sort is set afterwards because it is not a
            // constructor parameter.
            return Source(json.id, json.label?.takeIf { it.isNotEmpty() } ?: json.name, kind, type.value).apply {
                sort = json.sort
            }
        }
    }
}
