// Stand-in for com.github.MikeOrtiz:TouchImageView (JitPack only, no registry serves it): the zoomable image view of
// layout media_image_page; the bindings only use the ImageView members.
package com.ortiz.touchview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Unlike the library, there is no pinch or double-tap zoom here: this is a plain image view.
 */
public class TouchImageView extends AppCompatImageView {
    public TouchImageView(Context context) {
        super(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
