/*
 * General binding setters for clicks, visibility, text, search views, colours, rotation, padding,
 * margins, sizes and gestures. Most public names are aliases that forward to one worker, so
 * several layout attribute names share exactly the same behaviour. Sizes are converted from dp
 * through px. Layout params are always assigned back to the view after a change, so a new layout
 * pass is requested. Two helpers keep state per view: a debounce tag under R.id.debouncing_toggle,
 * and a weak map of aspect-ratio listeners.
 */
@file:JvmMultifileClass
@file:JvmName("DataBindingPropertiesKt")

package app.ui

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.text.Html
import android.util.TypedValue
import android.view.GestureDetector
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.style.Alignment
import app.style.Direction
import app.style.TextStyle
import com.ortec.ess7.R

// The data-binding setters that the generated binding classes call (DataBindingPropertiesKt.x).
// Sizes named ...Dp, paddings and margins are in dp; colours are ARGB ints.

private fun View.px(dp: Float): Int = (resources.displayMetrics.density * dp + 0.5f).toInt()

/**
 * Only a tag equal to true counts as debouncing. A missing tag, or any other value, lets the click
 * through.
 */
fun isDebouncing(view: View): Boolean = view.getTag(R.id.debouncing_toggle) == true

/** Calls the listener once and ignores further clicks for 200 ms. */
fun setClickListener(view: View, listener: View.OnClickListener?) {
    // A null listener removes the previous one instead of wrapping null.
    if (listener == null) {
        view.setOnClickListener(null)
        return
    }
    view.setOnClickListener {
        if (!isDebouncing(view)) {
            // The tag is set before the listener runs, so a second tap arriving during onClick is
            // already ignored.
            view.setTag(R.id.debouncing_toggle, true)
            listener.onClick(view)
            view.postDelayed(ResetTagRunnable(view, 1), 200)
        }
    }
}

fun setOnClick(view: View, listener: View.OnClickListener?) = setClickListener(view, listener)

fun setOnClickListener(view: View, listener: View.OnClickListener?) = setClickListener(view, listener)

fun bindClickListener(view: View, listener: View.OnClickListener?) = setClickListener(view, listener)

fun setVisible(view: View, visible: Boolean?) {
    // Only true shows the view. Both false and null give GONE, so the hidden view takes no space.
    view.visibility = if (visible == true) View.VISIBLE else View.GONE
}

fun setVisibleOrGone(view: View, visible: Boolean) = setVisible(view, visible)

fun setVisibility(view: View, visible: Boolean) = setVisible(view, visible)

fun updateVisibility(view: View, visible: Boolean) = setVisible(view, visible)

fun setVisibilityValue(view: View, visibility: Int) {
    view.visibility = visibility
}

fun setContentVisibility(view: View, visibility: Int?) {
    // A null visibility means the view is shown.
    view.visibility = visibility ?: View.VISIBLE
}

/** Fades the view in or out instead of switching it at once. */
fun setVisibleAnimated(view: View, visible: Boolean) {
    val shown = view.visibility == View.VISIBLE
    // A show while a hide is still fading out stops the hide, whose end action would leave the view gone.
    if (visible == shown) { if (visible) { view.animate().cancel(); view.alpha = 1f }; return }
    // If a fade-in is still running, it is stopped here, so the fade-out starts from the view's
    // current alpha.
    view.animate().cancel()
    if (visible) {
        // Starts from fully transparent, so the fade always runs the whole range from 0 to 1 over
        // 200 ms.
        view.alpha = 0f
        view.visibility = View.VISIBLE
        view.animate().alpha(1f).setDuration(200).start()
    } else {
        view.animate().alpha(0f).setDuration(200).withEndAction {
            // The view stays visible until the fade ends. Then it becomes gone with alpha reset to
            // 1, so a later plain setVisible shows it opaque.
            view.visibility = View.GONE
            view.alpha = 1f
        }.start()
    }
}

fun applyTextStyle(view: TextView, style: TextStyle?) {
    // A null style leaves the current font, colour and size unchanged.
    if (style == null) return
    view.typeface = style.font
    view.setTextColor(style.color)
    // The size is taken as sp, so it follows the user's font scale.
    view.setTextSize(TypedValue.COMPLEX_UNIT_SP, style.size)
}

fun setTextStyle(view: TextView, style: TextStyle?) = applyTextStyle(view, style)

/**
 * The query field inside the AppCompat SearchView, looked up by the library's id. It is null when
 * the view has no such child.
 */
private fun SearchView.queryText(): TextView? = findViewById(androidx.appcompat.R.id.search_src_text)

fun setQueryTextStyle(view: SearchView, style: TextStyle?) {
    view.queryText()?.let { applyTextStyle(it, style) }
}

