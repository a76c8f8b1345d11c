package com.renmetix.androidcore.grid

import android.content.Context
import android.util.AttributeSet

class ReversePagedRowsView : PagedGridView {
    /**
     * Creates a new paged rows view with a reversed linear layout.
     *
     * @param context The context to use for managing resources.
     * @param attrs The attribute set supplying presentation settings.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setHasFixedSize(true)

        // A layout change also re-applies the scroll to top, covering size changes that do not go
        // through onLayout on this view.
        addOnLayoutChangeListener { view, _, _, _, _, _, _, _, _ ->
            if (view is ReversePagedRowsView && view.keepScrollingToTop) {
                view.scrollToTop()
            }
        }
    }

    override val defaultLayoutType: GridLayoutType
        get() = GridLayoutType.REVERSED_LINEAR

    /* keep the list scrolled to the top while requested */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // This runs on every layout while the flag is set, and each call posts a delayed runnable,
        // so the flag should be cleared once pinning is no longer needed.
        if (keepScrollingToTop) {
            scrollToTop()
        }
    }

    var keepScrollingToTop: Boolean = false

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
