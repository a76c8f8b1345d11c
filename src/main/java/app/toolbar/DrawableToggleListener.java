/*
 * Switches a toggle button's start-side icon between two bitmap drawables as its checked state
 * changes, using the first drawable when checked and the second when unchecked.
 */
package app.toolbar;

import android.graphics.drawable.BitmapDrawable;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import androidx.appcompat.widget.AppCompatToggleButton;

import com.renmetix.androidcore.grid.article.toolbar.ArticleToolBarView;

public final class DrawableToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final AppCompatToggleButton toggleButton;
    public final BitmapDrawable checkedDrawable;
    public final BitmapDrawable uncheckedDrawable;

    /**
     * Both drawables are held by reference and reused on every change.
     */
    public DrawableToggleListener(AppCompatToggleButton appCompatToggleButton, BitmapDrawable bitmapDrawable, BitmapDrawable bitmapDrawable2) {
        this.toggleButton = appCompatToggleButton;
        this.checkedDrawable = bitmapDrawable;
        this.uncheckedDrawable = bitmapDrawable2;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        // The icon is set on the stored toggle button; the compoundButton argument is not read.
        ToggleButton toggleButton = this.toggleButton;
        BitmapDrawable bitmapDrawable = this.checkedDrawable;
        BitmapDrawable bitmapDrawable2 = this.uncheckedDrawable;
        int flag = ArticleToolBarView.DEFAULT_FLAG;
        if (z) {
            // Top, end and bottom slots get null, which clears any drawable there.
            toggleButton.setCompoundDrawablesWithIntrinsicBounds(bitmapDrawable, null, null, null);
        } else {
            toggleButton.setCompoundDrawablesWithIntrinsicBounds(bitmapDrawable2, null, null, null);
        }
    }
}
