/*
 * Declares a Moshi qualifier together with the factory that serves it. For an annotated type, the
 * factory strips SerializeNulls, asks Moshi for the next adapter of that type with the remaining
 * annotations, and wraps that adapter with serializeNulls.
 */
package com.renmetix.androidcore.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonQualifier
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type

/**
 * Marks a property whose null value is written as an explicit JSON null instead of being left out.
 * The factory is added to the app's Moshi builders.
 */
@Retention(AnnotationRetention.RUNTIME)
@JsonQualifier
annotation class SerializeNulls {
    companion object {
        @JvmField
        val JSON_ADAPTER_FACTORY: JsonAdapter.Factory = object : JsonAdapter.Factory {
            override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
                // nextAnnotations returns null when SerializeNulls is absent, and returning null
                // lets Moshi try its other factories.
                val nextAnnotations = Types.nextAnnotations(annotations, SerializeNulls::class.java)
                    ?: return null
                return moshi.nextAdapter<Any>(this, type, nextAnnotations).serializeNulls()
            }
        }
    }
}
