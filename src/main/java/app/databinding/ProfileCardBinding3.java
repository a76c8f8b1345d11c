/*
 * Binds a profile header row. A welcome button model supplies three LiveData values (a user, a
 * subtitle and a title), and an avatar top bar model supplies styles, image visibility and whether
 * labels are hidden. Setting either model, or a change in one of those LiveData values, sets a
 * dirty bit and requests a rebind. executeBindings reads and clears the bits under the lock,
 * re-registers each LiveData it reads and updates only the views whose mask matched. Bits 1, 2 and
 * 4 come from LiveData fields 0, 1 and 2, bit 8 from the button model, 0x10 from the top bar model
 * and 0x20 from a full invalidation.
 */
package app.databinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.navbar.AvatarTopBarModel;
import app.navbar.BarButton;
import app.style.LocalImageResource;
import app.style.StyleAttribute;
import app.style.TextStyle;
import app.ui.DataBindingPropertiesKt;
import app.ui.DebouncedLongClickListener;
import com.renmetix.androidcore.android.CircularImageView;
import com.ortec.ess7.R;
import engine.user.User;

public class ProfileCardBinding3 extends ContentBinding3 implements com.ortec.ess7.generated.callback.OnLongClickListener.Listener, com.ortec.ess7.generated.callback.OnClickListener.Listener {

    public final LinearLayout rootLayout;
    public final View.OnLongClickListener longClickListener;
    public final View.OnClickListener clickListener;
    public final CircularImageView profileImage;
    public final TextView subtitleText;
    public final TextView titleText;
    /**
     * Starts with all bits set; the constructor's invalidateAll call replaces this with 0x20.
     */
    public long dirtyFlags = -1L;

    public ProfileCardBinding3(DataBindingComponent bindingComponent, View view) {
        // Four views are mapped by position (root layout, profile image, subtitle text, title
        // text), with no includes and no id table.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, null, null));
    }

    // The views are mapped before the superclass constructor runs.
    private ProfileCardBinding3(DataBindingComponent bindingComponent, View view, Object[] objects) {
        // 3 is the number of observed local fields, matching the LiveData ids 0 to 2 handled in
        // onFieldChange.
        super(bindingComponent, view, 3);
        int index = 0;
        rootLayout = (LinearLayout) objects[index];
        rootLayout.setTag(null);
        // value is reused below as the click callback id, so the click listener gets id 1 and the
        // long click listener id 2.
        int value = 1;
        profileImage = (CircularImageView) objects[value];
        profileImage.setTag(null);
        index = 2;
        subtitleText = (TextView) objects[index];
        subtitleText.setTag(null);
        index = 3;
        titleText = (TextView) objects[index];
        titleText.setTag(null);
        view.setTag(R.id.dataBinding, this);
        longClickListener = new com.ortec.ess7.generated.callback.OnLongClickListener(this, 2);
        clickListener = new com.ortec.ess7.generated.callback.OnClickListener(this, value);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x20 falls inside every mask in executeBindings, so the next pass rebinds all views
            // and attaches both listeners.
            dirtyFlags = 32;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean set = true;
        // Both setters mark their bit and request a rebind; unknown ids return false.
        if (1 == variableId) {
            setPrimaryModel((BarButton.WelcomeButton) value);
        } else if (6 == variableId) {
            setSecondaryModel((AvatarTopBarModel) value);
        } else {
            set = false;
        }
        return set;
    }

    @Override
    public void setPrimaryModel(BarButton.WelcomeButton model) {
        primaryModel = model;
        synchronized (this) {
            dirtyFlags |= 8;
        }
        notifyPropertyChanged(1);
        requestRebind();
    }

    @Override
    public void setSecondaryModel(AvatarTopBarModel model) {
        secondaryModel = model;
        synchronized (this) {
            dirtyFlags |= 0x10;
        }
        notifyPropertyChanged(6);
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids follow the updateLiveDataRegistration calls: 0 is the user LiveData, 1
        // the value read into the subtitle and 2 the value read into the title. Any other id
        // reports no change.
        switch (localFieldId) {
            case 0: {
                return onAvatarChanged((LiveData) object, fieldId);
            }
            case 1: {
                return onTitleChanged((LiveData) object, fieldId);
            }
            case 2: {
                return onSubtitleChanged((LiveData) object, fieldId);
            }
        }
        return false;
    }

