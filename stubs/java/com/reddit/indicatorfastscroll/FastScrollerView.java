// Stand-in for com.reddit:indicator-fast-scroll (JitPack only, no registry serves it): the letter index strip of
// layout people_finder_master; the bindings hold it as a view and set its textColor. ObvaVexFragment sets it up
// with the profile grid: one label per distinct indicator, a touch reports the indicator and its first position.
package com.reddit.indicatorfastscroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

public class FastScrollerView extends LinearLayout {
    public FastScrollerView(Context context) {
        super(context);
    }

    public FastScrollerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FastScrollerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface ItemIndicatorSelectedCallback {
        void onItemIndicatorSelected(FastScrollItemIndicator indicator, int indicatorCenterY, int itemPosition);
    }

    private final List<ItemIndicatorSelectedCallback> itemIndicatorSelectedCallbacks = new ArrayList<>();
    private final List<FastScrollItemIndicator> indicators = new ArrayList<>();
    private final List<Integer> positions = new ArrayList<>();
    private RecyclerView recyclerView;
    private Function1<Integer, FastScrollItemIndicator> getItemIndicator;
    private boolean useDefaultScroller = true;

    public List<ItemIndicatorSelectedCallback> getItemIndicatorSelectedCallbacks() {
        return itemIndicatorSelectedCallbacks;
    }

    public void setUseDefaultScroller(boolean value) {
        this.useDefaultScroller = value;
    }

    public void setupWithRecyclerView(RecyclerView recyclerView, Function1<Integer, FastScrollItemIndicator> getItemIndicator) {
        this.recyclerView = recyclerView;
        this.getItemIndicator = getItemIndicator;
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        if (adapter != null) {
            adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    post(FastScrollerView.this::updateIndicators);
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    onChanged();
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    onChanged();
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    onChanged();
                }
            });
        }
        updateIndicators();
    }

    // One label per distinct indicator, at the first item position showing it.
    private void updateIndicators() {
        indicators.clear();
        positions.clear();
        removeAllViews();
        RecyclerView.Adapter<?> adapter = recyclerView == null ? null : recyclerView.getAdapter();
        if (adapter == null) return;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            FastScrollItemIndicator indicator = getItemIndicator.invoke(i);
            if (indicator == null || indicators.contains(indicator)) continue;
            indicators.add(indicator);
            positions.add(i);
            TextView label = new TextView(getContext());
            label.setGravity(Gravity.CENTER);
            if (indicator instanceof FastScrollItemIndicator.Text) label.setText(((FastScrollItemIndicator.Text) indicator).text);
            if (textColor != null) label.setTextColor(textColor);
            addView(label);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE) return super.onTouchEvent(event);
        for (int i = 0; i < getChildCount(); i++) {
            View label = getChildAt(i);
            if (event.getY() >= label.getTop() && event.getY() < label.getBottom()) {
                int position = positions.get(i);
                int centerY = (label.getTop() + label.getBottom()) / 2;
                if (useDefaultScroller && recyclerView != null) recyclerView.scrollToPosition(position);
                for (ItemIndicatorSelectedCallback callback : itemIndicatorSelectedCallbacks) {
                    callback.onItemIndicatorSelected(indicators.get(i), centerY, position);
                }
                break;
            }
        }
        return true;
    }

    private android.content.res.ColorStateList textColor;

    /**
     * Only labels built by the next updateIndicators take this colour, because the stub does not
     * recolour labels that already exist. The library rebinds its indicator views as soon as
     * textColor changes.
     */
    public void setTextColor(android.content.res.ColorStateList value) {
        this.textColor = value;
    }
}
