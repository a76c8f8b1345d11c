/*
 * Reads and writes TokenResponse as a JSON object with Moshi, using the property names as wire
 * names. fromJson collects values into locals while scanning keys, then requires only token.
 * toJson emits all five keys in declaration order.
 */
package com.renmetix.androidcore.authentication.internal.login

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

class TokenResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TokenResponse>() {
  /**
   * Positions 0 to 4 here must line up with the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("token",
      "apiKey", "magazine", "loginURL", "platform")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "token")

  /**
   * Shared by apiKey, magazine, loginURL and platform; JSON null yields null without error.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet(), "apiKey")

  override fun toString(): String = "GeneratedJsonAdapter(TokenResponse)"

  override fun fromJson(reader: JsonReader): TokenResponse {
    var token: String? = null
    var apiKey: String? = null
    var magazine: String? = null
    var loginURL: String? = null
    var platform: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Unknown keys give -1 and are skipped together with their values; a repeated key keeps the
      // last value.
      when (reader.selectName(options)) {
        // An explicit null token fails at once, naming the token field.
        0 -> token = stringAdapter.fromJson(reader) ?: throw unexpectedNull("token", "token",
            reader)
        1 -> apiKey = nullableStringAdapter.fromJson(reader)
        2 -> magazine = nullableStringAdapter.fromJson(reader)
        3 -> loginURL = nullableStringAdapter.fromJson(reader)
        4 -> platform = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For {"apiKey":"a"} the loop ends without a token, so missingProperty throws here.
    return TokenResponse(
        token = token ?: throw missingProperty("token", "token", reader),
        apiKey = apiKey,
        magazine = magazine,
        loginURL = loginURL,
        platform = platform,
    )
  }

  /**
   * A null TokenResponse is refused rather than written as JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: TokenResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("token")
    stringAdapter.toJson(writer, value_.token)
    writer.name("apiKey")
    nullableStringAdapter.toJson(writer, value_.apiKey)
    writer.name("magazine")
    nullableStringAdapter.toJson(writer, value_.magazine)
    writer.name("loginURL")
    nullableStringAdapter.toJson(writer, value_.loginURL)
    writer.name("platform")
    nullableStringAdapter.toJson(writer, value_.platform)
    writer.endObject()
  }
}
