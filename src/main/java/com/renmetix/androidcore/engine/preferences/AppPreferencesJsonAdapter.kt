/*
 * Converts AppPreferences to and from JSON with Moshi. fromJson reads fields in any order and
 * tracks in a bit mask which defaulted fields were absent. It then builds the object with the
 * normal constructor when every defaulted field was present. Otherwise it uses Kotlin's synthetic
 * defaults constructor, found by reflection once and cached. toJson writes all eight fields in
 * declaration order, using adapters obtained from the given Moshi instance.
 */
package com.renmetix.androidcore.engine.preferences

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AppPreferencesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AppPreferences>() {
    /**
     * The order here defines the selectName indexes 0–7 in fromJson, which are also the
     * constructor parameter positions used as mask bits.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "resourcesChecksum", "numberOfAppStarts", "hasCompletedLogin",
        "hasLocalAuthenticationEnabled", "language", "airplaneModeEnabled",
        "airplaneModeOverCellular", "magazineConfiguration"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "resourcesChecksum")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
        "numberOfAppStarts")

    /**
     * One Boolean adapter serves all four Boolean fields, and the String adapters likewise serve
     * their fields.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "hasCompletedLogin")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "language")

    private val magazineConfigurationAdapter: JsonAdapter<MagazineConfiguration> =
        moshi.adapter(MagazineConfiguration::class.java, emptySet(), "magazineConfiguration")

    /**
     * Cached after the first reflective lookup. If two threads race, both look up and store the
     * same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<AppPreferences>? = null

    override fun fromJson(reader: JsonReader): AppPreferences {
        var resourcesChecksum: String?
        var numberOfAppStarts: Int? = null
        var hasCompletedLogin: Boolean? = null
        var hasLocalAuthenticationEnabled: Boolean? = null
        var language: String?
        var airplaneModeEnabled: Boolean? = false
        var airplaneModeOverCellular: Boolean? = false
        var magazineConfiguration: MagazineConfiguration?

        var mask = -1
        reader.beginObject()

        resourcesChecksum = null
        language = null
        magazineConfiguration = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra stored fields
                    // do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    resourcesChecksum = nullableStringAdapter.fromJson(reader)
                    // An explicit null is accepted here and clears the bit, so null is stored as
                    // read.
                    mask = mask and 0x1.inv()
                }
                // Required fields never touch the mask; an explicit JSON null throws, and absence
                // is caught after the loop.
                1 -> {
                    numberOfAppStarts = intAdapter.fromJson(reader)
                    if (numberOfAppStarts == null) {
                        throw Util.unexpectedNull("numberOfAppStarts",
                            "numberOfAppStarts",
                            reader)
                    }
                }
                2 -> {
                    hasCompletedLogin = booleanAdapter.fromJson(reader)
                    if (hasCompletedLogin == null) {
                        throw Util.unexpectedNull("hasCompletedLogin",
                            "hasCompletedLogin",
                            reader)
                    }
                }
                3 -> {
                    hasLocalAuthenticationEnabled = booleanAdapter.fromJson(reader)
                    if (hasLocalAuthenticationEnabled == null) {
                        throw Util.unexpectedNull("hasLocalAuthenticationEnabled",
                            "hasLocalAuthenticationEnabled", reader
                        )
                    }
                }
                4 -> {
                    language = stringAdapter.fromJson(reader)
                    // An explicit null for language throws, whereas a missing language falls back
                    // to the locale default.
                    if (language == null) {
                        throw Util.unexpectedNull("language",
                            "language",
                            reader)
                    }
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    airplaneModeEnabled = booleanAdapter.fromJson(reader)
                    if (airplaneModeEnabled == null) {
                        throw Util.unexpectedNull("airplaneModeEnabled",
                            "airplaneModeEnabled",
                            reader)
                    }
                    mask = mask and 0x20.inv()
                }
                6 -> {
                    airplaneModeOverCellular = booleanAdapter.fromJson(reader)
                    if (airplaneModeOverCellular == null) {
                        throw Util.unexpectedNull("airplaneModeOverCellular",
                            "airplaneModeOverCellular",
                            reader)
                    }
                    mask = mask and 0x40.inv()
                }
                7 -> {
                    magazineConfiguration = magazineConfigurationAdapter.fromJson(reader)
                    if (magazineConfiguration == null) {
                        throw Util.unexpectedNull("magazineConfiguration",
                            "magazineConfiguration",
                            reader)
                    }
                    mask = mask and 0x80.inv()
                }
            }
        }
        reader.endObject()

        // Checks the mask first and then does non-null assertions.
        var result: AppPreferences
        // 0xffffff0e has bits 1–3 set and bits 0 and 4–7 cleared, which is exactly the state after
        // all five defaulted fields were read. For example, JSON without "language" leaves bit 4
        // set, giving 0xffffff1e and the reflective path.
        if (mask == 0xffffff0e.toInt()) {
            // The casts hold because the mask proves every defaulted field was read with a
            // non-null value.
            result = AppPreferences(
                resourcesChecksum = resourcesChecksum,
                numberOfAppStarts = numberOfAppStarts ?: throw Util.missingProperty(
                    "numberOfAppStarts", "numberOfAppStarts", reader
                ),
                hasCompletedLogin = hasCompletedLogin ?: throw Util.missingProperty(
                    "hasCompletedLogin", "hasCompletedLogin", reader
                ),
                hasLocalAuthenticationEnabled = hasLocalAuthenticationEnabled ?: throw Util.missingProperty(
                    "hasLocalAuthenticationEnabled", "hasLocalAuthenticationEnabled", reader
                ),
                language = language as String,
                airplaneModeEnabled = airplaneModeEnabled!!,
                airplaneModeOverCellular = airplaneModeOverCellular!!,
                magazineConfiguration = magazineConfiguration as MagazineConfiguration
            )
        } else {
            var localConstructor = constructorRef
            if (localConstructor == null) {
                // The parameters are the eight properties, then the Int mask, then the
                // DefaultConstructorMarker.
                localConstructor = AppPreferences::class.java.getDeclaredConstructor(
                    String::class.java,
                    Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType, String::class.java,
                    Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                    MagazineConfiguration::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
                constructorRef = localConstructor
            }

            // Missing required fields still throw here. A null passed for an absent language or
            // magazineConfiguration is replaced by the default because its bit is set.
            result = localConstructor!!.newInstance(
                resourcesChecksum,
                numberOfAppStarts ?: throw Util.missingProperty(
                    "numberOfAppStarts", "numberOfAppStarts", reader
                ),
                hasCompletedLogin ?: throw Util.missingProperty(
                    "hasCompletedLogin", "hasCompletedLogin", reader
                ),
                hasLocalAuthenticationEnabled ?: throw Util.missingProperty(
                    "hasLocalAuthenticationEnabled", "hasLocalAuthenticationEnabled", reader
                ),
                language,
                airplaneModeEnabled,
                airplaneModeOverCellular,
                magazineConfiguration,
                mask,
                null
            )
        }

        return result
    }

    override fun toJson(writer: JsonWriter, value: AppPreferences?) {
        // A null value throws, so callers that need nulls must wrap the adapter with nullSafe().
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        value.run {
            writer.beginObject()
            writer.name("resourcesChecksum")
            // resourcesChecksum goes through the nullable adapter, so a null value is handed to
            // the writer instead of failing.
            nullableStringAdapter.toJson(writer, resourcesChecksum)
            writer.name("numberOfAppStarts")
            intAdapter.toJson(writer, numberOfAppStarts)
            writer.name("hasCompletedLogin")
            booleanAdapter.toJson(writer, hasCompletedLogin)
            writer.name("hasLocalAuthenticationEnabled")
            booleanAdapter.toJson(writer, hasLocalAuthenticationEnabled)
            writer.name("language")
            stringAdapter.toJson(writer, language)
            writer.name("airplaneModeEnabled")
            booleanAdapter.toJson(writer, airplaneModeEnabled)
            writer.name("airplaneModeOverCellular")
            booleanAdapter.toJson(writer, airplaneModeOverCellular)
            writer.name("magazineConfiguration")
            magazineConfigurationAdapter.toJson(writer, magazineConfiguration)
            writer.endObject()
        }
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(AppPreferences)"
    }
}
