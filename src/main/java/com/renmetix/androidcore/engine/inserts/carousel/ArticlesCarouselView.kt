/*
 * Shows a horizontally scrolling, page-snapping list of article cells, with a page indicator drawn
 * as an item decoration. Articles pass through the articles property straight to the list adapter,
 * and the style property decides whether the indicator is present and how it is configured. A
 * delayed auto-scroll runnable is cancelled and reposted on every touch event and on focus loss,
 * posted on attach, and cancelled on focus gain and on detach, so it runs 7.5 seconds after the
 * latest repost unless something cancels it first.
 */
package com.renmetix.androidcore.engine.inserts.carousel

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.SnapHelper
import app.style.StyleAttribute
import app.ui.BindingListAdapter
import app.ui.bindingListAdapter
import article.ArticleCell
import carousel.AutoScrollTask
import carousel.CarouselAdapterConfigurator
import carousel.CarouselConfig
import carousel.PageIndicatorDecoration

class ArticlesCarouselView @kotlin.jvm.JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : RecyclerView(context, attrs, 0) {

    /**
     * Page control indicator
     */

    private val pageControlDecoration: PageIndicatorDecoration

    /**
     * Storing null keeps the current decoration setup. A non-null config removes the indicator
     * only when HIDE_PAGE_CONTROL resolves to true; any other result ensures the indicator is
     * present and applies the config to it.
     */
    var style: CarouselConfig? = null
      set(value) {
        field = value
        value?.also {
            val isPageIndicatorHidden = value.resolveBoolean(StyleAttribute.HIDE_PAGE_CONTROL)

            if (isPageIndicatorHidden == true) {
                removeItemDecoration(pageControlDecoration)
            }
            else {
                // Scans all current decorations first, so assigning a style again never registers
                // the indicator twice, which would make it draw twice.
                if (!(0 until itemDecorationCount).any { getItemDecorationAt(it) == pageControlDecoration }) {
                    addItemDecoration(pageControlDecoration)
                }

                pageControlDecoration.applyConfig(it)
            }
        }
    }

    /**
     * Articles carousel
     */

    var articles: List<ArticleCell>
        get() = articlesAdapter.currentList
        set(value) {
            articlesAdapter.submitList(value)
        }

    /**
     * Each invocation of the binding lambda is handed to the shared configurator instance, which
     * sets up each cell.
     */
    val articlesAdapter: BindingListAdapter<ArticleCell, ViewDataBinding> =
            bindingListAdapter { CarouselAdapterConfigurator.instance.invoke(it) }

    val linearLayoutManager = LinearLayoutManager(context, HORIZONTAL, false)

    init {
        val snapHelper: SnapHelper = PagerSnapHelper()
        pageControlDecoration = PageIndicatorDecoration(resources)

        this.layoutManager = linearLayoutManager
        this.adapter = articlesAdapter
        // Attach the snap helper to this list
        snapHelper.attachToRecyclerView(this)

        // Added by default, so the indicator shows until a style hides it.
        addItemDecoration(pageControlDecoration)
    }

    /**
     * Delay auto scroll task
     */

    private val autoScroller = AutoScrollTask(this)

    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        // Gaining focus leaves nothing pending, and losing focus restarts the full delay.
        removeCallbacks(autoScroller)
        if (!gainFocus) {
            scheduleAutoScroll()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(e: MotionEvent?): Boolean {
        // # User interaction restarts the auto-scroll delay
        removeCallbacks(autoScroller)
        // Runs for every event, including moves, so the delay counts from the last touch event.
        scheduleAutoScroll()
        return super.onTouchEvent(e)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        scheduleAutoScroll()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeCallbacks(autoScroller)
    }

    // --------------------------------------------------------------------------------------------
    // Internal
    // --------------------------------------------------------------------------------------------

    internal fun scheduleAutoScroll(): Boolean {
        // The delay is in milliseconds. This returns false when the runnable could not be queued.
        return postDelayed(autoScroller, 7500L)
    }

    companion object {}

}
