/*
 * Binds an AdInsertCell to an ad tile: an image and a caption text inside a ConstraintLayout.
 * Setting the cell or invalidating the binding sets dirty bits and requests a rebind.
 * executeBindings then loads the thumbnail, sets the fixed caption with the meta text style from
 * the cell's style spec, and attaches a click listener that forwards taps to the cell. No
 * observable is registered, so changes inside the cell show only after the cell is set again or
 * the binding is invalidated.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.ortec.ess7.R;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.ads.AdInfo;
import app.ads.AdInsertCell;
import app.ads.AdPresenter;
import app.style.CardStyle;
import app.style.TextStyle;
import app.ui.DataBindingPropertiesKt;

public class AdBinding extends MultiViewBinding {
    public AdInsertCell thirdItem;
    public AdPresenter fourthItem;

    /**
     * Created on the first bind and reused; each pass only repoints its viewModel.
     */
    public AdClickHandler clickHandler;

    /**
     * 0x1 marks a new cell and 0x4 a full invalidation; the constructor replaces -1 with 0x4.
     */
    public long dirtyFlags = -1L;

    public AdBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }

    private AdBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The image at index 2 becomes the base class's firstView, and the text at index 1 becomes
        // its secondView.
        super(bindingComponent, root, 0, (ImageView) bindings[2], (TextView) bindings[1]);

        ((ImageView) this.firstView).setTag(null);
        ((TextView) this.secondView).setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    /**
     * Rebinds the data of the associated Views to the current values of the data variables.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        AdInsertCell viewModel3 = (AdInsertCell) this.thirdItem;

        AdClickHandler handler = null;
        String thumbnail = null;
        String titleText = null;
        CardStyle style = null;

        // Either a new cell (0x1) or an invalidation (0x4) triggers the whole refresh, because
        // 0x05 covers both bits.
        boolean changed = (0x05L & dirtyFlags) != 0;

        TextStyle metaStyle = null;

        if (changed) {
            // With no cell, the thumbnail, title, handler and style stay null, so the image,
            // caption, text style and listener are cleared below.
            if (viewModel3 != null) {
                style = viewModel3.getStyleSpec();

                AdInfo adInfo = viewModel3.config.getPortrait();
                thumbnail = adInfo == null ? null : adInfo.source;
                // Falls back to the landscape creative when the portrait one has no image
                if (thumbnail == null) {
                    // The landscape creative is read once through getValue and is not observed, so
                    // a value that arrives later needs another rebind to show.
                    AdInfo latest = (AdInfo) viewModel3.config.landscape.getValue();
                    thumbnail = latest == null ? null : latest.source;
                }
                titleText = "Advertisement";

                handler = clickHandler;
                if (handler == null) {
                    handler = new AdClickHandler();
                    clickHandler = handler;
                }
                handler.viewModel = viewModel3;
            }

            if (style != null) {
                // The meta style is derived only when a style spec exists; otherwise null is
                // passed to applyTextStyle.
                metaStyle = style.createMetaStyle();
            }
        }
        if ((dirtyFlags & 0x05L) != 0) {
            DataBindingPropertiesKt.setClickListener((ImageView) this.firstView, handler);
            DataBindingPropertiesKt.loadImage((ImageView) this.firstView, thumbnail, null, null, null, null, false, false);
            TextViewBindingAdapter.setText((TextView) this.secondView, titleText);
            DataBindingPropertiesKt.applyTextStyle((TextView) this.secondView, metaStyle);
        }
    }

    /**
     * Sets the viewModel ({@link AdInsertCell}) or the presenter ({@link AdPresenter}).
     */
    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean handled = true;
        // Id 1 sets the cell, marks 0x1 and schedules a rebind. Id 6 stores the presenter without
        // marking anything dirty or requesting a rebind. Any other id returns false.
        if (1 == variableId) {
            this.thirdItem = (AdInsertCell) value;
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(1);
            requestRebind();
        } else if (6 == variableId) {

            this.fourthItem = (AdPresenter) value;

        } else {
            handled = false;
        }
        return handled;
    }

    /**
     * @return True if there are pending updates that must be run on the next frame or at the next bind time.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    /**
     * Invalidates all binding expressions.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits with 0x4, which the 0x05 mask catches.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * This binding observes no fields.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    /**
     * Click listener for the {@link AdBinding} view
     */
    public static class AdClickHandler implements View.OnClickListener {
        public AdInsertCell viewModel;

        @Override
        public void onClick(View view) {
            // Forwards the tap to the cell. The handler is attached only while a cell is bound, so
            // viewModel is set whenever the view can be clicked.
            viewModel.onClick(view);
        }
    }
}
