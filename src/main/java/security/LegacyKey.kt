package security

import util.HEX_DIGITS

/**
 * A database key is current when it is the 64-character hex string that CoreDatabase generates
 * (32 random bytes); anything else was stored in an older format.
 */
val String.isLegacyKey: Boolean
    get() = length != 64 || any { it !in HEX_DIGITS }
