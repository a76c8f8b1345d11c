/*
 * Page transformer that pulls neighboring carousel pages toward the center, shrinks them
 * vertically and lowers card elevation as they move away.
 */
package app.inserts.cards;

import android.view.View;
import androidx.cardview.widget.CardView;
import androidx.viewpager2.widget.ViewPager2;
import app.ui.ViewExtensionsKt;

public final class CarouselPageTransformer implements ViewPager2.PageTransformer {
    public static final CarouselPageTransformer INSTANCE = new CarouselPageTransformer();

    public CarouselPageTransformer() {
    }

    @Override
    public final void transformPage(View page, float position) {
        int offsetPx = ViewExtensionsKt.dpToPxInt(page, 16);
        int pageWidth = ViewExtensionsKt.dpToPxInt(page, 42);
        // Shift is -(42dp + 16dp) times position: a page at position 1 moves left by 58dp, one at
        // -1 moves right by 58dp, and the current page stays put.
        page.setTranslationX(-(pageWidth + offsetPx) * position);
        page.setScaleY(1f - 0.1f * Math.abs(position));
        CardView cardView = (page instanceof CardView) ? (CardView) page : null;
        if (cardView != null) {
            // Elevation is 24 at the center and 12 at ±0.5, clamped to 0 from ±1 outward; pages
            // that are not CardViews keep their elevation.
            cardView.setElevation(Math.max(0f, 24f * (1f - Math.abs(position))));
        }
    }
}
