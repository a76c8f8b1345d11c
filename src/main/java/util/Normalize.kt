/*
 * Produces a lower-case MD5 hex string, 32 characters long.
 */
package util

import java.security.MessageDigest

/**
 * The checksum of the text (MD5 of its UTF-8 bytes, lower-case hex) by which stored data is
 * compared with a fresh copy.
 */
fun String.normalize(): String {
    val digest = MessageDigest.getInstance("MD5").digest(toByteArray(Charsets.UTF_8))
    val out = StringBuilder(digest.size * 2)
    for (b in digest) {
        // Masking with 0xf undoes sign extension. For the byte 0xAB (-85), shr 4 gives -6, and and
        // 0xf gives 10, so the output is "ab".
        out.append(HEX_DIGITS[(b.toInt() shr 4) and 0xf]).append(HEX_DIGITS[b.toInt() and 0xf])
    }
    return out.toString()
}