fun setSearchTextStyle(view: SearchView, style: TextStyle?) = setQueryTextStyle(view, style)

fun styleSearchText(view: SearchView, style: TextStyle?) = setQueryTextStyle(view, style)

fun setSearchTextColor(view: SearchView, color: Int) {
    view.queryText()?.let {
        it.setTextColor(color)
        // The hint uses the same RGB at alpha 128 of 255, about half opacity. For example, text
        // colour 0xFF336699 gives a hint colour of 0x80336699.
        it.setHintTextColor(Color.argb(128, Color.red(color), Color.green(color), Color.blue(color)))
    }
}

fun tintSearchIcons(view: SearchView, color: Int) {
    // Tints the search, close and magnifier icons. An icon missing from the view is skipped.
    for (id in intArrayOf(androidx.appcompat.R.id.search_button, androidx.appcompat.R.id.search_close_btn,
        androidx.appcompat.R.id.search_mag_icon)) {
        view.findViewById<ImageView>(id)?.setColorFilter(color)
    }
}

fun setSearchIconColor(view: SearchView, color: Int) = tintSearchIcons(view, color)

fun setSearchColor(view: SearchView, color: Int) {
    setSearchTextColor(view, color)
    tintSearchIcons(view, color)
}

fun setQueryListener(view: SearchView, listener: SearchView.OnQueryTextListener?) = view.setOnQueryTextListener(listener)

fun setQueryTextListener(view: SearchView, listener: SearchView.OnQueryTextListener?) = view.setOnQueryTextListener(listener)

fun setOnQueryTextListener(view: SearchView, listener: SearchView.OnQueryTextListener?) = view.setOnQueryTextListener(listener)

fun setTextWithCase(view: TextView, text: String?, upperCase: Boolean, lowerCase: Boolean) {
    // Upper case wins when both flags are set. Kotlin's uppercase and lowercase do not depend on
    // the device locale.
    view.text = when {
        text == null -> null
        upperCase -> text.uppercase()
        lowerCase -> text.lowercase()
        else -> text
    }
}

fun setCasedText(view: TextView, text: String?, upperCase: Boolean, lowerCase: Boolean) =
    setTextWithCase(view, text, upperCase, lowerCase)

fun updateText(view: TextView, text: String?, upperCase: Boolean, lowerCase: Boolean) =
    setTextWithCase(view, text, upperCase, lowerCase)

/** Html text is parsed, plain text is set as it is; allCaps shows it upper case. */
fun setCellText(view: TextView, text: String?, html: Boolean, allCaps: Boolean) {
    // isAllCaps only changes how the text is displayed. The stored text keeps its case, unlike
    // with setTextWithCase.
    view.isAllCaps = allCaps
    view.text = if (text != null && html) Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT) else text
}

fun setText(view: TextView, text: String?, html: Boolean, allCaps: Boolean) = setCellText(view, text, html, allCaps)

fun setStyledText(view: TextView, text: String?, bold: Boolean, oneLine: Boolean) {
    view.text = text
    // Built from the current typeface, so the family stays and only the weight changes. bold=false
    // asks for normal weight.
    view.typeface = android.graphics.Typeface.create(view.typeface, if (bold) android.graphics.Typeface.BOLD else android.graphics.Typeface.NORMAL)
    // Int.MAX_VALUE removes any line limit.
    view.maxLines = if (oneLine) 1 else Int.MAX_VALUE
}

fun setAlignment(view: TextView, alignment: Alignment?) {
    // Only the horizontal part is replaced, and the vertical bits of the current gravity are kept.
    // For example, CENTER_VERTICAL with RIGHT becomes END|CENTER_VERTICAL, and a null alignment
    // gives START.
    view.gravity = when (alignment) {
        Alignment.CENTER -> Gravity.CENTER_HORIZONTAL
        Alignment.RIGHT -> Gravity.END
        else -> Gravity.START
    } or (view.gravity and Gravity.VERTICAL_GRAVITY_MASK)
}

fun setTextAlignment(view: TextView, alignment: Alignment?) = setAlignment(view, alignment)

fun setTextAlignment(view: TextView, gravity: Int) {
    view.gravity = gravity
}

fun setRefreshColor(view: SwipeRefreshLayout, color: Int) = view.setColorSchemeColors(color)

fun tintProgress(view: ProgressBar, color: Int) {
    // One tint serves both the determinate and the indeterminate drawables, so the bar looks the
    // same in either mode.
    val tint = ColorStateList.valueOf(color)
    view.progressTintList = tint
    view.indeterminateTintList = tint
}

fun setProgressColor(view: ProgressBar, color: Int) = tintProgress(view, color)

