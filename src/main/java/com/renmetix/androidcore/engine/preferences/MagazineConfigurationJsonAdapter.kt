/*
 * Reads and writes MagazineConfiguration as a JSON object using Moshi. fromJson walks the object
 * once. It matches each key against options by index, decodes the value with the one shared
 * nullable-string adapter and clears that property's bit in a mask. Once the object closes, the
 * mask picks either the primary constructor or Kotlin's defaults constructor, which is found by
 * reflection once and cached in constructorRef. toJson writes the eight properties back under the
 * same names.
 */
package com.renmetix.androidcore.engine.preferences

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MagazineConfigurationJsonAdapter(moshi: Moshi) : JsonAdapter<MagazineConfiguration>() {

    /**
     * selectName returns a key's position in this list, so this order must match the when branches
     * and the bit positions used in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options
        .of(
            "magazineId", "apiKey", "loginUrl", "baseUrl",
            "proxyUrl", "socialUrl", "socketUrl", "discoveryUrl",
        )

    /**
     * All eight properties are nullable strings, so one adapter serves them all; the last argument
     * only names the field in Moshi's own messages.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "magazineId",
    )

    /**
     * Caches the defaults constructor; volatile so a lookup made on one thread is seen by others,
     * and a racing lookup just stores an equivalent value.
     */
    @Volatile
    private var constructorRef: Constructor<MagazineConfiguration>? = null

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("MagazineConfiguration").append(')')
    }

    override fun fromJson(reader: JsonReader): MagazineConfiguration {
        var magazineId: String? = null
        var apiKey: String? = null
        var loginUrl: String? = null
        var baseUrl: String? = null
        var proxyUrl: String? = null
        var socialUrl: String? = null
        var socketUrl: String? = null
        var discoveryUrl: String? = null
        // A cleared bit marks a property that was present; set bits fall back to the defaults
        var mask: Int = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    magazineId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }

                1 -> {
                    apiKey = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 1).inv()
                }

                2 -> {
                    loginUrl = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 2).inv()
                }

                3 -> {
                    baseUrl = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 3).inv()
                }

                4 -> {
                    proxyUrl = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 4).inv()
                }

                5 -> {
                    socialUrl = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 5).inv()
                }

                6 -> {
                    socketUrl = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 6).inv()
                }

                7 -> {
                    // An explicit JSON null is still stored and clears the bit, so "discoveryUrl":
                    // null yields null rather than the default.
                    discoveryUrl = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 7).inv()
                }

                -1 -> {
                    // Keys not in options are skipped along with their values, so unknown
                    // properties are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Equal only when all eight low bits were cleared, meaning every key was present and no
        // default is needed. If only discoveryUrl is missing, bit 7 stays set, the mask is
        // 0xffffff80 and the else branch runs.
        if (mask == 0xffffff00.toInt()) {
            return MagazineConfiguration(
                magazineId,
                apiKey,
                loginUrl,
                baseUrl,
                proxyUrl,
                socialUrl,
                socketUrl,
                discoveryUrl
            )
        } else {
            // Kotlin's defaults constructor takes the eight values plus the mask and a
            // DefaultConstructorMarker. For each set bit it ignores the passed value and evaluates
            // the default, so a missing discoveryUrl reads the system property again.
            val localConstructor: Constructor<MagazineConfiguration> = this.constructorRef
                ?: MagazineConfiguration::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
            return localConstructor.newInstance(
                magazineId,
                apiKey,
                loginUrl,
                baseUrl,
                proxyUrl,
                socialUrl,
                socketUrl,
                discoveryUrl,
                mask,
                /* DefaultConstructorMarker */ null,
            )
        }
    }

    /**
     * Writes all eight names in declaration order whatever their values; a null input object is
     * rejected rather than written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value: MagazineConfiguration?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("magazineId")
        nullableStringAdapter.toJson(writer, value.magazineId)
        writer.name("apiKey")
        nullableStringAdapter.toJson(writer, value.apiKey)
        writer.name("loginUrl")
        nullableStringAdapter.toJson(writer, value.loginUrl)
        writer.name("baseUrl")
        nullableStringAdapter.toJson(writer, value.baseUrl)
        writer.name("proxyUrl")
        nullableStringAdapter.toJson(writer, value.proxyUrl)
        writer.name("socialUrl")
        nullableStringAdapter.toJson(writer, value.socialUrl)
        writer.name("socketUrl")
        nullableStringAdapter.toJson(writer, value.socketUrl)
        writer.name("discoveryUrl")
        nullableStringAdapter.toJson(writer, value.discoveryUrl)
        writer.endObject()
    }
}
