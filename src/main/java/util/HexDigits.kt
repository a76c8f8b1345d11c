package util

/** Lower-case hex digits, indexed by nibble value. */
@JvmField
val HEX_DIGITS = "0123456789abcdef".toCharArray()
