/*
 * RecyclerView decoration that draws a page indicator over the carousel: a centred row of inactive
 * lines or dots near the bottom, then an active mark placed by the first visible item and its
 * scroll offset. applyConfig copies colors, indicator style, spacing and stroke from a
 * CarouselConfig into the fields and shared Paint that onDrawOver reads on each frame. For lines,
 * onDrawOver also overwrites dotSize from the view width.
 */
package carousel;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renmetix.androidcore.engine.inserts.carousel.CarouselIndicatorStyle;

import kotlin.jvm.internal.Intrinsics;

public final class PageIndicatorDecoration extends RecyclerView.ItemDecoration {
    public int activeColor = -1;
    /**
     * Space reserved at the bottom; the indicator's centre line sits half of it above the view's
     * bottom edge.
     */
    public final float bottomOffset;
    /**
     * Width of a line or diameter of a dot, in pixels: 8dp for dots, recomputed on every draw for
     * lines.
     */
    public float dotSize;
    public CarouselIndicatorStyle indicatorType = CarouselIndicatorStyle.LINES;
    public final AccelerateDecelerateInterpolator interpolator;
    // Translucent white.
    public int inactiveColor = 1728053247;
    public Paint paint;
    public final Resources resources;
    public float spacing;
    public float strokeWidth;

