/*
 * Combines a ToggleIconButton with a text label in one horizontal row, giving both the same tint
 * and card style. The button swaps its own checked icon. A click on the label runs the label's
 * callback, or the button's when it has none, but does not itself toggle the button. setChecked
 * passes state to the button. setValue switches between a bare rounded icon for a null value and a
 * shaded row with a raised icon when text first appears.
 */
package app.toolbar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.widget.AppCompatTextView;

import app.article3.ThemeColorConfig;

import kotlin.jvm.functions.Function1;

import androidx.core.graphics.ColorUtils;

import com.ortec.ess7.R;

import androidx.core.content.ContextCompat;

import app.style.BaseBarStyle;
import app.style.CardStyle;
import app.style.IconType;
import app.style.StyleAttribute;
import app.style.TextStyle;

import kotlin.Unit;

import app.ui.MediaUtils;
import app.ui.ViewExtensionsKt;

public final class ToggleIconLabelView extends LinearLayout {
    /**
     * Holds the checked state; this view only passes setChecked through to it.
     */
    public final ToggleIconButton toggleButton;
    public final TextView labelView;
    /**
     * May be null; setValue then tints the icon background with -1 and leaves the row background
     * as it is.
     */
    public final CardStyle theme;
    public final boolean useTintColorForLabel;

    public final class ToggleLabelTextView extends AppCompatTextView {
        public static final int DEFAULT_FLAG = 0;

