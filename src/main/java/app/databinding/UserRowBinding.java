/*
 * Binds a user row: a UserItem supplies the display name, profile picture and click handling, and
 * an AvatarHeaderStyle supplies text styles, the background colour and the avatar fallback image.
 * setVariable records bit 0x1 for the item or 0x2 for the style, and invalidateAll records the
 * full-rebind bit 0x4. executeBindings takes and clears these bits under the lock before updating
 * only the views whose inputs are dirty. The name goes to primaryButton while titleView is always
 * hidden and emptied. The image load runs on any change because it needs both the item's picture
 * and the style's fallback.
 */
package app.databinding;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.article.model.BasicProfile;
import app.context.BasicProfileContext;
import app.style.LocalImageResource;
import app.style.TextStyle;
import app.ui.DataBindingPropertiesKt;
import com.renmetix.androidcore.android.CircularImageView;
import com.ortec.ess7.R;
import items.UserItem;
import ui.grid.AvatarHeaderStyle;

public class UserRowBinding extends ViewBindingBase  {

    public RowClickHandler mAndroidxDatabindingViewDataBindingSafeUnboxContentLayoutAndroidViewViewOnClickListener;

    public long mDirtyFlags = -1L;

    public UserRowBinding(DataBindingComponent bindingComponent, View root) {
        // Four views are collected: index 0 is the content layout, 1 the avatar image, 2 the name
        // text and 3 the title text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }
    private UserRowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means nothing here is observed, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0
            , (TextView) bindings[3]
            , (CircularImageView) bindings[1]
            , (TextView) bindings[2]
            , (ConstraintLayout) bindings[0]
            );
        this.titleView.setTag(null);
        ((CircularImageView) this.imageView).setTag(null);
        ((TextView) this.primaryButton).setTag(null);
        ((ConstraintLayout) this.contentLayout).setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 1 is the user item and id 6 the style; other ids return false and leave the flags
        // unchanged.
        if (1 == variableId) {
            this.mArticle = (UserItem) variable;
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(1);
            requestRebind();
        }
        else if (6 == variableId) {
            this.mAvatarStyle = (AvatarHeaderStyle) variable;
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(6);
            requestRebind();
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshotting and clearing under the lock lets a setVariable made during binding set bits
        // for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RowClickHandler articleOnClickAndroidxDatabindingViewDataBindingSafeUnboxContentLayoutAndroidViewViewOnClickListener = null;
        LocalImageResource avatarFallback = null;
        UserItem article = (UserItem) mArticle;
        String articlePhoto = null;
        TextStyle articleTitleStyle = null;
        String articleName = null;
        BasicProfileContext articleAvatarAppContextBasicProfileContext = null;
        int articleBackgroundColor = 0;
        TextStyle articleSubtitleStyle = null;
        BasicProfile articleAvatarAppContextBasicProfileContextProfile = null;
        AvatarHeaderStyle avatarStyle = (AvatarHeaderStyle) mAvatarStyle;

        if ((dirtyFlags & 0x7L) != 0) {

                // This reads the full name through avatarAppContext.profile with null checks,
                // so a missing context or profile leaves the name empty.
                if ((dirtyFlags & 0x5L) != 0 && article != null) {
                    // read article.getAvatarAppContext().profile.fullName
                    articleName = (article.getAvatarAppContext() != null && article.getAvatarAppContext().profile != null) ? article.getAvatarAppContext().profile.getFullName() : null;
                    // The handler is created once, cached in the field and re-pointed at the
                    // current item on later rebinds.
                    articleOnClickAndroidxDatabindingViewDataBindingSafeUnboxContentLayoutAndroidViewViewOnClickListener = mAndroidxDatabindingViewDataBindingSafeUnboxContentLayoutAndroidViewViewOnClickListener;
                    if (articleOnClickAndroidxDatabindingViewDataBindingSafeUnboxContentLayoutAndroidViewViewOnClickListener == null) {
                        articleOnClickAndroidxDatabindingViewDataBindingSafeUnboxContentLayoutAndroidViewViewOnClickListener = new RowClickHandler();
                        mAndroidxDatabindingViewDataBindingSafeUnboxContentLayoutAndroidViewViewOnClickListener = articleOnClickAndroidxDatabindingViewDataBindingSafeUnboxContentLayoutAndroidViewViewOnClickListener;
                    }
                    articleOnClickAndroidxDatabindingViewDataBindingSafeUnboxContentLayoutAndroidViewViewOnClickListener.value = article;
                }

                // These picture reads run on any dirty bit, not only on item changes, because the
                // image load at the end needs the photo even when only the style changed. For
                // example, flags of 0x2 still read the current item's picture.
                if (article != null) {
                    // read article.avatarAppContext
                    articleAvatarAppContextBasicProfileContext = article.getAvatarAppContext();
                }

                if (avatarStyle != null) {
                    // read avatarStyle.avatarFallback()
                    avatarFallback = avatarStyle.avatarFallback();
                }

                if (articleAvatarAppContextBasicProfileContext != null) {
                    // read article.getAvatarAppContext().profile
                    articleAvatarAppContextBasicProfileContextProfile = articleAvatarAppContextBasicProfileContext.profile;
                }


                // A missing context or profile leaves articlePhoto null, so loadImage gets only
                // the fallback.
                if (articleAvatarAppContextBasicProfileContextProfile != null) {
                    // read article.getAvatarAppContext().profile.picture
                    articlePhoto = articleAvatarAppContextBasicProfileContextProfile.getPicture();
                }

                // With a null style the text styles stay null and the colour stays 0, giving a
                // transparent background.
                if ((dirtyFlags & 0x6L) != 0 && avatarStyle != null) {
                    // read avatarStyle.titleStyle
                    articleTitleStyle = avatarStyle.createTitleTextStyle();
                    // read avatarStyle.subtitleStyle
                    articleSubtitleStyle = avatarStyle.createBodyStyle();
                    // read avatarStyle.backgroundColor
                    articleBackgroundColor = avatarStyle.getBackgroundColor();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // On each item change the title is hidden and its text set to null, whatever the item
            // holds.
            DataBindingPropertiesKt.setVisible(this.titleView, false);
            TextViewBindingAdapter.setText(this.titleView, null);
            TextViewBindingAdapter.setText((TextView) this.primaryButton, articleName);
            // With a null item the handler is null, which clears the row's click listener.
            DataBindingPropertiesKt.setClickListener((ConstraintLayout) this.contentLayout, articleOnClickAndroidxDatabindingViewDataBindingSafeUnboxContentLayoutAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            DataBindingPropertiesKt.applyTextStyle(this.titleView, articleTitleStyle);
            DataBindingPropertiesKt.applyTextStyle((TextView) this.primaryButton, articleSubtitleStyle);
            ((ConstraintLayout) this.contentLayout).setBackground(new ColorDrawable(articleBackgroundColor));
        }
        if ((dirtyFlags & 0x7L) != 0) {
            DataBindingPropertiesKt.loadImage((CircularImageView) this.imageView, articlePhoto, avatarFallback, null, null, null, false, false);
        }
    }

    /**
     * Forwards clicks to the current item; it is attached only after value has been set to a
     * non-null item.
     */
    public static class RowClickHandler implements View.OnClickListener {
        public UserItem value;

        @Override
        public void onClick(View arg0) {
            this.value.onClick(arg0);
        }
    }
}
