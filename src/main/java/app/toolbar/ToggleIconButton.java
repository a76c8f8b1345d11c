/*
 * Builds a toolbar toggle that shows only an icon. It draws the icon type's normal and selected
 * drawables as tinted 24 dp squares and keeps them as uncheckedIcon and checkedIcon. The
 * constructor paints the icon for the initial state itself. It then attaches a
 * ToggleCheckedListener that swaps icons on later changes, plus, when a callback is given, a kind
 * 6 ClickRouter that forwards clicks to it.
 */
package app.toolbar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatToggleButton;

import kotlin.jvm.functions.Function1;


import app.style.IconType;

import kotlin.Unit;

import app.ui.MediaUtils;
import app.ui.ViewExtensionsKt;

public final class ToggleIconButton extends AppCompatToggleButton {
    public static final int DEFAULT_FLAG = 0;
    public final Drawable uncheckedIcon;
    public final Drawable checkedIcon;

    public ToggleIconButton(IconType iconType, boolean z, Integer num, LinearLayout.LayoutParams layoutParams, Function1<? super View, Unit> viewCallback, Context context) {
        super(context, null);
        ClickRouter clickRouter = null;
        // loadIcon must return a drawable with a positive intrinsic size, because its width and
        // height are read and toBitmap allocates a bitmap of that size.
        Drawable icon = iconType.loadIcon(context);
        Bitmap createScaledBitmap = Bitmap.createScaledBitmap(androidx.core.graphics.drawable.DrawableKt.toBitmap(icon, icon.getIntrinsicWidth(), icon.getIntrinsicHeight(), null), ViewExtensionsKt.dpToPxInt(this, 24), ViewExtensionsKt.dpToPxInt(this, 24), true);
        BitmapDrawable bitmapDrawable = new BitmapDrawable(context.getResources(), createScaledBitmap);
        MediaUtils.applyTint(bitmapDrawable, num);
        this.uncheckedIcon = bitmapDrawable;
        Drawable loadSelectedIcon = iconType.loadSelectedIcon(context);
        BitmapDrawable bitmapDrawable2 = bitmapDrawable;
        // With no selected icon, checkedIcon falls back to the normal icon.
        if (loadSelectedIcon != null) {
            Bitmap createScaledBitmap2 = Bitmap.createScaledBitmap(androidx.core.graphics.drawable.DrawableKt.toBitmap(loadSelectedIcon, loadSelectedIcon.getIntrinsicWidth(), loadSelectedIcon.getIntrinsicHeight(), null), ViewExtensionsKt.dpToPxInt(this, 24), ViewExtensionsKt.dpToPxInt(this, 24), true);
            bitmapDrawable2 = new BitmapDrawable(context.getResources(), createScaledBitmap2);
            MediaUtils.applyTint(bitmapDrawable2, num);
        }
        this.checkedIcon = bitmapDrawable2;
        setAllCaps(false);
        // The state is set before the checked listener exists, so no listener runs here; the
        // matching icon is applied explicitly below.
        setChecked(z);
        setBackgroundColor(0);
        int dpToPxInt = ViewExtensionsKt.dpToPxInt(this, 8);
        setPadding(dpToPxInt, dpToPxInt, dpToPxInt, dpToPxInt);
        // The caller's layoutParams object is changed in place, getting a 1 dp bottom margin and a
        // WRAP_CONTENT width, which is what -2 means.
        layoutParams.setMargins(0, 0, 0, ViewExtensionsKt.dpToPxInt(this, 1));
        layoutParams.width = -2;
        setLayoutParams(layoutParams);
        // Zero minimums let the button shrink to its icon plus the 8 dp padding.
        setMinWidth(ViewExtensionsKt.dpToPxInt(this, 0));
        setMinimumWidth(ViewExtensionsKt.dpToPxInt(this, 0));
        if (z) {
            setCompoundDrawablesWithIntrinsicBounds(bitmapDrawable2, null, null, null);
        } else {
            setCompoundDrawablesWithIntrinsicBounds(bitmapDrawable, null, null, null);
        }
        setOnCheckedChangeListener(new ToggleCheckedListener(this));
        setTextOn("");
        setTextOff("");
        // CompoundButton.performClick toggles before the click listener runs, so the callback sees
        // the new checked state and the already swapped icon.
        if (viewCallback != null) {
            clickRouter = new ClickRouter(viewCallback, 6);
        }
        setOnClickListener(clickRouter);
    }
}
