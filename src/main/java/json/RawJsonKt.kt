/*
 * Helpers for nested string-keyed maps such as parsed JSON. They copy nested maps, read a value by
 * a dotted path into a JsonValue, and merge several maps. In a merge, later maps override earlier
 * ones key by key, and nested maps are merged recursively. Each part is first copied into
 * LinkedHashMaps, so the merge writes only into new maps.
 */
@file:JvmName("RawJsonKt")

package json

import com.squareup.moshi.Types
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

/** The shared Moshi of JsonKt, for Kotlin callers. */
internal val moshi: Moshi get() = JsonKt.moshi()

@JvmField
internal val mapType: Type = Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java)

/**
 * Rebuilds nested maps level by level; lists and all other values are shared with the source, not
 * copied.
 */
internal fun Map<String, Any?>.deepCopy(): Map<String, Any?> = toList().map { (key, value) ->
    key to when (value) {
        is Map<*, *> -> {
            @Suppress("unchecked_cast")
            (value as Map<String, Any?>).deepCopy()
        }
        else -> {
            value
        }
    }
}.toMap()

internal fun Map<String, Any?>.toLinkedMap(): Map<String, Any?> = LinkedHashMap<String, Any?>().apply {
    for ((key, value) in this@toLinkedMap) {
        when (value) {
            is Map<*, *> -> {
                @Suppress("unchecked_cast")
                put(key, (value as Map<String, Any?>).toLinkedMap())
            }
            else -> {
                put(key, value)
            }
        }
    }
}

@JvmOverloads
internal fun Map<String, Any?>.getJsonValue(path: String, indexParsing: Boolean = true): JsonValue = JsonValue(
    value = getByPath<Any?>(path, indexParsing),
)

@JvmOverloads
internal fun <T> Map<String, Any?>.getByPath(path: String, indexParsing: Boolean = true): T? {
    var cursor: Any? = this
    // With indexParsing, "a.b" reads this["a"]["b"], and a missing key or a non-map step yields
    // null; without it, the whole path is one key, so "a.b" reads this["a.b"].
    if (indexParsing) {
        path.split('.').forEach { part ->
            cursor = (cursor as? Map<*, *>)?.get(part)
        }
    } else {
        cursor = this[path]
    }

    @Suppress("unchecked_cast")
    return cursor as? T
}

internal fun Map<String, Any?>.mergeInto(receiver: MutableMap<String, Any?>) {
    for ((key, newVal) in this) {
        val oldVal = receiver[key]
        // Only two maps are merged recursively; otherwise the new value replaces the old, so a
        // scalar replaces a map and a null value overwrites too.
        if (newVal is Map<*, *> && oldVal is Map<*, *>) {
            @Suppress("unchecked_cast")
            oldVal as MutableMap<String, Any?>

            @Suppress("unchecked_cast")
            newVal as Map<String, Any?>

            newVal.mergeInto(oldVal)
        } else {
            receiver[key] = newVal
        }
    }
}

internal fun List<Map<String, Any?>>.mergeAll(): Map<String, Any?> {
    if (isEmpty()) return emptyMap()
    // A single map is returned as it is, not copied, unlike a merged result.
    if (size == 1) return first()

    return LinkedHashMap<String, Any?>().apply {
        for (part in this@mergeAll) {
            part.toLinkedMap().mergeInto(this)
        }
    }
}

/**
 * Walks the list from last to first, so earlier maps win: for [{a:1},{a:2}] this gives a=1 where
 * mergeAll gives a=2.
 */
internal fun List<Map<String, Any?>>.mergeAllReversed(): Map<String, Any?> {
    if (isEmpty()) return emptyMap()
    if (size == 1) return first()

    return LinkedHashMap<String, Any?>().apply {
        for (part in asReversed()) {
            part.toLinkedMap().mergeInto(this)
        }
    }
}
