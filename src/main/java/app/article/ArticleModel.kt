/*
 * Holds one channel article and converts it three ways: from a timeline JSON `Article` through
 * `create`, to and from an Android `Parcel`, and into derived views of its JSON strings. `meta`
 * and `media` stay raw strings and are parsed again on every read of `contentType`, `mediaItems`,
 * the media lookups and `valueFromMeta`, so nothing parsed is cached. `writeToParcel` and
 * `ParcelCreator.createFromParcel` share one fixed field order and one flag scheme for nullable
 * integers, so a change to either must be made in both.
 */
package app.article

import android.os.Parcel
import android.os.Parcelable
import android.util.Log
import app.html2.DimensionedEmbed
import app.html2.MediaItem
import app.html2.MediaType
import app.article.dao.hash
import com.renmetix.androidcore.engine.timeline.json.Article
import java.util.Date
import json.JsonKt
import json.getByPath
import json.mapType

data class ArticleModel(

    val id : Long,
    val channelId : Long,
    val channelCategory : String,
    val cdate : Date,
    val mdate : Date,
    val link : String?,
    val title : String?,
    val intro : String?,
    val content : String?,
    val descr : String?,
    val authorId : String?,
    val authorName : String?,
    val media : String?,
    val meta : String?,
    val numberOfLikes : Int?,
    val numberOfComments : Int?,
    val liked : Boolean = false,
    val sort: Int?,
    val coverMedia : Boolean = false,
    val sourceId: Long,
    val contentSpecTag : String? = null,
    val workUUID : String? = null,

    ) : Parcelable
{

    /** Reads the value at [path] from the JSON meta; with [unwrapList] a list value is replaced by its first element */
        fun valueFromMeta(path: String, unwrapList: Boolean = false): Any? = try {
        // Null `meta` yields null without parsing. Any failure, in Moshi parsing or the path
        // lookup, is logged and turned into null, so callers cannot tell a missing key from
        // malformed JSON.
        meta
            ?.let { JsonKt.moshi().adapter<Map<String, Any?>>(mapType).fromJson(it) }
            ?.let { map ->
                var rv: Any? = map.getByPath(path)
                // Example: a value of ["a","b"] becomes "a", an empty list becomes null, and a
                // non-list value is returned unchanged.
                if (unwrapList) (rv as? List<*>)?.let { rv = it.firstOrNull() }
                rv
            }
    }catch (t: Throwable){
        Log.w("Article","valueFromMeta parsing error")
        null
    }

    /** Compares the fields that make up the displayed content of the article */
    fun articleMagazineContentIsEqual(article: ArticleModel) : Boolean = (
            content == article.content &&
            intro == article.intro &&
            descr == article.descr &&
            media == article.media &&
            authorName == article.authorName &&
            numberOfComments == article.numberOfComments &&
            liked == article.liked &&
            numberOfLikes == article.numberOfLikes
            )

    // Unlike the generated data-class `equals`, this checks only identity, channel and
    // modification date, so two copies with different content but the same `mdate` count as equal.
    fun isEqual(article: ArticleModel) = (
            id == article.id &&
            channelId == article.channelId &&
            channelCategory == article.channelCategory &&
            mdate == article.mdate
    )

    fun getContentChecksum() : String{
        // `listOfNotNull` drops null fields before the list is turned into text, e.g. title "T",
        // content null, intro "I" and the rest null give "[T, I]". Link, dates, counts and `liked`
        // are not part of the checksum.
        val toChecksum = listOfNotNull(title,content,intro,descr,media, meta, authorName, contentSpecTag).toString()
        return hash(toChecksum)
    }




    // Each read parses `meta` again through `valueFromMeta` and gives null when the value is
    // missing or not a string.
    val contentType: String?
        get() = valueFromMeta("contentType") as? String

    fun hasMediaOfType(type: MediaType): Boolean =
        mediaItems.any { it.type == type }

    // Splits on single spaces, so null gives 0, an empty string gives 1, and "a  b" (two spaces)
    // gives 3.
    val numberOfWords: Int
        get() = descr?.split(" ")?.count() ?: 0

    fun getFeaturedMediaItem() =  mediaItems.firstOrNull { it.isFeatured }


    /** Returns the featured media item if it can be shown in a cell, else the first media item that can */
    fun getMediaItemForCell(): DimensionedEmbed?{
        // `getFeaturedMediaItem` runs twice here, and each call parses `media` again.
        if (getFeaturedMediaItem() is DimensionedEmbed) return getFeaturedMediaItem() as DimensionedEmbed
        return  mediaItems.firstOrNull { it is DimensionedEmbed } as? DimensionedEmbed
    }

    // Parsed anew on each access with the article `id` passed along; null `media` gives an empty
    // list.
    val mediaItems: List<MediaItem>
        get() = media?.let { MediaItem.parseMediaItems(it, id) } ?: emptyList()


    // Lists every constructor field in declaration order under the label "Article".
    override fun toString() = "Article(id=$id, channelId=$channelId, channelCategory=$channelCategory, cdate=$cdate, mdate=$mdate, link=$link, title=$title, intro=$intro, content=$content, descr=$descr, authorId=$authorId, authorName=$authorName, media=$media, meta=$meta, numberOfLikes=$numberOfLikes, numberOfComments=$numberOfComments, liked=$liked, sort=$sort, coverMedia=$coverMedia, sourceId=$sourceId, contentSpecTag=$contentSpecTag, workUUID=$workUUID)"

    override fun describeContents(): Int {
        return 0
    }

    // The write order below is the read order in `createFromParcel`; inserting, removing or
    // reordering a field shifts every later read.
    override fun writeToParcel(out: Parcel, flags: Int) {

        out.writeLong(this.id)
        out.writeLong(this.channelId)
        out.writeString(this.channelCategory)
        // Dates go through Java serialization and come back as new `Date` instances.
        out.writeSerializable(this.cdate)
        out.writeSerializable(this.mdate)
        out.writeString(this.link)
        out.writeString(this.title)
        out.writeString(this.intro)
        out.writeString(this.content)
        out.writeString(this.descr)
        out.writeString(this.authorId)
        out.writeString(this.authorName)
        out.writeString(this.media)
        out.writeString(this.meta)

        // Nullable integers are written as a presence flag, 0 for null or 1 followed by the value,
        // so a null takes one int and a value takes two.
        if (numberOfLikes == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(this.numberOfLikes)
        }

        if (numberOfComments == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(this.numberOfComments)
        }

        // Booleans are written as 1 or 0 and read back as "not zero".
        out.writeInt((if (this.liked) 1 else 0))


        if (sort == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(this.sort)
        }

        out.writeInt((if (this.coverMedia) 1 else 0))
        out.writeLong(this.sourceId)
        out.writeString(this.contentSpecTag)
        out.writeString(this.workUUID)
    }

    // Rebuilds an `ArticleModel` by reading the parcel in exactly the order `writeToParcel` wrote
    // it.
    private class ParcelCreator : Parcelable.Creator<ArticleModel> {


        override fun createFromParcel(parcel: Parcel): ArticleModel {

            val id = parcel.readLong()
            val channelId = parcel.readLong()
            // `channelCategory` is non-null when written, so `!!` only throws if the parcel came
            // from some other writer.
            val channelCategory: String = parcel.readString()!!

            val cdate: Date = parcel.readSerializable() as Date
            val mdate: Date = parcel.readSerializable() as Date

            val link = parcel.readString()
            val title = parcel.readString()
            val intro = parcel.readString()
            val content = parcel.readString()
            val descrption = parcel.readString()

            val authorId = parcel.readString()
            val authorName = parcel.readString()
            val media = parcel.readString()
            val meta = parcel.readString()


            // A flag of 0 means null was written and no value follows; any other flag is followed
            // by the value.
            val numberOfLikes: Int?
            if (parcel.readInt() == 0) {
                numberOfLikes = null
            } else {
                numberOfLikes = parcel.readInt()
            }

            val numberOfComments: Int?
            if (parcel.readInt() == 0) {
                numberOfComments = null
            } else {
                numberOfComments = parcel.readInt()
            }
            val liked = parcel.readInt() != 0


            val sort: Int?
            if (parcel.readInt() == 0) {
                sort = null
            } else {
                sort = parcel.readInt()
            }

            val coverMedia = parcel.readInt() != 0
            // This value is passed as the constructor's `sourceId`.
            val sourceIt : Long = parcel.readLong()

            val contentSpecTag = parcel.readString()
            val workUUID = parcel.readString()


            val article = ArticleModel(
                id,
                channelId,
                channelCategory,
                cdate,
                mdate,
                link,
                title,
                intro,
                content,
                descrption,
                authorId,
                authorName,
                media,
                meta,
                numberOfLikes,
                numberOfComments,
                liked,
                sort,
                coverMedia,
                sourceIt,
                contentSpecTag,
                workUUID
            )

            return article
        }

        /**
         * Returns an array of the requested size with every slot null, to be filled by the caller.
         */
        override fun newArray(size: Int): Array<ArticleModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ArticleModel> = ParcelCreator()

        fun create(
            json : Article,
            sourceId: Long,
            channelId : Long,
            channelCategory : String,
            sort: Int?,
            coverMedia : Boolean,
            fallbackAuthorUid : String? = null,
            workUUID: String? = null): ArticleModel{
            // `createdDate` and `modifiedDate` are asserted non-null and throw if the JSON lacks
            // them. `authorId` falls back to `fallbackAuthorUid` only when `authorUid` is null,
            // and a missing `liked` becomes false. Channel, sort, cover flag, source and
            // `workUUID` come from the caller, not from the JSON.
            return ArticleModel(
                id = json.id.toLong(),
                channelId = channelId,
                channelCategory = channelCategory,
                cdate = json.createdDate!!,
                mdate = json.modifiedDate!!,
                link = json.link,
                title = json.title,
                intro = json.intro,
                content = json.content,
                descr = json.description,
                authorId = json.authorUid ?: fallbackAuthorUid,
                authorName = json.author,
                media = json.media,
                meta = json.meta,
                numberOfLikes = json.numLikes,
                numberOfComments = json.numComments,
                liked = json.liked ?: false,
                sort = sort,
                coverMedia = coverMedia,
                sourceId = sourceId,
                contentSpecTag = json.contentSpecTag,
                workUUID = workUUID

            )
        }
    }




}