        public ToggleLabelTextView(CardStyle cardStyle, Integer num, Function1<? super View, Unit> viewCallback, Context context) {
            super(context, null);
            ClickRouter clickRouter = null;
            // A new default params object, WRAP_CONTENT both ways for a horizontal LinearLayout,
            // which is then adjusted for the label.
            LinearLayout.LayoutParams defaultLayoutParams = ToggleIconLabelView.defaultLayoutParams(ToggleIconLabelView.this);
            defaultLayoutParams.setMargins(0, 0, 0, 0);
            int dpToPxInt = ViewExtensionsKt.dpToPxInt(ToggleIconLabelView.this, 8);
            setPadding(dpToPxInt, dpToPxInt, dpToPxInt, dpToPxInt);
            defaultLayoutParams.gravity = Gravity.CENTER_VERTICAL;
            defaultLayoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
            setLayoutParams(defaultLayoutParams);
            // Styling is skipped without a card style; the tint replaces the meta colour only when
            // the label flag is on and a tint exists.
            if (cardStyle != null) {
                TextStyle createMetaStyle = cardStyle.createMetaStyle();
                setTextSize(createMetaStyle.size);
                setTypeface(createMetaStyle.font);
                setTextColor((ToggleIconLabelView.this.getUseTintColorForLabel() && num != null) ? num.intValue() : createMetaStyle.color);
            }
            setGravity(Gravity.CENTER_VERTICAL);
            setAllCaps(false);
            TypedValue typedValue = new TypedValue();
            // The resolved selectableItemBackground becomes the label's foreground for pressed
            // feedback.
            context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true);
            setForeground(ContextCompat.getDrawable(context, typedValue.resourceId));
            if (viewCallback != null) {
                // Kind 5 only forwards the click; it does not toggle the button.
                clickRouter = new ClickRouter(viewCallback, 5);
            }
            setOnClickListener(clickRouter);
        }
    }

    public ToggleIconLabelView(IconType iconType, boolean z, Integer num, LinearLayout.LayoutParams layoutParams, Function1<? super View, Unit> viewCallback, Function1<? super View, Unit> viewCallback2, boolean z2, CardStyle cardStyle, Context context) {
        super(context);
        // Assigned before the label is built, because the label's constructor reads it.
        this.useTintColorForLabel = z2;
        this.theme = cardStyle;
        // The button changes the caller's layoutParams in place and attaches its own kind 6 router
        // when viewCallback is non-null.
        ToggleIconButton toggleIconButton = new ToggleIconButton(iconType, z, num, layoutParams, viewCallback, context);
        this.toggleButton = toggleIconButton;
        // The label falls back to the button's callback when it has none of its own.
        if (viewCallback2 == null) {
            viewCallback2 = viewCallback;
        }
        ToggleLabelTextView toggleLabelTextView = new ToggleLabelTextView(cardStyle, num, viewCallback2, context);
        this.labelView = toggleLabelTextView;
        setLayoutParams(generateDefaultLayoutParams());
        // Button first, then label, so the icon leads the row.
        addView(toggleIconButton);
        addView(toggleLabelTextView);
    }

    public static final LinearLayout.LayoutParams defaultLayoutParams(ToggleIconLabelView view) {
        return view.generateDefaultLayoutParams();
    }

    public final boolean getUseTintColorForLabel() {
        return this.useTintColorForLabel;
    }

    public final String getValue() {
        // Returns "" once setValue(null) has run, because TextView stores null text as empty.
        return (String) this.labelView.getText();
    }

    public final void setChecked(boolean z) {
        // Goes through CompoundButton.setChecked, so the button's checked listener swaps the icon
        // when the state changes, but no click callback runs.
        this.toggleButton.setChecked(z);
    }

    public final void setValue(String str) {
        // Captured before setText so that the empty check below sees the old text.
        CharSequence text = this.labelView.getText();
        this.labelView.setText(str);
        int i = -1;
        Integer barColor = null;
        Drawable drawable = null;
        // A null value hides the label, clears this view's background and
        // removes the toggle's elevation.
        if (str == null) {
            setBackgroundColor(Color.TRANSPARENT);
            this.labelView.setVisibility(View.GONE);
            ToggleButton toggleButton = this.toggleButton;
            // A null resource result leaves drawable null, which clears the toggle's background.
            Drawable drawable2 = toggleButton.getContext().getDrawable(R.drawable.rounded_rectangle);
            if (drawable2 != null) {
                CardStyle cardStyle = this.theme;
                // Picks the ThemeColorConfig bar colour, then the theme's text background colour,
                // then -1, which is opaque white in ARGB.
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
            toggleButton.setBackground(drawable);
            toggleButton.setElevation(0.0f);
            return;
        }
        // Full styling runs only when the old text was empty, as on a new view's first value or
        // any value after a null. Changing "2" to "5" only swaps the text.
        if (text == null || text.length() == 0) {
            CardStyle cardStyle3 = this.theme;
            if (cardStyle3 != null) {
                int labelBackgroundColor = cardStyle3.resolveColor(StyleAttribute.BUTTON_LABEL_BACKGROUND_COLOR);
                CardStyle cardStyle4 = this.theme;
                BaseBarStyle baseBarStyle = cardStyle4 instanceof ThemeColorConfig ? (ThemeColorConfig) cardStyle4 : null;
                Integer valueOf = baseBarStyle == null ? null : Integer.valueOf(baseBarStyle.getBarColor());
                // Blends 4% of the way toward BUTTON_LABEL_BACKGROUND_COLOR, starting from the bar
                // colour or, failing that, the text background colour.
                setBackground(new ColorDrawable(ColorUtils.blendARGB(valueOf == null ? this.theme.getTextBackgroundColor() : valueOf.intValue(), labelBackgroundColor, 0.04f)));
            }
            // The label becomes visible again, and the toggle is raised to elevation 8 above the
            // shaded row.
            this.labelView.setVisibility(View.VISIBLE);
            ToggleButton toggleButton2 = this.toggleButton;
            toggleButton2.setElevation(8.0f);
            // Applies the same three-step colour fallback as the null branch, on a new rounded
            // drawable.
            Drawable drawable3 = toggleButton2.getContext().getDrawable(R.drawable.rounded_rectangle);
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
            toggleButton2.setBackground(drawable);
        }
    }
}
