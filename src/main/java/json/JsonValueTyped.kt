/*
 * Reified shortcuts for JsonValue.asType, so Kotlin callers need not pass a class.
 */
package json

/**
 * Typed reads of a JsonValue for Kotlin callers: `value.asType<String>()` is `asType(String::class.java, false)`
 * (boxed class, so numbers and booleans match their wrapper types); a missing value or another type gives null.
 */
inline fun <reified T : Any> JsonValue.asType(): T? = asType(T::class.javaObjectType, false)

/**
 * getAs does exactly what asType does, under another name.
 */
inline fun <reified T : Any> JsonValue.getAs(): T? = asType(T::class.javaObjectType, false)
