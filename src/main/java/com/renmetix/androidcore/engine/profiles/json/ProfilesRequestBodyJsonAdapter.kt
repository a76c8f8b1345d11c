/*
 * Converts ProfilesRequestBody to and from a JSON object with Moshi, using one adapter per
 * property type: string lists, nullable Long, nullable String, primitive Boolean and a
 * String-to-Any map. fromJson records which of the six keys appeared by clearing bits in a mask.
 * If all six appeared it calls the primary constructor; otherwise it uses the cached reflective
 * defaults constructor, so absent properties take their declared defaults. profilesHash is the
 * only property that rejects an explicit JSON null. toJson writes all six names in declaration
 * order.
 */
package com.renmetix.androidcore.engine.profiles.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ProfilesRequestBodyJsonAdapter(moshi: Moshi) : JsonAdapter<ProfilesRequestBody>() {

    /**
     * The indices 0 to 5 from selectName map to the when branches and to mask bits 0 to 5, so this
     * order must stay in step with both.
     */
    private val options: JsonReader.Options = JsonReader.Options
        .of("newProfiles", "updateProfiles", "sinceDate", "groups", "profilesHash", "obvaVexConfig")

    /**
     * MutableList::class.java is java.util.List, the raw type that Moshi resolves a list adapter
     * for; newProfiles and updateProfiles share this adapter.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(
        Types.newParameterizedType(MutableList::class.java, String::class.java),
        emptySet(),
        "newProfiles",
    )

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(
        Long::class.javaObjectType,
        emptySet(),
        "sinceDate",
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "groups",
    )

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType,
        emptySet(),
        "profilesHash",
    )

    private val nullableMapOfStringAnyAdapter: JsonAdapter<Map<String, Any>?> = moshi.adapter(
        Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java),
        emptySet(),
        "obvaVexConfig",
    )

    @Volatile
    private var constructorRef: Constructor<ProfilesRequestBody>? = null

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("ProfilesRequestBody").append(')')
    }

    override fun fromJson(reader: JsonReader): ProfilesRequestBody {
        var newProfiles: List<String>? = null
        var updateProfiles: List<String>? = null
        var sinceDate: Long? = null
        var groups: String? = null
        // Nullable only so it can hold the adapter's result before the null check; if the key is
        // absent, bit 4 stays set and the defaults constructor supplies the declared default.
        var profilesHash: Boolean? = false
        var obvaVexConfig: Map<String, Any>? = null
        // A cleared bit marks a property that was present; set bits fall back to the defaults
        var mask: Int = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    newProfiles = nullableListOfStringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }

                1 -> {
                    updateProfiles = nullableListOfStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 1).inv()
                }

                2 -> {
                    sinceDate = nullableLongAdapter.fromJson(reader)
                    mask = mask and (1 shl 2).inv()
                }

                3 -> {
                    groups = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 3).inv()
                }

                4 -> {
                    profilesHash = booleanAdapter.fromJson(reader)
                    // Unlike the other keys, profilesHash maps to a non-null Boolean, so a JSON
                    // null throws here instead of being stored.
                    if (profilesHash == null) {
                        throw Util.unexpectedNull(
                            "profilesHash", "profilesHash", reader,
                        )
                    }
                    mask = mask and (1 shl 4).inv()
                }

                5 -> {
                    obvaVexConfig = nullableMapOfStringAnyAdapter.fromJson(reader)
                    mask = mask and (1 shl 5).inv()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // 0xffffffc0 has only the six low bits cleared, meaning all six keys were seen. For
        // example, a body with just sinceDate and groups leaves mask as -1 and ~4 and ~8 =
        // 0xfffffff3, so the else branch fills the other four with their defaults.
        if (mask == 0xffffffc0.toInt()) {
            return ProfilesRequestBody(
                newProfiles,
                updateProfiles,
                sinceDate,
                groups,
                profilesHash as Boolean,
                obvaVexConfig,
            )
        } else {
            // The parameter types must match the defaults constructor exactly, including primitive
            // boolean for profilesHash and the trailing Int mask and marker; any mismatch makes
            // getDeclaredConstructor throw NoSuchMethodException.
            val localConstructor: Constructor<ProfilesRequestBody> = this.constructorRef
                ?: ProfilesRequestBody::class.java.getDeclaredConstructor(
                    List::class.java,
                    List::class.java,
                    Long::class.javaObjectType,
                    String::class.java,
                    Boolean::class.javaPrimitiveType,
                    Map::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
            // profilesHash is passed boxed and reflection unboxes it; it is never null here,
            // because an absent key leaves it at false.
            return localConstructor.newInstance(
                newProfiles,
                updateProfiles,
                sinceDate,
                groups,
                profilesHash,
                obvaVexConfig,
                mask,
                /* DefaultConstructorMarker */ null,
            )
        }
    }

    /**
     * Writes all six names in declaration order; profilesHash goes through the primitive Boolean
     * adapter and the rest through nullable ones.
     */
    override fun toJson(writer: JsonWriter, value: ProfilesRequestBody?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("newProfiles")
        nullableListOfStringAdapter.toJson(writer, value.newProfiles)
        writer.name("updateProfiles")
        nullableListOfStringAdapter.toJson(writer, value.updateProfiles)
        writer.name("sinceDate")
        nullableLongAdapter.toJson(writer, value.sinceDate)
        writer.name("groups")
        nullableStringAdapter.toJson(writer, value.groups)
        writer.name("profilesHash")
        booleanAdapter.toJson(writer, value.profilesHash)
        writer.name("obvaVexConfig")
        nullableMapOfStringAnyAdapter.toJson(writer, value.obvaVexConfig)
        writer.endObject()
    }
}
