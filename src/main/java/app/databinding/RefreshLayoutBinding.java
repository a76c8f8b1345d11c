/*
 * Binds a plugin view model to a swipe-to-refresh layout that shows an empty-state image and two
 * text lines on a colored panel. Two LiveData booleans are observed. Slot 0 is the inner plugin
 * model's isRefreshing, which controls whether the layout is visible; slot 1 is the view model's
 * isRefreshing(), which drives the spinner. Changes and setViewModel set bits in mDirtyFlags and
 * request a rebind, and executeBindings takes and clears the bits to update only the affected
 * views. A pull gesture reaches _internalCallbackOnRefresh through mCallback1, which calls
 * globalRefresh.
 */
package app.databinding;

import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.plugin.PluginViewModel;
import app.style.CardStyle;
import app.style.LocalImageResource;
import app.style.TextStyle;
import app.ui.DataBindingPropertiesKt;

import com.ortec.ess7.R;

public class RefreshLayoutBinding extends ItemImageBinding implements com.ortec.ess7.generated.callback.OnRefreshListener.Listener {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // Bits 0-1: observed live data, bit 2: view model, bit 3: full rebind.
    public long mDirtyFlags = -1L;
    public final ConstraintLayout mboundView1;
    public final SwipeRefreshLayout.OnRefreshListener mCallback1;

    static {
        // innerLayout is located by its id and stored at index 5, which the constructor hands to
        // the base class as its ConstraintLayout.
        sViewsWithIds.put(R.id.innerLayout, 5);
    }

    public RefreshLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // Six slots: indexes 0 to 4 hold tagged views and 5 holds the view found by id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private RefreshLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed LiveData slots used in onFieldChange.
        super(bindingComponent, root, 2, (SwipeRefreshLayout) bindings[0], (ImageView) bindings[2], (ConstraintLayout) bindings[5], (TextView) bindings[4], (TextView) bindings[3]);
        this.swipeRefreshLayout.setTag(null);
        this.imageView.setTag(null);
        this.mboundView1 = (ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        this.mCallback1 = new com.ortec.ess7.generated.callback.OnRefreshListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 is in every mask in executeBindings, so the first pass sets every view and
            // attaches the refresh listener.
            this.mDirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 2 is handled; the cast throws ClassCastException if the value is not a
        // PluginViewModel.
        if (2 != variableId) {
            return false;
        }
        setViewModel((PluginViewModel) variable);
        return true;
    }

    @Override
    public void setViewModel(PluginViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 4 is in the 12, 13 and 14 masks, so a new model rereads both LiveData values and
            // all static content, but does not reattach the listener.
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean result = true;
        LiveData liveData;
        switch (localFieldId) {
            case 0:
                liveData = (LiveData) object;
                // Slot 0 marks bit 1 and slot 1 marks bit 2; other property ids are reported as
                // not handled.
                if (fieldId != 0) {
                    result = false;
                } else {
                    synchronized (this) {
                        this.mDirtyFlags |= 1;
                    }
                }
                return result;
            case 1:
                liveData = (LiveData) object;
                if (fieldId != 0) {
                    result = false;
                } else {
                    synchronized (this) {
                        this.mDirtyFlags |= 2;
                    }
                }
                return result;
            default:
                return false;
        }
    }

