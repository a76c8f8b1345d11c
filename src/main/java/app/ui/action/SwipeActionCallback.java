/*
 * Handles swipe-to-act on recycler items, with only left swipes enabled and dragging refused.
 * While a row is swiped, it paints a colored background over the uncovered strip and a tinted icon
 * centered vertically in it, then lets the base class move the row. When a swipe completes, the
 * supplied onSwiped callback receives the holder and direction. Rows whose view tag is
 * "swipeDisabled" are not painted or moved, and their swipes are not reported.
 */
package app.ui.action;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.style.IconType;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class SwipeActionCallback extends ItemTouchHelper.SimpleCallback {
    public final IconType adapter;
    /**
     * Both drawables are built on first use, after the constructor has set backgroundColor,
     * context and iconTint, so the providers read the final values.
     */
    public final Lazy backgroundDrawable$delegate = kotlin.LazyKt.lazy(new SwipeBackgroundColorProvider(this));
    public final int backgroundColor;
    public final Context context;
    public final int iconTint;
    public final Lazy iconDrawable$delegate = kotlin.LazyKt.lazy(new SwipeIconProvider(this));
    public final Function2<RecyclerView.ViewHolder, Integer, Unit> onSwiped;

    public SwipeActionCallback(IconType adapter, Context context, int iconTint, int backgroundColor, Function2<RecyclerView.ViewHolder, Integer, Unit> onSwiped, int mask) {
        // Sets no drag directions and ItemTouchHelper.LEFT as the only swipe direction.
        super(0, 4);
        Intrinsics.checkNotNullParameter(context, "context");
        this.adapter = adapter;
        this.context = context;
        // Bit 4 of the mask selects the default icon tint.
        this.iconTint = (mask & 4) != 0 ? -1 : iconTint;
        this.backgroundColor = backgroundColor;
        this.onSwiped = onSwiped;
    }

    public final ColorDrawable getBackgroundDrawable() {
        return (ColorDrawable) this.backgroundDrawable$delegate.getValue();
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        View itemView = viewHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "viewHolder.itemView");
        if (!Intrinsics.areEqual(itemView.getTag(), "swipeDisabled")) {
            Drawable iconDrawable = (Drawable) this.iconDrawable$delegate.getValue();
            // Without an icon nothing custom is painted, but the row still moves through the base
            // call below.
            if (iconDrawable != null) {
                // Worked example: a 100 px row with a 24 px icon gives a 38 px margin. The icon
                // then spans from row top + 38 to row top + 62 and sits 38 px from the edge it is
                // anchored to.
                int top = itemView.getTop() + ((itemView.getHeight() - iconDrawable.getIntrinsicHeight()) / 2);
                int intrinsicHeight = iconDrawable.getIntrinsicHeight() + top;
                int height = (itemView.getHeight() - iconDrawable.getIntrinsicHeight()) / 2;
                if (dX > 0.0f) {
                    iconDrawable.setBounds(itemView.getLeft() + height + iconDrawable.getIntrinsicWidth(), top, itemView.getLeft() + height, intrinsicHeight);
                    getBackgroundDrawable().setBounds(itemView.getLeft(), itemView.getTop(), (itemView.getLeft() + ((int) dX)) - 0, itemView.getBottom());
                } else if (dX < 0.0f) {
                    iconDrawable.setBounds((itemView.getRight() - height) - iconDrawable.getIntrinsicWidth(), top, itemView.getRight() - height, intrinsicHeight);
                    getBackgroundDrawable().setBounds((itemView.getRight() + ((int) dX)) - 0, itemView.getTop(), itemView.getRight(), itemView.getBottom());
                } else {
                    // With no horizontal offset, the background collapses to an empty rectangle,
                    // because the drawable keeps its bounds from the previous frame.
                    getBackgroundDrawable().setBounds(0, 0, 0, 0);
                }
                getBackgroundDrawable().draw(c);
                iconDrawable.draw(c);
            }
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        // Moves are always refused, so rows cannot be reordered through this helper.
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        // Repeats the tag check used in drawing, so rows with swiping disabled never reach the
        // callback.
        if (!Intrinsics.areEqual(viewHolder.itemView.getTag(), "swipeDisabled")) {
            this.onSwiped.invoke(viewHolder, Integer.valueOf(direction));
        }
    }
}
