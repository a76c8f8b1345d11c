/*
 * Binds one zoomable image page of a media pager: the image, its caption and the caption's text
 * style. Three variables arrive through setVariable (the pager, the media entry and the card
 * style), and each sets one dirty bit; the pager's navigation-bar state LiveData is observed in
 * slot 0. executeBindings clears the flags and rewrites only the parts whose masks match. Two
 * nested listeners handle touches, so panning or pinching a zoomed image keeps the parent from
 * taking the gesture, and taps, which flip the hideBar setting that the caption's visibility
 * follows.
 */
package app.databinding;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.ortec.ess7.R;
import com.ortiz.touchview.TouchImageView;

import app.article.media.ArticleMediaPager;
import app.article.media.MediaEntry;
import app.html2.ImageMediaItem;
import app.navbar.NavigationBarConfig;
import app.style.CardStyle;
import app.style.TextStyle;
import app.ui.DataBindingPropertiesKt;
import app.ui.LiveDataUtilsKt;

public class ImageViewerBinding extends ViewBindingBase {
    @Nullable
    public PanTouchListener touchListener;

    // 0x1 config, 0x2 pager, 0x4 media entry, 0x8 card style, 0x10 full rebind.
    public long dirtyFlags;

    @Nullable
    public ToggleClickListener toggleListener;

