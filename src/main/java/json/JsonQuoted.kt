package json

/**
 * The string as a JSON string literal (quoted and escaped by the shared Moshi), for event JSON
 * that is built by hand (User's preference sync events).
 */
fun String.jsonQuoted(): String = JsonKt.moshi().adapter(String::class.java).toJson(this)