fun setSelectionColor(view: EditText, color: Int) {
    view.highlightColor = color
}

fun setIconTint(view: ImageView, color: Int) = view.setColorFilter(color)

fun setOpacity(view: View, opacity: Float) {
    view.alpha = opacity
}

fun rotateView(view: View, degrees: Float) {
    view.rotation = degrees
}

fun setRotation(view: View, degrees: Float) = rotateView(view, degrees)

fun setRotation(view: View, degrees: Int) = rotateView(view, degrees.toFloat())

fun setRotationDegrees(view: View, degrees: Float) = rotateView(view, degrees)

fun setIconRotation(view: View, degrees: Float) = rotateView(view, degrees)

fun setBackgroundColor(view: View, color: Int?) {
    // A null colour leaves the current background in place.
    if (color != null) view.setBackgroundColor(color)
}

fun setBackgroundResource(view: View, resId: Int?) {
    // A null resource id leaves the current background in place.
    if (resId != null) view.setBackgroundResource(resId)
}

fun setRoundedBackground(view: View, color: Int, strokeWidth: Int, strokeColor: Int, radius: Float) {
    // A fresh drawable is made on every call. Stroke width and radius are in dp and rounded to
    // whole pixels: a radius of 8 at density 2.0 gives 8*2+0.5=16.5, which becomes 16 px.
    view.background = GradientDrawable().apply {
        setColor(color)
        setStroke(view.px(strokeWidth.toFloat()), strokeColor)
        cornerRadius = view.px(radius).toFloat()
    }
}

/**
 * DOWN and null both map to top-to-bottom. The start colour sits on the side the gradient starts
 * from.
 */
private fun orientationOf(direction: Direction?): GradientDrawable.Orientation = when (direction) {
    Direction.UP -> GradientDrawable.Orientation.BOTTOM_TOP
    Direction.LEFT -> GradientDrawable.Orientation.RIGHT_LEFT
    Direction.RIGHT -> GradientDrawable.Orientation.LEFT_RIGHT
    else -> GradientDrawable.Orientation.TOP_BOTTOM
}

fun setGradient(view: View, startColor: Int, endColor: Int, direction: Direction?) {
    view.background = GradientDrawable(orientationOf(direction), intArrayOf(startColor, endColor))
}

fun setGradientDirection(view: View, startColor: Int, endColor: Int, direction: Direction?) =
    setGradient(view, startColor, endColor, direction)

/** A gradient when both colours are set, else the plain colour; direction is the style code ("down", "up", ...). */
fun setGradientBackground(view: View, color: Int, startColor: Int?, endColor: Int?, direction: String?) {
    // If either colour is missing, the view gets a plain background colour rather than a
    // GradientDrawable.
    if (startColor == null || endColor == null) {
        view.setBackgroundColor(color)
        return
    }
    setGradient(view, startColor, endColor, Direction.values().firstOrNull { it.name == direction })
}

/** A line of the colour, size dp thick across the direction it runs in. */
fun setDivider(view: View, color: Int, size: Int, direction: Direction?) {
    view.setBackgroundColor(color)
    val params = view.layoutParams ?: return
    // A left or right line runs horizontally, so its thickness is the height. Any other direction,
    // null included, runs vertically, so the width is set. The other dimension keeps whatever the
    // layout gave it.
    if (direction == Direction.LEFT || direction == Direction.RIGHT) {
        params.height = view.px(size.toFloat())
    } else {
        params.width = view.px(size.toFloat())
    }
    view.layoutParams = params
}

fun setPadding(view: View, left: Float, top: Float, right: Float, bottom: Float) {
    // Relative padding: left is applied at the start and right at the end, so the two swap in
    // right-to-left layouts.
    view.setPaddingRelative(view.px(left), view.px(top), view.px(right), view.px(bottom))
}

fun setPaddingDp(view: View, left: Float, top: Float, right: Float, bottom: Float) = setPadding(view, left, top, right, bottom)

fun setCellPadding(view: View, left: Float, top: Float, right: Float, bottom: Float) = setPadding(view, left, top, right, bottom)

fun setMinHeightDp(view: View, height: Float) {
    view.minimumHeight = view.px(height)
}

/**
 * Only the start changes; the other three sides keep their current pixel values.
 */
fun setPaddingStart(view: View, start: Float) =
    view.setPaddingRelative(view.px(start), view.paddingTop, view.paddingEnd, view.paddingBottom)

fun setPaddingStartDp(view: View, start: Float) = setPaddingStart(view, start)

fun setPaddingEnd(view: View, end: Float) =
    view.setPaddingRelative(view.paddingStart, view.paddingTop, view.px(end), view.paddingBottom)

fun setPaddingEndDp(view: View, end: Float) = setPaddingEnd(view, end)

