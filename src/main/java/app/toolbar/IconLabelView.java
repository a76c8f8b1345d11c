/*
 * Builds a horizontal toolbar item made of an icon button followed by a text label, which share
 * one tint and one click callback. The icon is drawn as a tinted 24 dp square, and the label takes
 * its size, typeface and colour from the card style's meta text style. setValue sets the look. A
 * null value shrinks the item to a lone flat rounded icon. The first text after an empty label
 * shades the row, shows the label and raises the icon on a rounded, bar-coloured background, while
 * later texts only replace the text.
 */
package app.toolbar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import app.article3.ThemeColorConfig;

import kotlin.jvm.functions.Function1;

import androidx.core.graphics.ColorUtils;

import com.ortec.ess7.R;


import androidx.core.content.ContextCompat;

import app.style.BaseBarStyle;
import app.style.CardStyle;
import app.style.LocalImageResource;
import app.style.StyleAttribute;
import app.style.TextStyle;

import kotlin.Unit;

import app.ui.MediaUtils;
import app.ui.ViewExtensionsKt;

public final class IconLabelView extends LinearLayout {
    public static final int DEFAULT_PADDING = 0;
    public final IconButton iconButton;
    public final TextView labelView;
    /**
     * May be null; setValue then uses -1 for the icon background and leaves the row background as
     * it was.
     */
    public final CardStyle theme;
    public final boolean useTintColorForLabel;

    public final class IconButton extends AppCompatButton {
        public static final int DEFAULT_FLAG = 0;