    public PageIndicatorDecoration(Resources resources) {
        this.resources = resources;
        this.bottomOffset = dpToPx(36);
        this.strokeWidth = dpToPx(2);
        this.dotSize = dpToPx(8);
        this.spacing = dpToPx(3);
        this.interpolator = new AccelerateDecelerateInterpolator();
        Paint paint = new Paint();
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(this.strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        this.paint = paint;
    }

    /**
     * Converts density-independent pixels to pixels: at density 3, 36dp gives 108px.
     */
    public final float dpToPx(int dp) {
        float displayMetrics = (float) dp;
        Resources resources = this.resources;
        return resources.getDisplayMetrics().density * displayMetrics;
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(canvas, "c");
        Intrinsics.checkNotNullParameter(state, "state");
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        Intrinsics.checkNotNull(adapter);
        int itemCount = adapter.getItemCount();
        // With zero or one item nothing is drawn.
        if (itemCount > 1) {
            float presentSpacing = ((float) Math.max(0, itemCount - 1)) * this.spacing;
            if (this.indicatorType == CarouselIndicatorStyle.LINES) {
                // Lines share the available width, minus a 16dp margin on each side.
                this.dotSize = ((((float) recyclerView.getWidth()) - presentSpacing) - dpToPx(32)) / ((float) itemCount);
            }
            float presentDotSize = this.dotSize * ((float) itemCount);
            float totalWidth = presentDotSize + presentSpacing;
            // Example at density 3, width 1080px, 4 items, 8dp spacing: gaps total 72px, each line
            // is (1080 - 72 - 96) / 4 = 228px, the row is 984px, so the first line starts at 48px.
            float dotXFirstDot = (((float) recyclerView.getWidth()) - totalWidth) / 2.0f;
            float dotY = ((float) recyclerView.getHeight()) - (this.bottomOffset / 2.0f);
            this.paint.setColor(this.inactiveColor);
            float dotStep = this.dotSize + this.spacing;
            // Each slot is first drawn in the inactive color, stepping dotSize plus spacing to the
            // right.
            if (0 < itemCount) {
                float dotX = dotXFirstDot;
                int dotIndex = 0;
                while (true) {
                    int nextIndex = dotIndex + 1;
                    if (this.indicatorType == CarouselIndicatorStyle.LINES) {
                        canvas.drawLine(dotX, dotY, dotX + this.dotSize, dotY, this.paint);
                    } else {
                        canvas.drawCircle(dotX, dotY, this.dotSize / 2, this.paint);
                    }
                    dotX += dotStep;
                    if (nextIndex >= itemCount) {
                        break;
                    } else {
                        dotIndex = nextIndex;
                    }
                }
            }
            // The cast requires a LinearLayoutManager; the first visible position is the current
            // page, and -1 (nothing visible) skips the active mark.
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            Intrinsics.checkNotNull(layoutManager);
            int activePosition = layoutManager.findFirstVisibleItemPosition();
            if (activePosition != -1) {
                View activeView = layoutManager.findViewByPosition(activePosition);
                Intrinsics.checkNotNull(activeView);
                int left = activeView.getLeft();
                // Fraction of the current page scrolled off to the left, eased by the
                // interpolator: left -270 on a 1080px page is 0.25 raw, about 0.15 eased.
                float percentOfParallax = this.interpolator.getInterpolation(((float) (left * -1)) / ((float) activeView.getWidth()));
                this.paint.setColor(this.activeColor);
                float activeDotWidth = this.dotSize + this.spacing;
                boolean paginating = percentOfParallax == 0.0f;
                // A zero fraction means the page is at rest, so the full active mark is drawn at
                // its slot; for dots, activeDotXStart serves as the circle centre.
                if (paginating) {
                    float activeDotXStart = dotXFirstDot + (((float) activePosition) * activeDotWidth);
                    if (this.indicatorType == CarouselIndicatorStyle.LINES) {
                        float xStart = activeDotXStart + percentOfParallax;
                        canvas.drawLine(xStart, dotY, activeDotXStart + this.dotSize, dotY, this.paint);
                        return;
                    }
                    canvas.drawCircle(activeDotXStart, dotY, this.dotSize / 2, this.paint);
                    return;
                }
                // While scrolling, the active indicator shrinks on the current page and grows on the next one.
                float activeDotX = dotXFirstDot + (((float) activePosition) * activeDotWidth);
                float parallaxOffset = this.dotSize * percentOfParallax;
                if (this.indicatorType == CarouselIndicatorStyle.LINES) {
                    canvas.drawLine(activeDotX + parallaxOffset, dotY, activeDotX + this.dotSize, dotY, this.paint);
                    // The last page has no following slot, so only the shrinking part is drawn.
                    if (activePosition < itemCount - 1) {
                        float nextDotXStart = activeDotX + activeDotWidth;
                        canvas.drawLine(nextDotXStart, dotY, nextDotXStart + parallaxOffset, dotY, this.paint);
                        return;
                    }
                    return;
                }
                // Dots slide rather than resize: the centre moves right by the scrolled fraction
                // of dotSize.
                canvas.drawCircle(activeDotX + parallaxOffset, dotY, this.dotSize / 2, this.paint);
            }
        }
    }

    /**
     * Settings take effect from the next onDrawOver; until this is called, lines are drawn with
     * 3dp spacing and a 2dp stroke.
     */
    public final void applyConfig(CarouselConfig config) {
        this.activeColor = config.getThemeColor();
        Number pageSizeOverride = config.getPageSizeOverride();
        int intValue = pageSizeOverride == null ? this.inactiveColor : pageSizeOverride.intValue();
        this.inactiveColor = intValue;
        this.indicatorType = config.getPageControlType();
        CarouselIndicatorStyle carouselIndicatorStyle = CarouselIndicatorStyle.LINES;
        this.spacing = dpToPx(8);
        // Lines get a 3dp stroke with STROKE style; dots get 2dp and FILL_AND_STROKE, so each
        // circle is filled.
        float strokeWidthPx = dpToPx(this.indicatorType == carouselIndicatorStyle ? 3 : 2);
        this.strokeWidth = strokeWidthPx;
        Paint indicatorPaint = this.paint;
        indicatorPaint.setStrokeWidth(strokeWidthPx);
        indicatorPaint.setStyle(this.indicatorType == carouselIndicatorStyle ? Paint.Style.STROKE : Paint.Style.FILL_AND_STROKE);
    }
}
