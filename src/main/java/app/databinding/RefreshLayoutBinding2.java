/*
 * Binds a ContentViewModel to a swipe-to-refresh layout holding an empty-state image and two
 * texts. Change bits are 0x1 when the ready LiveData changes, 0x2 when the refreshing
 * ObservableBoolean changes, 0x4 when the view model is set, and 0x8 on full invalidation.
 * executeBindings reads and clears them, then updates the colors and texts, the refresh spinner
 * and the layout's visibility according to which masks match. A swipe calls back into this
 * binding, which starts a refresh coroutine in the view model's scope.
 */
package app.databinding;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.BuildersKt;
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
import com.ortec.ess7.R;
import app.content.ContentViewModel;
import app.content.RefreshCoroutine;
import androidx.lifecycle.ViewModelKt;
import app.style.LocalImageResource;
import app.ui.DataBindingPropertiesKt;

public class RefreshLayoutBinding2 extends RefreshImageBinding implements com.ortec.ess7.generated.callback.OnRefreshListener.Listener {


    /**
     * Gives innerLayout binding slot 4, so mapBindings finds it by id.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.innerLayout, 4);
    }

    public final SwipeRefreshLayout.OnRefreshListener refreshListener;

    public long dirtyFlags = -1L;

    public RefreshLayoutBinding2(DataBindingComponent component, View root) {
        // Five slots: 0 the refresh layout (root), 1 the image, 2 and 3 the text views, 4 the
        // inner layout.
        this(component, root, ViewDataBinding.mapBindings(component, root, 0x5, null, sViewsWithIds));
    }

    private RefreshLayoutBinding2(DataBindingComponent component, View root, Object[] bindings) {
        // The 2 is the count of locally observed fields: the ready LiveData and the refreshing
        // flag.
        super(component, root, 2, (ImageView) bindings[0x1],
                (ConstraintLayout) bindings[0x4],
                (TextView) bindings[0x3],
                (SwipeRefreshLayout) bindings[0x0],
                (TextView) bindings[0x2]);
        imageView.setTag(null);


        titleView.setTag(null);
        refreshLayout.setTag(null);


        subtitleView.setTag(null);


        root.setTag(R.id.dataBinding, this);


        // Callback id 0x1 comes back as the argument of _internalCallbackOnRefresh. The listener
        // is created once and attached on full invalidation.
        refreshListener = new com.ortec.ess7.generated.callback.OnRefreshListener(this, 0x1);
        invalidateAll();
    }


    /**
     * Does nothing while no view model is set. Otherwise it launches a RefreshCoroutine in the
     * view model's viewModelScope, so the coroutine is cancelled when that view model is cleared.
     */
    @Override
    public final void _internalCallbackOnRefresh(int callbackId) {
        ContentViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    new RefreshCoroutine(viewModel));
        }
    }


    @Override
    public void executeBindings() {
        long dirty;
        // The flags are copied and cleared under the lock, so changes reported during the pass
        // trigger another one.
        synchronized (this) {
            dirty = dirtyFlags;
            dirtyFlags = 0L;
        }
        ContentViewModel viewModel = this.viewModel;
        int refreshingValue = 0;
        String emptyErrorTitle;
        int visibility;
        String emptyErrorMessage;
        LocalImageResource emptyImage;
        int refreshing;
        int brandColor;

        if ((0xfL & dirty) != 0L) {
            int color;
            // Brand color, image and texts come straight from the view model and are not observed.
            // They refresh only on 0x4 or 0x8.
            if ((dirty & 0xcL) != 0L && viewModel != null) {
                color = viewModel.getBrandColor();
                emptyImage = viewModel.getEmptyImage();
                emptyErrorMessage = viewModel.getEmptyErrorMessage();
                emptyErrorTitle = viewModel.getEmptyErrorTitle();
            } else {
                color = 0;
                emptyErrorTitle = null;
                emptyErrorMessage = null;
                emptyImage = null;
            }
            long readyDirty = dirty & 0xdL;
            if (readyDirty != 0L) {
                LiveData<Boolean> isReady;
                if (viewModel != null) {
                    isReady = viewModel.isReady();
                } else {
                    isReady = null;
                }

                // Observes the ready LiveData under local id 0; its changes return as bit 0x1.
                updateLiveDataRegistration(0, isReady);
                int ready;
                // safeUnbox turns null into false, so a missing or unset ready value hides the
                // layout.
                if (ViewDataBinding.safeUnbox(isReady != null ? isReady.getValue() : null)) {
                    ready = 1;
                } else {
                    ready = 0;
                }
                if (readyDirty != 0L) {
                    dirty |= ready != 0 ? 0x20L : 0x10L;
                }
                // 8 and 0 are View.GONE and View.VISIBLE.
                if (ready == 0) {
                    visibility = 8;
                } else {
                    visibility = 0;
                }
            } else {
                visibility = 0;
            }

            if ((dirty & 0xeL) != 0L) {
                androidx.databinding.ObservableBoolean refreshingState;
                if (viewModel != null) {
                    refreshingState = viewModel.getRefreshing();
                } else {
                    refreshingState = null;
                }

                // Observes the refreshing flag under local id 1; its changes return as bit 0x2.
                updateRegistration(1, refreshingState);
                if (refreshingState != null) {
                    refreshingValue = refreshingState.get() ? 1 : 0;
                }
            }
            refreshing = refreshingValue;
            brandColor = color;
        } else {
            refreshing = 0;
            visibility = 0;
            emptyErrorMessage = null;
            emptyErrorTitle = null;
            emptyImage = null;
            brandColor = 0;
        }
        if ((0xcL & dirty) != 0L) {
            DataBindingPropertiesKt.setLocalImage(imageView, emptyImage, brandColor);
            TextViewBindingAdapter.setText(titleView, emptyErrorMessage);
            // The spinner color follows the brand color.
            DataBindingPropertiesKt.setRefreshColor(refreshLayout, brandColor);
            TextViewBindingAdapter.setText(subtitleView, emptyErrorTitle);

        }
        // Only full invalidation attaches the listener; the listener object never changes.
        if ((dirty & 0x8L) != 0L) {

            refreshLayout.setOnRefreshListener(refreshListener);

        }
        if ((0xeL & dirty) != 0L) {
            refreshLayout.setRefreshing(refreshing != 0);
        }
        if ((0xdL & dirty) != 0L) {
            refreshLayout.setVisibility(visibility);
        }
    }


    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The ids match the registrations in executeBindings: 0 is ready, 1 is refreshing.
        switch (localFieldId) {
            case 0x0:
                LiveData readyData = (LiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        dirtyFlags |= 0x1L;
                    }
                    return true;
                }
                break;
            case 0x1:
                androidx.databinding.ObservableBoolean refreshingState = (androidx.databinding.ObservableBoolean) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        dirtyFlags |= 0x2L;
                    }
                    return true;
                }
                break;
        }
        return false;
    }


    @Override
    public boolean setVariable(int variableId, Object variable) {

        boolean handled = true;
        if (0x2 == variableId) {

            setViewModel((ContentViewModel) variable);

        } else
            handled = false;
        return handled;

    }


    @Override
    public void setViewModel(ContentViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x4 satisfies every mask except the one that attaches the listener.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(0x2);
        requestRebind();
    }


    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }


    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 matches every mask, including the one that attaches the refresh listener.
            dirtyFlags = 0x8;
        }
        requestRebind();
    }
}
