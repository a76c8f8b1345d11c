package app.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.ortec.ess7.R;

import androidx.appcompat.view.ContextThemeWrapper;

public class ThemeOverlayUtils {

    public static final int[] THEME_ATTRS = {
            android.R.attr.theme, R.attr.theme};
    public static final int[] MATERIAL_OVERLAY_ATTRS =
            {R.attr.materialThemeOverlay};

    /**
     * If the provided Context isn't already overlayed with our materialThemeOverlay theme then we
     * create and apply the overlay to the result context.
     *
     * @return the themed Context or the original if no theme overlay attribute has been defined
     */
    public static Context wrapWithThemeOverlay(
            Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Only the first entry of MATERIAL_OVERLAY_ATTRS is read; a resource id of 0 means no
        // overlay was defined.
        TypedArray a =
                context.obtainStyledAttributes(attrs, MATERIAL_OVERLAY_ATTRS, defStyleAttr, defStyleRes);
        int themeId = a.getResourceId(0, 0);
        a.recycle();

        // Comparing themeResId prevents stacking the same overlay again when a view re-wraps an
        // already wrapped context.
        boolean alreadyOverlayed = context instanceof ContextThemeWrapper
                && ((ContextThemeWrapper) context).getThemeResId() == themeId;
        if (themeId != 0 && !alreadyOverlayed) {
            Context themedContext = new ContextThemeWrapper(context, themeId);

            // The theme attributes are read from the original context, not the wrapped one, so
            // android:theme and app:theme come from the view's own attributes.
            TypedArray themeArray = context.obtainStyledAttributes(attrs, THEME_ATTRS);
            int androidThemeId = themeArray.getResourceId(0, 0);
            int appCompatThemeId = themeArray.getResourceId(1, 0);
            themeArray.recycle();
            // Apply theme defined by android:theme attribute
            int theme = androidThemeId;
            // android:theme wins; app:theme is used only when android:theme is absent.
            if (androidThemeId == 0) {
                // Use fallback theme defined by app:theme attribute
                theme = appCompatThemeId;
            }
            if (theme != 0) {
                // Passing true forces the view theme to override values set by the overlay.
                themedContext.getTheme().applyStyle(theme, true);
            }
            return themedContext;
        }
        return context;
    }
}