    /**
     * mapBindings fills 3 view slots; no included layouts are declared.
     */
    public ImageViewerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 3, null, null));
    }

    // Receives the views found by mapBindings.
    private ImageViewerBinding(DataBindingComponent bindingComponent, View view, Object[] objects) {
        // 1 observed slot, used for the pager's state LiveData.
        super(bindingComponent, view, 1, (ConstraintLayout) objects[0], (TouchImageView) objects[1], (TextView) objects[2]);
        // All bits are set at first; invalidateAll below narrows this to 0x10.
        this.dirtyFlags = -1L;
        ((ConstraintLayout) this.primaryButton).setTag(null);
        ((TouchImageView) this.imageView).setTag(null);
        this.titleView.setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    /**
     * Ids 2, 1 and 6 store the pager, media entry and card style in the base class fields and set
     * bits 0x2, 0x4 and 0x8; any other id returns false.
     */
    @Override
    public boolean setVariable(int n, @Nullable Object object) {
        boolean bl = true;
        if (2 == n) {
            this.contentLayout = (ArticleMediaPager) object;
            synchronized (this) {
                this.dirtyFlags |= 2L;
            }
            this.notifyPropertyChanged(2);
            this.requestRebind();
        } else if (1 == n) {
            this.extraObject = (MediaEntry) object;
            synchronized (this) {
                this.dirtyFlags |= 4L;
            }
            this.notifyPropertyChanged(1);
            this.requestRebind();
        } else if (6 == n) {
            this.tagObject = (CardStyle) object;
            synchronized (this) {
                this.dirtyFlags |= 8L;
            }
            this.notifyPropertyChanged(6);
            this.requestRebind();
        } else {
            bl = false;
        }
        return bl;
    }

    @Override
    public void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // The variables are read after the flags snapshot; a variable set during this pass sets
        // its bit again and causes another pass.
        ArticleMediaPager pager = (ArticleMediaPager) this.contentLayout;
        MediaEntry mediaEntry = (MediaEntry) this.extraObject;
        CardStyle cardStyle = (CardStyle) this.tagObject;
        // 0x13: caption visibility depends on the config value (0x1), on which pager supplies it
        // (0x2), or on a full rebind (0x10).
        long pagerFlags = 0x13L & flags;
        ToggleClickListener toggleClickListener;
        boolean titleVisible;
        if (pagerFlags != 0L) {
            // The toggle listener depends only on the pager, so a config-only change leaves it
            // untouched and it is not applied again.
            if ((flags & 0x12L) != 0L && pager != null) {
                toggleClickListener = this.toggleListener;
                if (toggleClickListener == null) {
                    toggleClickListener = new ToggleClickListener();
                    this.toggleListener = toggleClickListener;
                }
                toggleClickListener.pager = pager;
            } else {
                toggleClickListener = null;
            }
            LiveData<NavigationBarConfig> configLiveData;
            if (pager != null) {
                configLiveData = pager.getState();
            } else {
                configLiveData = null;
            }
            updateLiveDataRegistration(0, configLiveData);
            NavigationBarConfig config;
            if (configLiveData != null) {
                config = configLiveData.getValue();
            } else {
                config = null;
            }
            // A missing config counts as hideBar false, so the caption shows; for example, hideBar
            // true gives titleVisible false.
            titleVisible = !(config != null ? config.hideBar : false);
        } else {
            titleVisible = false;
            toggleClickListener = null;
        }
        // 0x14: the image, touch listener and caption are recomputed for a new media entry or a
        // full rebind.
        long entryFlags = 0x14L & flags;
        PanTouchListener panTouchListener;
        String caption;
        ImageMediaItem mediaItem;
        boolean skipProxy;
        if (entryFlags != 0L) {
            if (mediaEntry != null) {
                mediaItem = mediaEntry.mediaItem;
                skipProxy = mediaEntry.skipProxy;
                panTouchListener = this.touchListener;
                if (panTouchListener == null) {
                    panTouchListener = new PanTouchListener();
                    this.touchListener = panTouchListener;
                }
                panTouchListener.entry = mediaEntry;
            } else {
                skipProxy = false;
                mediaItem = null;
                panTouchListener = null;
            }
            if (mediaItem != null) {
                caption = mediaItem.getCaption();
            } else {
                caption = null;
            }
        } else {
            skipProxy = false;
            caption = null;
            panTouchListener = null;
            mediaItem = null;
        }
        long styleFlags = flags & 0x18L;
        // The body text style is built only when the card style or a full rebind is pending; a
        // null card style gives a null text style.
        TextStyle textStyle = styleFlags != 0L && cardStyle != null ? cardStyle.createBodyStyle() : null;
        if (entryFlags != 0L) {
            TouchImageView view = (TouchImageView) this.imageView;
            view.setOnTouchListener(panTouchListener);
            // Loads the media item into the image view, passing the entry's skipProxy flag along.
            DataBindingPropertiesKt.bindImageItem((TouchImageView) this.imageView, mediaItem, null, null, Boolean.FALSE, skipProxy);
            TextViewBindingAdapter.setText(this.titleView, caption);
        }
        if ((flags & 0x12L) != 0L) {
            DataBindingPropertiesKt.setClickListener((TouchImageView) this.imageView, toggleClickListener);
        }
        if (pagerFlags != 0L) {
            DataBindingPropertiesKt.setVisible(this.titleView, titleVisible);
        }
        if (styleFlags != 0L) {
            DataBindingPropertiesKt.applyTextStyle(this.titleView, textStyle);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed slot; any other id is ignored.
        if (localFieldId != 0) {
            return false;
        }
        return this.onChangeConfig((LiveData<NavigationBarConfig>) object, fieldId);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    /**
     * Overwrites the flags with 0x10, the full-rebind bit included in every mask.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 16L;
        }
        this.requestRebind();
    }

    /**
     * Sets bit 0x1 only for fieldId 0, the whole-value change that a LiveData reports.
     */
    private boolean onChangeConfig(LiveData<NavigationBarConfig> liveDataType, int bindingsIndex) {
        if (bindingsIndex == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }
            return true;
        }
        return false;

    }

    /**
     * Touch handler for the image. It acts when two or more pointers are down or the view reports
     * it can scroll both left and right. In that case, on down (0) or move (2) it asks the parent
     * not to intercept and returns false, so the view's own touch handling runs; on up (1) it
     * releases the parent and returns true. Every other case, such as a single finger when the
     * view can't scroll both ways, returns true, which consumes the event before the view's own
     * handler sees it.
     */
    public static class PanTouchListener implements View.OnTouchListener {
        @Nullable
        public MediaEntry entry;

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            boolean bl = true;
            if (motionEvent.getPointerCount() >= 2 || view.canScrollHorizontally(1) && view.canScrollHorizontally(-1)) {
                switch (motionEvent.getAction()) {
                    case 2:
                    case 0: {
                        view.getParent().requestDisallowInterceptTouchEvent(true);
                        bl = false;
                        break;
                    }
                    case 1: {
                        view.getParent().requestDisallowInterceptTouchEvent(false);
                        bl = true;
                    }
                }
                return bl;
            }
            return true;
        }
    }

    /**
     * Tap handler: it flips selectionPending on the pager and uses the new value as hideBar in a
     * copy of navBarConfig, which it stores back on the pager and posts to the mutable state
     * LiveData. pager is set by executeBindings and must be non-null when a tap arrives. Example:
     * selectionPending false becomes true, so the new config has hideBar true.
     */
    public static class ToggleClickListener implements View.OnClickListener {
        @Nullable
        public ArticleMediaPager pager;

        @Override
        public void onClick(View view) {
            ArticleMediaPager articleMediaPager = this.pager;
            boolean hideBar = articleMediaPager.selectionPending ^= true;
            // The bit mask 1983 tells copy which arguments to keep from the old config;
            // only the hideBar position and one other slot are passed explicitly.
            NavigationBarConfig config = articleMediaPager.navBarConfig = NavigationBarConfig.copy(articleMediaPager.navBarConfig, null, null, null, false, null, null, hideBar, null, null, null, false, 1983);
            LiveDataUtilsKt.setValueSafely(articleMediaPager.getMutableState(), config);
        }
    }
}
