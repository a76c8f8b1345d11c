/*
 * Image setters for data binding. Remote urls and local uris load through Glide, while
 * LocalImageResource and IconType drawables are set directly. Each group of setter names forwards
 * to one worker (loadImage, loadImageUri, loadLocalImage, loadIcon, or setIcon for text views), so
 * every binding name behaves the same. Drawable loads are wrapped in runCatching, so a resource
 * that throws becomes null. Tint is a colour filter on the view, and it is cleared when no tint is
 * given.
 */
@file:JvmMultifileClass
@file:JvmName("DataBindingPropertiesKt")

package app.ui

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import android.widget.TextView
import app.style.IconType
import app.style.LocalImageResource
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions

// Image setters of the bindings (the rest of DataBindingPropertiesKt is in DataBindingProperties.kt).

private fun ImageView.tint(color: Int?) {
    // Clearing matters on reused views: otherwise a filter from an earlier binding would stay on
    // the new image.
    if (color != null) setColorFilter(color) else clearColorFilter()
}

/**
 * Returns null both for a null resource and for one whose loadDrawable throws.
 */
private fun LocalImageResource?.drawable(view: ImageView): Drawable? =
    this?.let { runCatching { it.loadDrawable(view.context) }.getOrNull() }

/**
 * Loads the image at url through Glide. placeholder (a local image) shows while loading and when the
 * load fails or url is null; placeholderColor, when set, fills the view while loading; circular crops
 * to a circle; keepScaleType leaves the view's own scale type (no crop); crossFade fades the image in.
 */
fun loadImage(
    view: ImageView,
    url: String?,
    placeholder: LocalImageResource?,
    placeholderColor: Int?,
    circular: Boolean?,
    tint: Int?,
    keepScaleType: Boolean,
    crossFade: Boolean,
) {
    // One drawable serves for both error (the load failed) and fallback (the url is null), so a
    // missing url looks the same as a failed load.
    val fallback = placeholder.drawable(view)
    var options = RequestOptions().error(fallback).fallback(fallback)
        .placeholder(fallback ?: placeholderColor?.let { ColorDrawable(it) })
    // circular takes precedence over keepScaleType. For example, circular=null with
    // keepScaleType=false gives centerCrop, and circular=true always gives circleCrop.
    if (circular == true) options = options.circleCrop() else if (!keepScaleType) options = options.centerCrop()
    var request: RequestBuilder<Drawable> = Glide.with(view).load(url).apply(options)
    if (crossFade) request = request.transition(DrawableTransitionOptions.withCrossFade())
    // The tint is set on the view before the request starts. As a view colour filter, it also
    // covers the drawable that Glide puts in later.
    view.tint(tint)
    request.into(view)
}

fun loadImageUrl(
    view: ImageView, url: String?, placeholder: LocalImageResource?, placeholderColor: Int?,
    circular: Boolean?, tint: Int?, keepScaleType: Boolean, crossFade: Boolean,
) = loadImage(view, url, placeholder, placeholderColor, circular, tint, keepScaleType, crossFade)

fun setImageUrl(
    view: ImageView, url: String?, placeholder: LocalImageResource?, placeholderColor: Int?,
    circular: Boolean?, tint: Int?, keepScaleType: Boolean, crossFade: Boolean,
) = loadImage(view, url, placeholder, placeholderColor, circular, tint, keepScaleType, crossFade)

/** Loads a local (content or file) uri through Glide, with the placeholder while loading or on failure. */
fun loadImageUri(view: ImageView, uri: Uri?, placeholder: LocalImageResource?, tint: Int?) {
    val fallback = placeholder.drawable(view)
    // Unlike loadImage, no crop or transition is requested, so the view's own scale type decides
    // the fit.
    view.tint(tint)
    Glide.with(view).load(uri)
        .apply(RequestOptions().placeholder(fallback).error(fallback).fallback(fallback))
        .into(view)
}

fun loadUriImage(view: ImageView, uri: Uri?, placeholder: LocalImageResource?, tint: Int?) =
    loadImageUri(view, uri, placeholder, tint)

fun setImageUri(view: ImageView, uri: Uri?, placeholder: LocalImageResource?, tint: Int?) =
    loadImageUri(view, uri, placeholder, tint)

fun setImage(view: ImageView, uri: Uri?, placeholder: LocalImageResource?, tint: Int?) =
    loadImageUri(view, uri, placeholder, tint)

/** A bundled or downloaded image (LocalImageResource), tinted when a colour is given. */
fun loadLocalImage(view: ImageView, image: LocalImageResource?, tint: Int?) {
    // A null image, or one that fails to load, clears the view's drawable.
    view.setImageDrawable(image.drawable(view))
    view.tint(tint)
}

fun setLocalImage(view: ImageView, image: LocalImageResource?, tint: Int?) = loadLocalImage(view, image, tint)

fun setTintedImage(view: ImageView, image: LocalImageResource?, tint: Int?) = loadLocalImage(view, image, tint)

fun setImage(view: ImageView, image: LocalImageResource?, tint: Int?) = loadLocalImage(view, image, tint)

fun loadFabImage(view: ImageView, image: LocalImageResource?, tint: Int?) = loadLocalImage(view, image, tint)

fun setFabImage(view: ImageView, image: LocalImageResource?, tint: Int?) = loadLocalImage(view, image, tint)

fun loadIcon(view: ImageView, image: LocalImageResource?, tint: Int?) = loadLocalImage(view, image, tint)

/**
 * Tries the icon's state drawable first. The fallback image is used only when the icon is null or
 * its load throws.
 */
private fun IconType?.drawable(view: TextView, fallback: LocalImageResource?): Drawable? =
    this?.let { runCatching { it.loadStateIcon(view.context) }.getOrNull() }
        ?: fallback?.let { runCatching { it.loadDrawable(view.context) }.getOrNull() }

/**
 * The icon (with its "_selected" variant for the selected state), else the fallback image; tinted
 * when a colour is given.
 */
fun loadIcon(view: ImageView, icon: IconType?, fallback: LocalImageResource?, tint: Int?) {
    // Same order as the TextView helper: the icon's state drawable, then the fallback image, else
    // null, which clears the view.
    val drawable = icon?.let { runCatching { it.loadStateIcon(view.context) }.getOrNull() } ?: fallback.drawable(view)
    view.setImageDrawable(drawable)
    view.tint(tint)
}

fun setIcon(view: ImageView, icon: IconType?, fallback: LocalImageResource?, tint: Int?) = loadIcon(view, icon, fallback, tint)

fun setIconType(view: ImageView, icon: IconType?) = loadIcon(view, icon, null, null)

/** For a text view or button: the icon as its start drawable, tinted when a colour is given. */
fun setIcon(view: TextView, icon: IconType?, fallback: LocalImageResource?, tint: Int?) {
    // mutate gives this view its own drawable state, so the tint does not change other views that
    // use the same drawable.
    val drawable = icon.drawable(view, fallback)?.mutate()
    if (drawable != null && tint != null) drawable.setTint(tint)
    // The icon goes in the relative start slot, so it moves to the right in right-to-left layouts.
    // A null drawable removes any earlier icon, and the other three slots are always cleared.
    view.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null)
}

fun setButtonIcon(view: TextView, icon: IconType?, fallback: LocalImageResource?, tint: Int?) = setIcon(view, icon, fallback, tint)
