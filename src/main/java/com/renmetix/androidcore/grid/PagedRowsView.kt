package com.renmetix.androidcore.grid

import android.content.Context
import android.util.AttributeSet

class PagedRowsView : PagedGridView {
    /**
     * Creates a new paged rows view.
     *
     * @param context The context to use for managing resources.
     * @param attrs The attribute set supplying presentation settings.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) { setHasFixedSize(true) }

    override val defaultLayoutType: GridLayoutType
        get() = GridLayoutType.ROWS
}