    private boolean onAvatarChanged(LiveData liveData, int fieldId) {
        boolean changed = true;
        // Only fieldId 0, a change of the LiveData value itself, marks bit 1; other ids report no
        // change.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1;
            }
        } else {
            changed = false;
        }
        return changed;
    }

    private boolean onTitleChanged(LiveData liveData, int fieldId) {
        boolean changed = true;
        // Bit 2 selects the subtitle text mask 0x2a.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 2;
            }
        } else {
            changed = false;
        }
        return changed;
    }

    private boolean onSubtitleChanged(LiveData liveData, int fieldId) {
        boolean changed = true;
        // Bit 4 feeds both the title text mask 0x2c and the label mask 0x3c.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 4;
            }
        } else {
            changed = false;
        }
        return changed;
    }

    @Override
    public void executeBindings() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        String subtitle = null;
        TextStyle bodyStyle = null;
        String profileImageUrl = null;
        boolean labelsHidden = false;
        BarButton.WelcomeButton model = primaryModel;
        TextStyle titleStyle = null;
        boolean showImage = false;
        boolean showTitle = false;
        String title = null;
        LiveData<String> titleLiveData = null;
        AvatarTopBarModel topBarModel = secondaryModel;
        // 0x3c covers the title LiveData, both models and invalidation, which are every input
        // deciding whether the title label shows.
        long labelsAnyLabelsShownFlag = flags & 0x3c;
        if ((flags & 0x3f) != 0) {
            // 0x39 also includes the top bar model bit because loadImage below needs that model's
            // avatar fallback as well as the user's image URL.
            if ((flags & 0x39) != 0) {
                LiveData<User> articleLiveData = model != null ? model.getArticle() : null;
                // Registering under id 0 routes this LiveData's changes to onAvatarChanged;
                // passing null leaves nothing observed under that id.
                updateLiveDataRegistration(0, articleLiveData);
                User article = articleLiveData != null ? articleLiveData.getValue() : null;
                if (article != null) {
                    profileImageUrl = article.getProfileImageUrl();
                }
            }
            if ((flags & 0x2a) != 0) {
                LiveData subtitleLiveData = model != null ? (LiveData) model.getSubtitle() : null;
                updateLiveDataRegistration(1, subtitleLiveData);
                if (subtitleLiveData != null) {
                    subtitle = (String) subtitleLiveData.getValue();
                }
            }
            if ((flags & 0x2c) != 0) {
                titleLiveData = model != null ? model.getTitle() : null;
                updateLiveDataRegistration(2, titleLiveData);
                if (titleLiveData != null) {
                    title = titleLiveData.getValue();
                }
            }
        }
        if ((flags & 0x30) != 0) {
            if (topBarModel != null) {
                Boolean showImageFlag = topBarModel.resolveBoolean(StyleAttribute.SHOW_IMAGE);
                // A missing SHOW_IMAGE attribute defaults to showing the image; with no top bar
                // model at all, showImage stays false.
                showImage = showImageFlag != null ? showImageFlag.booleanValue() : true;
                titleStyle = topBarModel.createTextStyle(StyleAttribute.TITLE_FONT, StyleAttribute.TITLE_TEXT_COLOR);
                bodyStyle = topBarModel.createTextStyle(StyleAttribute.BODY_FONT, StyleAttribute.BODY_TEXT_COLOR);
            }
        }
        if (labelsAnyLabelsShownFlag != 0) {
            // Here labelsHidden holds the model's setting; later it is reused as the title label's
            // visibility.
            labelsHidden = topBarModel != null ? topBarModel.isLabelsHidden() : false;
            showTitle = !labelsHidden;
            if (labelsAnyLabelsShownFlag != 0) {
                if (showTitle) {
                    // Local bits 0x200 and 0x100 sit above the six dirty bits and only steer the
                    // rest of this pass; 0x200 means the title may be shown.
                    flags |= 0x200;
                } else {
                    flags |= 0x100;
                }
            }
        }
        LocalImageResource avatarFallback = null;
        if ((flags & 0x39) != 0 && topBarModel != null) {
            avatarFallback = topBarModel.getAvatarFallback();
        }
        boolean hasTitle = false;
        if ((flags & 0x200) != 0) {
            LiveData<String> titleLiveData2 = model != null ? model.getTitle() : null;
            updateLiveDataRegistration(2, titleLiveData2);
            String title2 = titleLiveData2 != null ? titleLiveData2.getValue() : null;
            // hasTitle is true for any non-null title, including an empty string.
            hasTitle = title2 != null;
        }
        if (labelsAnyLabelsShownFlag != 0) {
            hasTitle = showTitle ? hasTitle : false;
            if (labelsAnyLabelsShownFlag != 0) {
                if (hasTitle) {
                    // 0x80 means labels are shown and a title exists, so its emptiness is checked
                    // next.
                    flags |= 0x80;
                } else {
                    flags |= 0x40;
                }
            }
        }
        if ((flags & 0x80) != 0) {
            LiveData<String> titleLiveData3 = model != null ? model.getTitle() : null;
            updateLiveDataRegistration(2, titleLiveData3);
            title = titleLiveData3 != null ? titleLiveData3.getValue() : null;
            // From here labelsHidden means the title is non-empty.
            labelsHidden = !TextUtils.isEmpty(title);
        }
        // Worked cases: labels shown with title "Hi" gives true; an empty title gives false; a
        // null title makes hasTitle false, so false; hidden labels make showTitle and hasTitle
        // false, so false.
        labelsHidden = labelsAnyLabelsShownFlag != 0 ? (hasTitle ? labelsHidden : false) : false;
        if ((flags & 0x20) != 0) {
            // Listeners are attached only on a full invalidation; the long click listener is
            // wrapped in a DebouncedLongClickListener around the root view.
            DataBindingPropertiesKt.setClickListener(rootLayout, clickListener);
            View view = rootLayout;
            View.OnLongClickListener listener = longClickListener;
            if (listener != null) {
                view.setOnLongClickListener(new DebouncedLongClickListener(view, listener));
            }
        }
        if ((flags & 0x30) != 0) {
            DataBindingPropertiesKt.setVisible(profileImage, showImage);
            DataBindingPropertiesKt.applyTextStyle(subtitleText, bodyStyle);
            // The subtitle's visibility follows showTitle alone, while the title text uses the
            // value computed at the end of the pass.
            DataBindingPropertiesKt.setVisible(subtitleText, showTitle);
            DataBindingPropertiesKt.applyTextStyle(titleText, titleStyle);
        }
        if ((flags & 0x39) != 0) {
            DataBindingPropertiesKt.loadImage(profileImage, profileImageUrl, avatarFallback, null, null, null, false, false);
        }
        if ((flags & 0x2a) != 0) {
            TextViewBindingAdapter.setText(subtitleText, subtitle);
        }
        // Title text is reset only when its own mask matched, even if the label branch above
        // reread the title.
        if ((flags & 0x2c) != 0) {
            TextViewBindingAdapter.setText(titleText, title);
        }
        if (labelsAnyLabelsShownFlag != 0) {
            DataBindingPropertiesKt.setVisible(titleText, labelsHidden);
        }
    }

    /**
     * Long press on the welcome button starts its click coroutine (WelcomeButtonClickCoroutine) for
     * the button's screen; without a model it is not consumed.
     */
    @Override
    public final boolean _internalCallbackOnLongClick(int _internalCallbackNumber, View view) {
        BarButton.WelcomeButton model = primaryModel;
        if (model == null) {
            return false;
        }
        // The coroutine is launched in GlobalScope with the default start, so the callback returns
        // true at once while the work runs apart from this binding.
        kotlinx.coroutines.BuildersKt.launch(kotlinx.coroutines.GlobalScope.INSTANCE, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new app.navbar.WelcomeButtonClickCoroutine(model.getItem(), view));
        return true;
    }

    @Override
    public final void _internalCallbackOnClick(int _internalCallbackNumber, View view) {
        BarButton.WelcomeButton model = primaryModel;
        // True whenever a button model is bound; without one the tap is dropped.
        boolean actionCancelled = model != null ? true : false;
        if (actionCancelled) {
            model.onSettingsClick(view);
        }
    }
}
