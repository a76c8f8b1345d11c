/*
 * Binding setters for cell backgrounds, formatted text and width fractions. The three background
 * entry points all go through setBackground, which passes gradients on to setGradient. The text
 * setters either parse HTML and add links, or set the text and report its Layout once the view has
 * laid it out. setWidthFraction switches a ConstraintLayout child to a percentage width.
 */
@file:JvmMultifileClass
@file:JvmName("DataBindingPropertiesKt")

package app.ui

import android.graphics.drawable.GradientDrawable
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.HtmlCompat
import app.style.Direction

// Binding setters of cells and texts (the rest of DataBindingPropertiesKt is in DataBindingProperties.kt).

/**
 * The cell's background: a gradient when both gradient colours are set (direction is the style's
 * "down"/"left"/"right"/"up", down when unset), the plain colour otherwise.
 */
fun setBackground(view: View, color: Int, gradientStart: Int?, gradientEnd: Int?, direction: String?) {
    if (gradientStart != null && gradientEnd != null) {
        // The direction string must match an enum name exactly. No match gives null, which
        // orientationOf maps to top-to-bottom.
        setGradient(view, gradientStart, gradientEnd, Direction.values().firstOrNull { it.name == direction })
    } else {
        // Without both gradient colours, the view gets a fresh GradientDrawable filled with the
        // plain colour.
        view.background = GradientDrawable().apply { setColor(color) }
    }
}

fun setCellBackground(view: View, color: Int, gradientStart: Int?, gradientEnd: Int?, direction: String?) =
    setBackground(view, color, gradientStart, gradientEnd, direction)

fun setCellLayout(view: View, color: Int, gradientStart: Int?, gradientEnd: Int?, direction: String?) =
    setBackground(view, color, gradientStart, gradientEnd, direction)

/** The text, read as HTML when html is set; with linkify, web addresses, mails and phone numbers become links. */
fun setFormattedText(view: TextView, text: String?, html: Boolean, linkify: Boolean) {
    view.text = if (html && text != null) HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_COMPACT) else text
    // Linkify makes its links clickable itself. Only without it do HTML anchors need
    // LinkMovementMethod to respond to taps.
    if (linkify) {
        Linkify.addLinks(view, Linkify.WEB_URLS or Linkify.EMAIL_ADDRESSES or Linkify.PHONE_NUMBERS)
    } else if (html) {
        view.movementMethod = LinkMovementMethod.getInstance()
    }
}

/** The text; once it is laid out, the listener gets the layout (skipped while the view has none). */
fun setFormattedText(view: TextView, text: String?, listener: LayoutListener?) {
    view.text = text
    if (listener != null) {
        // Posted so it runs after the new text has been laid out. If the view still has no layout
        // then, the listener is not called.
        view.post { view.layout?.let { listener.onTextLayout(it) } }
    }
}

fun setTextWithCallback(view: TextView, text: String?, listener: LayoutListener?) = setFormattedText(view, text, listener)

fun setRichText(view: TextView, text: String?, listener: LayoutListener?) = setFormattedText(view, text, listener)

/** The view's width as this fraction of its ConstraintLayout parent. */
fun setWidthFraction(view: View, fraction: Float) {
    val params = view.layoutParams as? ConstraintLayout.LayoutParams ?: return
    // A width of 0 means match-constraint, which is the only mode in which the percent width is
    // used. For example, a fraction of 0.5 takes half the parent's width.
    params.width = 0
    params.matchConstraintDefaultWidth = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT_PERCENT
    params.matchConstraintPercentWidth = fraction
    view.layoutParams = params
}
