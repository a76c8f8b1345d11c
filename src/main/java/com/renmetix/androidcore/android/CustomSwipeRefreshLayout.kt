package com.renmetix.androidcore.android

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import kotlin.math.abs

/**
 * A {@link SwipeRefreshLayout} that does not intercept a move once it has drifted sideways further
 * than the touch slop, so horizontal swipes are left to its children.
 */
class CustomSwipeRefreshLayout(context: Context, attrs: AttributeSet?) : SwipeRefreshLayout(context, attrs) {

  private var touchSlop = 0
  private var touchStartX = 0f

  init {
    // The slop comes from the device configuration, so the threshold scales with screen density.
    touchSlop = ViewConfiguration.get(context).scaledTouchSlop
  }

  /**
   * Only the horizontal distance is checked; vertical drift is left to the base class.
   */
  override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
    return when (ev?.action) {
      MotionEvent.ACTION_DOWN -> {
        // The down position is the reference for every later move in the same gesture.
        touchStartX = ev.x
        super.onInterceptTouchEvent(ev)
      }
      MotionEvent.ACTION_MOVE -> {
        // Horizontal movement beyond the touch slop is not intercepted.
        if (abs(ev.x - touchStartX) > touchSlop) { false }
        else { super.onInterceptTouchEvent(ev) }
      }
      else -> super.onInterceptTouchEvent(ev)
    }
  }

}
