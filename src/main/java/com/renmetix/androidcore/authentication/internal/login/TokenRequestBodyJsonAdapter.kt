/*
 * Reads and writes TokenRequestBody as a JSON object with Moshi. fromJson walks the keys once,
 * matches each against a fixed name table and fills local variables, then builds the object,
 * failing if a required field is absent or null. toJson writes all four keys in a fixed order.
 */
package com.renmetix.androidcore.authentication.internal.login

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

class TokenRequestBodyJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TokenRequestBody>() {
  /**
   * Table positions 0 to 3 are the indices fromJson switches on, so reordering the names here
   * without the when branches would assign values to the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("grant_type",
      "code", "redirectUrl", "magazine")

  /**
   * One non-null adapter serves grantType, authorizationCode and redirectUrl.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "grantType")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet(), "magazine")

  override fun toString(): String = "GeneratedJsonAdapter(TokenRequestBody)"

  override fun fromJson(reader: JsonReader): TokenRequestBody {
    var grantType: String? = null
    var authorizationCode: String? = null
    var redirectUrl: String? = null
    var magazine: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives -1 for keys not in the table; a repeated key overwrites the earlier
      // value.
      when (reader.selectName(options)) {
        0 -> grantType = stringAdapter.fromJson(reader) ?: throw unexpectedNull("grantType",
            "grant_type", reader)
        1 -> authorizationCode = stringAdapter.fromJson(reader) ?: throw unexpectedNull("authorizationCode",
            "code", reader)
        2 -> redirectUrl = stringAdapter.fromJson(reader) ?: throw unexpectedNull("redirectUrl",
            "redirectUrl", reader)
        // Only magazine may be absent or JSON null.
        3 -> magazine = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required keys missing from the object fail here; for {"grant_type":"x","code":"y"} the error
    // names redirectUrl.
    return TokenRequestBody(
        grantType = grantType ?: throw missingProperty("grantType", "grant_type", reader),
        authorizationCode = authorizationCode ?:
            throw missingProperty("authorizationCode", "code", reader),
        redirectUrl = redirectUrl ?: throw missingProperty("redirectUrl", "redirectUrl", reader),
        magazine = magazine,
    )
  }

  /**
   * Rejects a null value. magazine is written through the nullable adapter, so a null magazine is
   * handed to the writer.
   */
  override fun toJson(writer: JsonWriter, value_: TokenRequestBody?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("grant_type")
    stringAdapter.toJson(writer, value_.grantType)
    writer.name("code")
    stringAdapter.toJson(writer, value_.authorizationCode)
    writer.name("redirectUrl")
    stringAdapter.toJson(writer, value_.redirectUrl)
    writer.name("magazine")
    nullableStringAdapter.toJson(writer, value_.magazine)
    writer.endObject()
  }
}