    @Override
    public final void _internalCallbackOnRefresh(int sourceId) {
        PluginViewModel viewModel = this.viewModel;
        boolean hasViewModel = viewModel != null ? true : false;
        // A pull gesture with no view model set starts no refresh.
        if (hasViewModel) {
            viewModel.globalRefresh();
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        PluginViewModel viewModel = this.viewModel;
        int textAccentColor = 0;
        boolean visible;
        String subtitle;
        String title;
        LocalImageResource localImageResource;
        int resId;
        TextStyle style;
        TextStyle textStyle;
        boolean isRefreshing = false;
        // Example: a change only to the view model's isRefreshing gives dirtyFlags 2; 2 & 15 is
        // non-zero, the 12 and 13 checks fail, and only the 14 branch rereads the value, so only
        // setRefreshing runs.
        if ((dirtyFlags & 15) != 0) {
            int themeColor;
            if ((dirtyFlags & 12) != 0) {
                CardStyle cardStyle;
                if (viewModel != null) {
                    cardStyle = viewModel.getTopBarModel();
                    // The icon is read once per pass. emptyChannelIcon is not registered as an
                    // observed field, so later changes to it do not rebind.
                    localImageResource = viewModel.getEmptyChannelIcon();
                    // The error message goes to titleView and the error title to subtitleView, as
                    // the setText calls below show.
                    title = viewModel.getEmptyErrorMessage();
                    subtitle = viewModel.getEmptyErrorTitle();
                } else {
                    cardStyle = null;
                    subtitle = null;
                    title = null;
                    localImageResource = null;
                }
                if (cardStyle != null) {
                    // This title style is applied to subtitleView, and the body style to
                    // titleView.
                    style = cardStyle.createTitleTextStyle();
                    // This value is used as an ARGB color for mboundView1's background, not as a
                    // resource id.
                    resId = cardStyle.getTextBackgroundColor();
                    themeColor = cardStyle.getThemeColor();
                    textStyle = cardStyle.createBodyStyle();
                } else {
                    resId = 0;
                    themeColor = 0;
                    textStyle = null;
                    style = null;
                }
            } else {
                resId = 0;
                themeColor = 0;
                textStyle = null;
                subtitle = null;
                style = null;
                title = null;
                localImageResource = null;
            }
            if ((dirtyFlags & 13) != 0) {
                plugin.PluginViewModel app = viewModel != null ? viewModel.getPluginViewModel() : null;
                LiveData<Boolean> liveData = app != null ? app.isRefreshing : null;
                updateLiveDataRegistration(0, liveData);
                // safeUnbox turns a missing LiveData or a null value into false, which hides the
                // whole refresh layout.
                visible = ViewDataBinding.safeUnbox(liveData != null ? liveData.getValue() : null);
            } else {
                visible = false;
            }
            if ((dirtyFlags & 14) != 0) {
                LiveData<Boolean> refreshingData = viewModel != null ? viewModel.isRefreshing() : null;
                updateLiveDataRegistration(1, refreshingData);
                isRefreshing = ViewDataBinding.safeUnbox(refreshingData != null ? refreshingData.getValue() : null);
            }
            // The theme color tints both the refresh spinner and the local image. When the 12
            // branch is skipped it stays 0, but it is not applied then.
            textAccentColor = themeColor;
        } else {
            resId = 0;
            visible = false;
            title = null;
            textStyle = null;
            subtitle = null;
            localImageResource = null;
            style = null;
        }
        if ((dirtyFlags & 12) != 0) {
            DataBindingPropertiesKt.setRefreshColor(this.swipeRefreshLayout, textAccentColor);
            DataBindingPropertiesKt.loadLocalImage(this.imageView, localImageResource, textAccentColor);
            // With no card style the color is 0, giving a transparent background.
            this.mboundView1.setBackground(new ColorDrawable(resId));
            TextViewBindingAdapter.setText(this.titleView, title);
            DataBindingPropertiesKt.applyTextStyle(this.titleView, textStyle);
            TextViewBindingAdapter.setText(this.subtitleView, subtitle);
            DataBindingPropertiesKt.applyTextStyle(this.subtitleView, style);
        }
        if ((dirtyFlags & 8) != 0) {
            // The listener object never changes, so it is attached only on a full rebind.
            this.swipeRefreshLayout.setOnRefreshListener(this.mCallback1);
        }
        if ((dirtyFlags & 14) != 0) {
            this.swipeRefreshLayout.setRefreshing(isRefreshing);
        }
        if ((dirtyFlags & 13) != 0) {
            DataBindingPropertiesKt.setVisible(this.swipeRefreshLayout, visible);
        }
    }
}
