package app.article.dao

import java.security.MessageDigest

/** Hex SHA-256 of the text's UTF-8 bytes: a stable fingerprint for telling one stored response from another. */
fun hash(text: String): String =
    MessageDigest.getInstance("SHA-256").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