fun setPaddingRight(view: View, right: Float) = setPaddingEnd(view, right)

fun setPaddingTop(view: View, top: Float) =
    view.setPaddingRelative(view.paddingStart, view.px(top), view.paddingEnd, view.paddingBottom)

fun setContentPaddingEnd(view: View, end: Int) = setPaddingEnd(view, end.toFloat())

/**
 * CardView content padding uses absolute left and right, so this does not flip in right-to-left
 * layouts.
 */
fun setLeftPadding(view: CardView, left: Float) =
    view.setContentPadding(view.px(left), view.contentPaddingTop, view.contentPaddingRight, view.contentPaddingBottom)

fun setRightPadding(view: CardView, right: Float) =
    view.setContentPadding(view.contentPaddingLeft, view.contentPaddingTop, view.px(right), view.contentPaddingBottom)

private inline fun View.margins(block: ViewGroup.MarginLayoutParams.() -> Unit) {
    // Views whose layout params carry no margins are left unchanged.
    val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    params.block()
    // Assigning the params back requests a new layout; changing the fields alone would not.
    layoutParams = params
}

fun setMarginEnd(view: View, end: Int) = view.margins { marginEnd = view.px(end.toFloat()) }

fun setMarginTop(view: View, top: Int) = view.margins { topMargin = view.px(top.toFloat()) }

fun setMarginStartDp(view: View, start: Float) = view.margins { marginStart = view.px(start) }

fun setMarginStartDp(view: View, start: Int) = setMarginStartDp(view, start.toFloat())

fun setWidth(view: View, width: Int) {
    val params = view.layoutParams ?: return
    // The width is in dp. For example, 100 at density 3.0 gives 3*100+0.5=300.5, which becomes 300
    // px.
    params.width = view.px(width.toFloat())
    view.layoutParams = params
}

/**
 * The fraction is dropped before the conversion, so 12.7 dp is applied as 12 dp.
 */
fun setLayoutWidth(view: View, width: Float) = setWidth(view, width.toInt())

fun setFullWidth(view: View, fullWidth: Boolean) {
    val params = view.layoutParams ?: return
    params.width = if (fullWidth) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT
    view.layoutParams = params
}

/**
 * The map holds its keys weakly, and each listener uses only its v argument, so the map does not
 * keep views alive.
 */
private val aspectListeners = java.util.WeakHashMap<View, View.OnLayoutChangeListener>()

/** Keeps the view's height at its width divided by the ratio. */
fun setAspectRatio(view: View, ratio: Float) {
    // The previous listener is removed first, so binding a new ratio never leaves two listeners
    // competing over the height.
    aspectListeners.remove(view)?.let { view.removeOnLayoutChangeListener(it) }
    // A ratio of 0 or below only removes the old listener and leaves the current height as it is.
    if (ratio <= 0f) return
    val listener = View.OnLayoutChangeListener { v, left, _, right, _, _, _, _, _ ->
        val height = ((right - left) / ratio).toInt()
        val params = v.layoutParams
        if (params != null && params.height != height) {
            params.height = height
            // Posted so the params change after the current layout pass. On the next pass the
            // heights match, so nothing more is posted.
            v.post { v.layoutParams = params }
        }
    }
    aspectListeners[view] = listener
    view.addOnLayoutChangeListener(listener)
}

/**
 * A height ratio is height over width, so it is inverted for setAspectRatio. For example, 0.5
 * gives ratio 2, and a 1000 px wide image becomes 500 px high; 0 or below turns the listener off.
 */
fun setHeightRatio(view: ImageView, ratio: Float) = setAspectRatio(view, if (ratio > 0f) 1f / ratio else 0f)

fun setCardColor(view: CardView, color: Int) = view.setCardBackgroundColor(color)

fun setCardRadius(view: CardView, radius: Int) {
    // Converted from dp to whole pixels, then to the float that CardView takes.
    view.radius = view.px(radius.toFloat()).toFloat()
}

fun setCornerRadius(view: CardView, radius: Int) = setCardRadius(view, radius)

fun setGestureListener(view: View, listener: GestureDetector.SimpleOnGestureListener?) {
    if (listener == null) {
        view.setOnTouchListener(null)
        return
    }
    // Replaces any earlier touch listener on the view.
    view.setOnTouchListener(GestureTouchListener(androidx.core.view.GestureDetectorCompat(view.context, listener)))
}


fun attachItemTouchHelper(view: RecyclerView, callback: ItemTouchHelper.Callback?) {
    // A null callback attaches nothing. Each non-null call makes a new ItemTouchHelper.
    if (callback != null) ItemTouchHelper(callback).attachToRecyclerView(view)
}
