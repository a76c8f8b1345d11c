package app.util

import java.net.URLDecoder

/**
 * URL-decodes one path segment or parameter (UTF-8); null stays null.
 */
fun decodeUrlComponent(value: String?): String? = value?.let { URLDecoder.decode(it, "UTF-8") }
