/*
 * Binds a welcome-button view model to a layout with a circular profile image and two text views.
 * Three LiveData values from the model are observed in slots 0 to 2: the subtitle, the user whose
 * profile image is shown, and the title. Their changes and setVariable only set bits in
 * mDirtyFlags, and executeBindings later takes and clears those bits to refresh the matching
 * views. Clicks on the image go through mCallback1 to _internalCallbackOnClick, which calls the
 * model's onSettingsClick.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.navbar.BarButton;
import app.navbar.DefaultNavBarStyle;
import app.ui.DataBindingPropertiesKt;
import engine.user.User;

import com.renmetix.androidcore.android.CircularImageView;
import com.ortec.ess7.R;

import java.util.Objects;

public class AuthorItemBinding extends ItemTextBinding implements com.ortec.ess7.generated.callback.OnClickListener.Listener {
    // Bits 0-2: observed fields, bit 3: view model, bit 5: full rebind.
    public long mDirtyFlags = -1L;
    public final CircularImageView mboundView1;
    public final android.view.View.OnClickListener mCallback1;

    public AuthorItemBinding(DataBindingComponent bindingComponent, View root) {
        // Four slots: the root layout, the image, the title text and the subtitle text.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, null));
    }

    private AuthorItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Declares 3 observed fields to the base binding and hands it the text views from slots 2
        // and 3.
        super(bindingComponent, root, 3, (TextView) bindings[2], (TextView) bindings[3]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.mboundView1 = (CircularImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Source id 1 is passed back to _internalCallbackOnClick, which does not inspect it.
        this.mCallback1 = new com.ortec.ess7.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 32 is in every mask in executeBindings, so the first pass binds all views and
            // attaches the click listener.
            this.mDirtyFlags = 32;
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
        // Id 1 stores the view model and marks bit 8. Id 6 is accepted and cast but not kept, so
        // it changes nothing. Any other id returns false. A value of the wrong type makes the cast
        // throw.
        if (1 == variableId) {
            this.viewModel = (BarButton.WelcomeButton) variable;
            synchronized (this) {
                this.mDirtyFlags |= 8;
            }
            notifyPropertyChanged(1);
            requestRebind();
        } else if (6 != variableId) {
            return false;
        } else {
            DefaultNavBarStyle style = (DefaultNavBarStyle) variable;
        }
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean result = true;
        LiveData liveData;
        switch (localFieldId) {
            case 0:
                liveData = (LiveData) object;
                // Only a whole-value change (fieldId 0) marks a slot dirty; slots 0, 1 and 2 map
                // to bits 1, 2 and 4.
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
            case 2:
                liveData = (LiveData) object;
                if (fieldId != 0) {
                    result = false;
                } else {
                    synchronized (this) {
                        this.mDirtyFlags |= 4;
                    }
                }
                return result;
            default:
                return false;
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View view) {
        BarButton.WelcomeButton viewModel = this.viewModel;
        boolean hasViewModel = viewModel != null ? true : false;
        // Clicks that arrive while no view model is set are ignored.
        if (hasViewModel) {
            viewModel.onSettingsClick(view);
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        boolean hasHeadlineTrue = false;
        String subtitle = null;
        String profileImageUrl = null;
        String title = null;
        BarButton.WelcomeButton viewModel = this.viewModel;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }

        if ((dirtyFlags & 0x2f) != 0) {
            long viewModelFlags = dirtyFlags & 0x2a;
            // Because 0x28 lies inside 0x2a, this is true exactly when bit 8 or bit 32 is set, so
            // whenever the 0x28 block below runs, both text views are made visible. Example:
            // dirtyFlags 4 gives false, but that block then does not run.
            hasHeadlineTrue = viewModelFlags != 0 && (dirtyFlags & 0x28) != 0;

            if ((dirtyFlags & 0x29) != 0) {
                // Fetching the LiveData again and registering it on slot 0 each pass moves the
                // observer to the new model's LiveData when the model is replaced.
                LiveData<String> subtitleLiveData = viewModel != null ? viewModel.getSubtitle() : null;
                updateLiveDataRegistration(0, subtitleLiveData);
                subtitle = subtitleLiveData != null ? subtitleLiveData.getValue() : null;
            }
            if (viewModelFlags != 0) {
                LiveData<User> userLiveData = viewModel != null ? viewModel.getArticle() : null;
                updateLiveDataRegistration(1, userLiveData);
                User user = userLiveData != null ? userLiveData.getValue() : null;
                // A missing model, LiveData, value or user leaves the URL null, and loadImage is
                // still called with it.
                profileImageUrl = user != null ? user.getProfileImageUrl() : null;
            }
            if ((dirtyFlags & 0x2c) != 0) {
                LiveData<String> titleLiveData = viewModel != null ? viewModel.getTitle() : null;
                updateLiveDataRegistration(2, titleLiveData);
                title = titleLiveData != null ? titleLiveData.getValue() : null;
            }
        }

        if ((dirtyFlags & 0x20) != 0) {
            // The callback object never changes, so it is attached only on a full rebind.
            DataBindingPropertiesKt.setClickListener(this.mboundView1, this.mCallback1);
        }
        if ((dirtyFlags & 0x2a) != 0) {
            DataBindingPropertiesKt.loadImage(this.mboundView1, profileImageUrl, null, null, null, null, false, false);
        }
        if ((dirtyFlags & 0x2c) != 0) {
            TextViewBindingAdapter.setText(this.titleView, title);
        }

        if ((dirtyFlags & 0x28) != 0) {
            DataBindingPropertiesKt.setVisible(this.titleView, hasHeadlineTrue);
            // Both text styles are reset with null each time the view model changes or a full
            // rebind runs.
            DataBindingPropertiesKt.applyTextStyle(this.titleView, null);
            DataBindingPropertiesKt.setVisible(this.subtitleView, hasHeadlineTrue);
            DataBindingPropertiesKt.applyTextStyle(this.subtitleView, null);
        }

        if ((dirtyFlags & 0x29) != 0) {
            TextViewBindingAdapter.setText(this.subtitleView, subtitle);
        }
    }
}
