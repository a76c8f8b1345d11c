/*
 * An AppCompatImageView built with default style attribute 0 whose one override passes
 * setImageDrawable straight to the parent, so it draws as its parent does.
 */
package com.renmetix.androidcore.android

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

@Suppress("RedundantOverride")
class CircularImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs, 0) {

  override fun setImageDrawable(drawable: Drawable?) {
    super.setImageDrawable(drawable)
  }

}