        public IconButton(LocalImageResource icon, Integer num, LinearLayout.LayoutParams layoutParams, Function1<? super View, Unit> viewCallback, Context context) {
            super(context, null);
            BitmapDrawable bitmapDrawable = null;
            int i2 = DEFAULT_PADDING;
            int dpToPxInt = ViewExtensionsKt.dpToPxInt(IconLabelView.this, 8);
            setPadding(dpToPxInt, dpToPxInt, dpToPxInt, dpToPxInt);
            // A 1 dp bottom margin, and a wrap-content width so the button sizes to its icon.
            layoutParams.setMargins(0, 0, 0, ViewExtensionsKt.dpToPxInt(IconLabelView.this, 1));
            layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            setLayoutParams(layoutParams);
            // Zeroing both the TextView and View minimum widths lets the button shrink below the
            // theme's button minimum to just its icon and padding.
            setMinWidth(0);
            setMinimumWidth(0);
            // The drawable is first drawn at its intrinsic size, which must be positive for
            // toBitmap, and is then scaled with filtering to a dpToPxInt(24) square.
            Drawable drawable = icon.loadDrawable(context);
            if (drawable != null) {
                bitmapDrawable = new BitmapDrawable(context.getResources(), Bitmap.createScaledBitmap(androidx.core.graphics.drawable.DrawableKt.toBitmap(drawable, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), null), ViewExtensionsKt.dpToPxInt(IconLabelView.this, 24), ViewExtensionsKt.dpToPxInt(IconLabelView.this, 24), true));
                MediaUtils.applyTint(bitmapDrawable, num);
            }
            // When loadDrawable returns null, the null drawable clears the start-side icon.
            setCompoundDrawablesWithIntrinsicBounds(bitmapDrawable, null, null, null);
            if (viewCallback != null) {
                // Kind 4 forwards clicks to the callback; without a callback no listener is set
                // here.
                setOnClickListener(new ClickRouter(viewCallback, 4));
            }
        }
    }

    public final class IconLabelTextView extends AppCompatTextView {
        public static final int DEFAULT_FLAG = 0;

        public IconLabelTextView(CardStyle cardStyle, Integer num, Function1<? super View, Unit> viewCallback, Context context) {
            super(context, null);
            ClickRouter clickRouter = null;
            // Starts from the outer layout's default params, which a horizontal LinearLayout makes
            // WRAP_CONTENT in both directions.
            LinearLayout.LayoutParams defaultLayoutParams = IconLabelView.defaultLayoutParams(IconLabelView.this);
            defaultLayoutParams.setMargins(0, 0, 0, 0);
            int dpToPxInt = ViewExtensionsKt.dpToPxInt(IconLabelView.this, 8);
            setPadding(dpToPxInt, dpToPxInt, dpToPxInt, dpToPxInt);
            // Centered vertically, and a match-parent height fills the row height.
            defaultLayoutParams.gravity = Gravity.CENTER_VERTICAL;
            defaultLayoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
            setLayoutParams(defaultLayoutParams);
            setGravity(Gravity.CENTER_VERTICAL);
            setAllCaps(false);
            // Without a card style the label keeps the theme's default text appearance.
            if (cardStyle != null) {
                TextStyle createMetaStyle = cardStyle.createMetaStyle();
                setTextSize(createMetaStyle.size);
                setTypeface(createMetaStyle.font);
                // Uses the tint only when the label flag is set and a tint was given; otherwise it
                // uses the meta style colour.
                setTextColor((IconLabelView.this.getUseTintColorForLabel() && num != null) ? num.intValue() : createMetaStyle.color);
            }
            TypedValue typedValue = new TypedValue();
            // Resolves the theme's selectableItemBackground so the label shows the standard
            // pressed feedback as its foreground.
            context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true);
            setForeground(ContextCompat.getDrawable(context, typedValue.resourceId));
            if (viewCallback != null) {
                clickRouter = new ClickRouter(viewCallback, 3);
            }
            // A null router leaves the label with no click listener.
            setOnClickListener(clickRouter);
        }
    }

    // Mask bits 4, 16 and 32 drop the tint, the click callback and the label tint flag.
    public IconLabelView(LocalImageResource icon, boolean z, Integer num, LinearLayout.LayoutParams layoutParams, Function1 viewCallback, boolean z2, CardStyle cardStyle, Context context, int mask) {
        super(context);
        Integer tint = (mask & 4) != 0 ? null : num;
        Function1 callback = (mask & 16) != 0 ? null : viewCallback;
        // Must be set before the label below is created, because the label's constructor reads it
        // through getUseTintColorForLabel.
        this.useTintColorForLabel = (mask & 32) != 0 ? false : z2;
        this.theme = cardStyle;
        // Button and label receive the same tint and callback, so clicking either one runs the
        // callback, through kinds 4 and 3.
        IconButton iconButton = new IconButton(icon, tint, layoutParams, callback, context);
        this.iconButton = iconButton;
        IconLabelTextView iconLabelTextView = new IconLabelTextView(cardStyle, tint, callback, context);
        this.labelView = iconLabelTextView;
        setLayoutParams(generateDefaultLayoutParams());
        // The button is added first, so the icon sits before the label.
        addView(iconButton);
        addView(iconLabelTextView);
    }

    /**
     * Lets the inner label class start from this layout's default params.
     */
    public static final LinearLayout.LayoutParams defaultLayoutParams(IconLabelView view) {
        return view.generateDefaultLayoutParams();
    }

    public final boolean getUseTintColorForLabel() {
        return this.useTintColorForLabel;
    }

    public final String getValue() {
        // After setValue(null) this returns an empty string, because TextView.setText stores null
        // as "".
        return (String) this.labelView.getText();
    }

    public final void setValue(String str) {
        // The previous text is read before it is overwritten; whether it was empty decides below
        // whether the full styling runs.
        CharSequence text = this.labelView.getText();
        this.labelView.setText(str);
        int i = -1;
        Integer barColor = null;
        Drawable drawable = null;
        // A null value hides the label, clears this view's background and
        // removes the button's elevation.
        if (str == null) {
            setBackgroundColor(Color.TRANSPARENT);
            this.labelView.setVisibility(View.GONE);
            IconButton iconButton = this.iconButton;
            // If the resource yields null, drawable stays null and the button's background is
            // removed.
            Drawable drawable2 = iconButton.getContext().getDrawable(R.drawable.rounded_rectangle);
            if (drawable2 != null) {
                CardStyle cardStyle = this.theme;
                // Colour priority: the bar colour of a ThemeColorConfig, else the theme's text
                // background colour, else -1, which is opaque white as an ARGB int.
                BaseBarStyle baseBarStyle = cardStyle instanceof ThemeColorConfig ? (ThemeColorConfig) cardStyle : null;
                if (baseBarStyle != null) {
                    barColor = baseBarStyle.getBarColor();
                }
                if (barColor == null) {
                    CardStyle cardStyle2 = this.theme;
                    if (cardStyle2 != null) {
                        i = cardStyle2.getTextBackgroundColor();
                    }
                } else {
                    i = barColor;
                }
                MediaUtils.applyTint(drawable2, Integer.valueOf(i));
                drawable = drawable2;
            }
            iconButton.setBackground(drawable);
            iconButton.setElevation(0.0f);
            return;
        }
        // Runs only when the label was empty, for example on the first setValue("3") of a new view
        // or on any text after setValue(null). Replacing "3" with "4" changes only the text and
        // keeps the earlier styling.
        if (text == null || text.length() == 0) {
            CardStyle cardStyle3 = this.theme;
            if (cardStyle3 != null) {
                int labelBackgroundColor = cardStyle3.resolveColor(StyleAttribute.BUTTON_LABEL_BACKGROUND_COLOR);
                CardStyle cardStyle4 = this.theme;
                BaseBarStyle baseBarStyle = cardStyle4 instanceof ThemeColorConfig ? (ThemeColorConfig) cardStyle4 : null;
                Integer valueOf = baseBarStyle == null ? null : Integer.valueOf(baseBarStyle.getBarColor());
                // The row background moves 4% of the way from the base colour toward the label
                // background colour; a white base and a black label give a light grey of about 245
                // per channel.
                setBackground(new ColorDrawable(ColorUtils.blendARGB(valueOf == null ? this.theme.getTextBackgroundColor() : valueOf.intValue(), labelBackgroundColor, 0.04f)));
            }
            // Elevation 8 lifts the button above the shaded label area.
            this.labelView.setVisibility(View.VISIBLE);
            IconButton iconButton2 = this.iconButton;
            iconButton2.setElevation(8.0f);
            // Uses the same colour choice as the null branch, applied to a fresh rounded drawable.
            Drawable drawable3 = iconButton2.getContext().getDrawable(R.drawable.rounded_rectangle);
            if (drawable3 != null) {
                CardStyle cardStyle5 = this.theme;
                BaseBarStyle baseBarStyle2 = cardStyle5 instanceof ThemeColorConfig ? (ThemeColorConfig) cardStyle5 : null;
                if (baseBarStyle2 != null) {
                    barColor = baseBarStyle2.getBarColor();
                }
                if (barColor == null) {
                    CardStyle cardStyle6 = this.theme;
                    if (cardStyle6 != null) {
                        i = cardStyle6.getTextBackgroundColor();
                    }
                } else {
                    i = barColor;
                }
                MediaUtils.applyTint(drawable3, Integer.valueOf(i));
                drawable = drawable3;
            }
            iconButton2.setBackground(drawable);
        }
    }
}
