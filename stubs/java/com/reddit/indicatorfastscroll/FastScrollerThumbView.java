// Stand-in for com.reddit:indicator-fast-scroll (JitPack only, no registry serves it): the thumb beside the
// FastScrollerView of layout people_finder_master; the bindings hold it as a view and set its thumbColor.
// Set up with the scroller, it follows the selected indicator.
package com.reddit.indicatorfastscroll;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

public class FastScrollerThumbView extends ConstraintLayout {
    public FastScrollerThumbView(Context context) {
        super(context);
    }

    public FastScrollerThumbView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FastScrollerThumbView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private android.content.res.ColorStateList thumbColor;

    public void setupWithFastScroller(FastScrollerView fastScrollerView) {
        fastScrollerView.getItemIndicatorSelectedCallbacks().add((indicator, indicatorCenterY, itemPosition) ->
                setTranslationY(fastScrollerView.getTop() + indicatorCenterY - getTop() - getHeight() / 2f));
    }

    /**
     * This only stores the colour. The stub draws no thumb, unlike the library, which tints its
     * thumb with this colour.
     */
    public void setThumbColor(android.content.res.ColorStateList value) {
        this.thumbColor = value;
    }
}
