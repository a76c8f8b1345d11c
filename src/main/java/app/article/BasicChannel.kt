/*
 * Holds one channel's fields and answers questions about them by reading the JSON text in info on
 * each access, since nothing parsed is cached. fromJson builds an instance from a ChannelJson,
 * turning the start and end values in channelinfo into eventDateFormat strings through
 * normalizeDate and deriving a checksum. isEqual compares that checksum along with category and
 * user_sort. writeToParcel and CREATOR must move the fields in the same order, and toChannelJson
 * maps a subset of the fields back to ChannelJson.
 */
package app.article

import android.annotation.SuppressLint
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import app.i18n.Translator
import app.i18n.UiStringKey
import com.renmetix.androidcore.content.tabs.TabType
import com.renmetix.androidcore.engine.conf.json.ChannelJson
import com.renmetix.androidcore.json.SerializeNulls
import app.config3.ScreenType as ContentType
import app.config3.FieldKey as InfoKey
import app.json.date.DateTypeAdapter
import json.JsonKt
import json.JsonValue
import com.squareup.moshi.Moshi
import json.getJsonValue
import json.mapType
import util.normalize
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

open class BasicChannel(
    val id: Long,
    val category: String = "platform_channel",
    val type: String?,
    val info: String?,
    val title: String?,
    val root: Boolean,
    val sort: Int,
    val user_sort: Int = 0,
    val checksum: String?,
    val eventStart: String?,
    val eventEnd: String?,
    val language: String? = null
) : Parcelable {

    /**
     * Expects text in eventDateFormat, as normalizeDate produces; the offset inside the text fixes
     * the instant, and parse errors are not caught here.
     */
    val eventEndDate: Date?
        get() {
            if (eventEnd == null)
                return null;
            val eventDateFormatter = SimpleDateFormat(eventDateFormat);
            return eventDateFormatter.parse(eventEnd);
        }

    val eventStartDate: Date?
        get() {
            if (eventStart == null)
                return null;
            val eventDateFormatter = SimpleDateFormat(eventDateFormat);
            return eventDateFormatter.parse(eventStart);
        }

    /**
     * An explicit content type in info wins, then the type field, then NORMAL. For example, with
     * no content type key in info and type equal to a value's label, that value is returned.
     */
    val contentType: ContentType
        get() {
            var res: ContentType? = null;
            val typeJson = getInfoProperty(InfoKey.CONTENT_TYPE)?.asType(String::class.java, false);
            if (typeJson != null)
                res = ContentType.values().find { it.label == typeJson };

            if (res == null) {
                res = ContentType.values().find { it.label == type };
            }

            return res ?: ContentType.NORMAL;
        }

    /**
     * A fresh Moshi is built on every read; any parse failure yields null rather than throwing.
     */
    val pluginLink: String?
        get() {
            if (info == null || info.isBlank())
                return null
            // parsed with a dedicated Moshi instance that knows tab types and dates
            val data = try {
                Moshi.Builder()
                    .add(SerializeNulls.JSON_ADAPTER_FACTORY)
                    .add(TabType::class.java, TabType.jsonAdapter)
                    .add(Date::class.java, DateTypeAdapter().nullSafe())
                    .build()
                    .adapter<Map<String, Any?>>(mapType)
                    .fromJson(info)
            } catch (t: Throwable) {
                null
            }
            return data?.getJsonValue("plugin")?.asType(String::class.java, false)
        }

    /**
     * Same parsing as pluginLink, but reads the "url" key instead of "plugin".
     */
    val link: String?
        get() {
            if (info == null || info.isBlank())
                return null
            // parsed with a dedicated Moshi instance that knows tab types and dates
            val data = try {
                Moshi.Builder()
                    .add(SerializeNulls.JSON_ADAPTER_FACTORY)
                    .add(TabType::class.java, TabType.jsonAdapter)
                    .add(Date::class.java, DateTypeAdapter().nullSafe())
                    .build()
                    .adapter<Map<String, Any?>>(mapType)
                    .fromJson(info)
            } catch (t: Throwable) {
                null
            }
            return data?.getJsonValue("url")?.asType(String::class.java, false)
        }

    fun getInfoProperty(key: InfoKey): JsonValue? {
        return getInfoProperty(key.key)
    }

    /**
     * Re-parses info on every call with the shared JsonKt Moshi; parse errors are swallowed and
     * give null.
     */
    fun getInfoProperty(key: String): JsonValue? {
        if (this.info == null) return null
        val data = try {
            JsonKt.moshi().adapter<Map<String, Any?>>(mapType).fromJson(this.info)
        } catch (t: Throwable) {
            null
        }
        return data?.getJsonValue(key)
    }

    companion object {
        /**
         * The pattern is chosen by SDK level, and both normalizeDate output and the event date
         * getters use it, so strings written and read on the same device agree.
         */
        @JvmField
        val eventDateFormat: String =
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                "yyyy-MM-dd'T'HH:mm:ss.SSSXXX"
            } else {
                "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"
            }

        @JvmField
        val CREATOR = object : Parcelable.Creator<BasicChannel> {
            // Reads fields in exactly the order writeToParcel writes them; category uses !!
            // because it is non-null when written, and root is restored from 1 or 0.
            override fun createFromParcel(parcel: Parcel): BasicChannel {
                return BasicChannel(
                    parcel.readLong(),
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<BasicChannel?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * If channelinfo is missing or unparsable, data is null and both event dates end up null.
         */
        fun fromJson(json: ChannelJson, root: Boolean, channelCategory:String?): BasicChannel {
            val data = try {
                json.channelinfo?.let { JsonKt.moshi().adapter<Map<String, Any?>>(mapType).fromJson(it) }
            } catch (t: Throwable) {
                null
            }
            // The title is the label unless it is null or empty, then the name. The checksum
            // leaves out category and user_sort, which isEqual compares separately.
            return BasicChannel(
                json.id,
                channelCategory ?: "platform_channel",
                json.channeltype,
                json.channelinfo,
                json.label?.ifEmpty { null } ?: json.name,
                root,
                json.sort ?: 0,
                json.user_sort ?: 0,
                // checksum is derived from the channel's descriptive fields
                "BasicChannel(id=${json.id}, channeltype=${json.channeltype}, channelinfo=${json.channelinfo}, label=${json.label?.ifEmpty { null } ?: json.name}, sort=${json.sort ?: 0}, language=${json.language})".normalize(),
                data?.getJsonValue("start")?.asType(String::class.java, false)?.let { normalizeDate(it) },
                data?.getJsonValue("end")?.asType(String::class.java, false)?.let { normalizeDate(it) },
                json.language
            );
        }

        /**
         * Reads the text as UTC and rewrites it in eventDateFormat, also in UTC, or returns null
         * when neither input pattern parses.
         */
        @SuppressLint("SimpleDateFormat")
        fun normalizeDate(date: String): String? {

            val format1 = SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            val format2 = SimpleDateFormat("yyyy-MM-dd HH:mm");

            // Seconds are tried first because DateFormat.parse may stop before the end of the
            // text, so the minutes pattern would also accept a value with seconds and drop them.
            try {
                format1.setTimeZone(TimeZone.getTimeZone("UTC"));
                val d = format1.parse(date);
                val outputFormat = SimpleDateFormat(eventDateFormat);
                outputFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                return outputFormat.format(d)
            } catch (t: Throwable) {

            }

            // Handles values without seconds, which fail the first pattern.
            try {
                format2.setTimeZone(TimeZone.getTimeZone("UTC"));
                val d = format2.parse(date);
                val outputFormat = SimpleDateFormat(eventDateFormat);
                outputFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                return outputFormat.format(d)
            } catch (t: Throwable) {

            }

            return null;
        }
    }

    override fun describeContents(): Int {
        return 0;
    }

    /**
     * Field order here is the wire format that CREATOR reads back; adding or moving a field needs
     * the same change in both.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(category)
        dest.writeString(type)
        dest.writeString(info)
        dest.writeString(title)
        dest.writeInt(if (root) 1 else 0)
        dest.writeInt(sort)
        dest.writeInt(user_sort)
        dest.writeString(checksum)
        dest.writeString(eventStart)
        dest.writeString(eventEnd)
        dest.writeString(language)
    }

    /**
     * The bookmarks category always gets the fixed translated title. Otherwise a translation keyed
     * by id is tried, e.g. id 42 looks up "channel.42", before falling back to title.
     */
    open fun localizedTitle(localize: Translator): String? {
        if (this.category == "bookmarks_channel")
            return localize.translate(UiStringKey.BOOKMARKS_TITLE);
        val localizedName = localize.lookup("channel.$id");
        if (localizedName != null)
            return localizedName;
        return this.title;
    }

    /**
     * Two channels count as equal when checksum, category and user_sort all match; root, type and
     * the event dates are not compared here.
     */
    fun isEqual(channel: BasicChannel): Boolean {
        if (this.checksum == channel.checksum
            && this.category == channel.category
            && this.user_sort == channel.user_sort)
            return true;
        return false;
    }

    /**
     * Returns null when info lacks the PEOPLE_FINDER_CONFIG key or cannot be parsed.
     */
    val obvaVexConfig: Map<String, Any?>?
        get() {
            val json = this.getInfoProperty(InfoKey.PEOPLE_FINDER_CONFIG);
            if (json == null)
                return null;
            return json.decodeAs(Map::class.java) as Map<String, Any?>?;
        }

    /**
     * Follows contentType, so an info override takes priority over the type field.
     */
    val isEventChannel:Boolean
        get(){
            return this.contentType == ContentType.EVENT;
        }

    /**
     * Title is written as name, so feeding the result back through fromJson restores the title
     * only while label is absent; category, root, checksum and the event dates are not carried
     * over.
     */
    fun toChannelJson(): ChannelJson {
        return ChannelJson(
            id = id,
            sort = sort,
            name = title,
            channeltype = type,
            channelinfo = info,
            language = language,
            user_sort = user_sort
        )
    }
}
