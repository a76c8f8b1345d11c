/*
 * Thin Kotlin forwarders. The four LiveData setters (setValueSafely in both forms, safeSetValue
 * and updateValue) all reach the same LiveDataUtilsKt.setValueSafely. nullIfEmpty exists as both a
 * function and a property, and only truncate does its own work.
 */
@file:JvmName("UiExtensionsKt")

package app.ui

import android.text.SpannableString
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import java.util.Date

// The Kotlin face of the app.ui helpers that LiveDataUtilsKt and TextUtilsKt hold.

fun <T, R> mapLiveData(liveData: LiveData<T>, transform: (T) -> R): LiveData<R> =
    LiveDataUtilsKt.mapLiveData(liveData, transform)

/**
 * The top-level and extension setValueSafely would compile to the same static JVM signature, so
 * this one is renamed.
 */
@JvmName("setValueSafelyOf")
fun <T> setValueSafely(liveData: MutableLiveData<T>, value: T) = LiveDataUtilsKt.setValueSafely(liveData, value)

fun <T> MutableLiveData<T>.setValueSafely(value: T) = LiveDataUtilsKt.setValueSafely(this, value)

fun <T> MutableLiveData<T>.safeSetValue(value: T) = LiveDataUtilsKt.setValueSafely(this, value)

fun <T> updateValue(liveData: MutableLiveData<T>, value: T) = LiveDataUtilsKt.setValueSafely(liveData, value)

fun String.toPrettyJson(): String = TextUtilsKt.toPrettyJson(this)

fun String.toDate(): Date? = TextUtilsKt.toDate(this)

fun String?.nullIfEmpty(): String? = TextUtilsKt.nullIfEmpty(this)

val String?.nullIfEmpty: String? get() = TextUtilsKt.nullIfEmpty(this)

/**
 * "Hello world".truncate(5) gives "Hello...": the trailing text is added after maxLength
 * characters, so the result can be longer than maxLength.
 */
fun String.truncate(maxLength: Int, trailing: String = "..."): String =
    if (length > maxLength) take(maxLength) + trailing else this

@JvmName("truncateOf")
fun truncate(text: String, maxLength: Int, trailing: String = "..."): String = text.truncate(maxLength, trailing)

fun SpannableString.boldSubstring(substring: String) = TextUtilsKt.boldSubstring(this, substring)
