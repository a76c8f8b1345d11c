/*
 * Supplies horizontal item spacing for a carousel RecyclerView; offsets are converted from dp
 * against each view, so they scale with screen density, and top and bottom offsets are not set.
 */
package app.inserts.cards;

import android.graphics.Rect;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import kotlin.jvm.internal.Intrinsics;
import app.ui.ViewExtensionsKt;

/**
 * Insets each carousel item by 42dp on the left and right.
 */
public final class CarouselItemDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(outRect, "outRect");
        Intrinsics.checkNotNullParameter(state, "state");
        outRect.left = ViewExtensionsKt.dpToPxInt(view, 42);
        outRect.right = ViewExtensionsKt.dpToPxInt(view, 42);
    }
}
