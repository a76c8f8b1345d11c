// Stand-in for com.reddit:indicator-fast-scroll (JitPack only, no registry serves it): the letter index strip of
// layout people_finder_master; the bindings hold it as a view and set its textColor.
package com.reddit.indicatorfastscroll;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class FastScrollerView extends LinearLayout {
    public FastScrollerView(Context context) {
        super(context);
    }

    public FastScrollerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FastScrollerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private android.content.res.ColorStateList textColor;

    public void setTextColor(android.content.res.ColorStateList value) {
        this.textColor = value;
    }
}
