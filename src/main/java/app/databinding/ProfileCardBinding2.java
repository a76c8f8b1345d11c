/*
 * Binds a conversation card: a ConversationCellItem supplies the text, image and click handling,
 * and a CardStyle supplies text styles, letter case, colours and elevation. Four of the item's
 * values are LiveData observed in local slots 0 to 3, so a change in any one of them marks only
 * its own bit and repaints only the views built from it. executeBindings snapshots and clears the
 * dirty bits under the lock, computes values per mask, then applies each view update only when one
 * of its inputs is dirty. The views pair with values as follows: titleView shows
 * latestMessageText, captionView shows title, subtitleView shows latestMessageTimeText, footerView
 * shows unreadCount, and thumbnailView loads an image from subtitle.
 */
package app.databinding;

import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.style.IconType;
import app.style.LocalImageResource;
import app.style.TextStyle;
import app.ui.DataBindingPropertiesKt;
import com.ortec.ess7.R;
import grid.messenger.conversations.CardStyle;
import grid.messenger.conversations.ConversationCellItem;

public class ProfileCardBinding2 extends ItemBaseBinding  {
    public ConversationCellItem mContentModel;
    public CardStyle mActionModel;

    /**
     * The separator carries no binding expression, so it is registered here by id to give it slot
     * 7 in the array that mapBindings fills.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.separator, 7);
    }

    public CardClickHandler mRootLayoutAndroidxDatabindingViewDataBindingSafeUnboxRootLayoutAndroidViewViewOnClickListener;

    public long mDirtyFlags = -1L;

    public ProfileCardBinding2(DataBindingComponent bindingComponent, View root) {
        // Eight views are collected: indices 0 to 6 are the bound views and 7 is the separator.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }
    private ProfileCardBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four local fields match the four LiveData slots handled in onFieldChange.
        super(bindingComponent, root, 4
            , (TextView) bindings[2]
            , (TextView) bindings[4]
            , (ImageView) bindings[6]
            , (ConstraintLayout) bindings[0]
            , (ImageView) bindings[1]
            , (View) bindings[7]
            , (TextView) bindings[3]
            , (TextView) bindings[5]
            , 0);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.iconView.setTag(null);
        // Unlike the other views, the root layout gets the string tag "swipeDisabled" instead of
        // having its tag cleared.
        this.rootLayout.setTag("swipeDisabled");
        this.thumbnailView.setTag(null);
        this.captionView.setTag(null);
        this.footerView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bits 0x1 to 0x8 are the subtitle, unreadCount, title and latestMessageText LiveData; 0x10
                // is contentModel, 0x20 is actionModel and 0x40 is a full rebind.
                mDirtyFlags = 0x40L;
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
        // Id 1 is the item (bit 0x10) and id 6 the style (bit 0x20); other ids return false
        // without touching the flags.
        if (1 == variableId) {
            this.mContentModel = (ConversationCellItem) variable;
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            notifyPropertyChanged(1);
            requestRebind();
        }
        else if (6 == variableId) {
            this.mActionModel = (CardStyle) variable;
            synchronized(this) {
                mDirtyFlags |= 0x20L;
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
        // Each slot maps to one bit in the same order as the LiveData registrations in
        // executeBindings. A fieldId of 0 means the LiveData value changed, and returning true
        // makes the base schedule a rebind; unknown slots fall through to false.
        switch (localFieldId) {
            case 0 :
                // contentModel.subtitle
                if (fieldId == 0) {
                    synchronized(this) {
                            mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
            case 1 :
                // contentModel.unreadCount
                if (fieldId == 0) {
                    synchronized(this) {
                            mDirtyFlags |= 0x2L;
                    }
                    return true;
                }
                return false;
            case 2 :
                // contentModel.title
                if (fieldId == 0) {
                    synchronized(this) {
                            mDirtyFlags |= 0x4L;
                    }
                    return true;
                }
                return false;
            case 3 :
                // contentModel.latestMessageText
                if (fieldId == 0) {
                    synchronized(this) {
                            mDirtyFlags |= 0x8L;
                    }
                    return true;
                }
                return false;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ConversationCellItem contentModel = mContentModel;
        CardStyle actionModel = mActionModel;
        String contentModelLatestMessageTimeText = null;
        String contentModelCaptionGetValue = null;
        boolean contentModelCaptionNotNull = false;
        CardClickHandler rootLayoutAndroidxDatabindingViewDataBindingSafeUnboxRootLayoutAndroidViewViewOnClickListener = null;
        String contentModelSubtitleGetValue = null;
        String contentModelTitleGetValue = null;
        boolean contentModelLatestMessageTimeTextNotNull = false;
        boolean contentModelFooterTextNotNull = false;
        String contentModelFooterTextGetValue = null;
        boolean contentModelTitleNotNull = false;

        if ((dirtyFlags & 0x7fL) != 0) {
            // Mask 0x71 covers a full rebind, the style, the item or subtitle. The style bit is
            // included because the thumbnail load below combines the subtitle value with the
            // style's avatar fallback and tint.
            if ((dirtyFlags & 0x71L) != 0) {
                LiveData<String> contentModelSubtitle = null;
                if (contentModel != null) {
                    // read contentModel.subtitle
                    contentModelSubtitle = contentModel.subtitle;
                }
                // Re-registering slot 0 on each pass follows the current item's LiveData; with a
                // null item the slot gets null and the old observer is dropped.
                updateLiveDataRegistration(0, contentModelSubtitle);

                if (contentModelSubtitle != null) {
                    // read contentModel.subtitle.getValue()
                    contentModelSubtitleGetValue = contentModelSubtitle.getValue();
                }
            }
            if ((dirtyFlags & 0x52L) != 0) {
                LiveData<String> contentModelFooterText = null;
                if (contentModel != null) {
                    // read contentModel.unreadCount
                    contentModelFooterText = contentModel.unreadCount;
                }
                updateLiveDataRegistration(1, contentModelFooterText);

                if (contentModelFooterText != null) {
                    // read contentModel.unreadCount.getValue()
                    contentModelFooterTextGetValue = contentModelFooterText.getValue();
                }
                // The footer is shown only while unreadCount has a non-null value.
                contentModelFooterTextNotNull = contentModelFooterTextGetValue != null;
            }
            // 0x50 means a full rebind or a new item. The click handler and the plain
            // latestMessageTimeText field are not observed, so they refresh only then.
            if ((dirtyFlags & 0x50L) != 0) {

                // With a null item the handler stays null, which clears the root's click listener,
                // and the timestamp view is hidden.
                if (contentModel != null) {
                    rootLayoutAndroidxDatabindingViewDataBindingSafeUnboxRootLayoutAndroidViewViewOnClickListener = mRootLayoutAndroidxDatabindingViewDataBindingSafeUnboxRootLayoutAndroidViewViewOnClickListener;
                    if (rootLayoutAndroidxDatabindingViewDataBindingSafeUnboxRootLayoutAndroidViewViewOnClickListener == null) {
                        rootLayoutAndroidxDatabindingViewDataBindingSafeUnboxRootLayoutAndroidViewViewOnClickListener = new CardClickHandler();
                        mRootLayoutAndroidxDatabindingViewDataBindingSafeUnboxRootLayoutAndroidViewViewOnClickListener = rootLayoutAndroidxDatabindingViewDataBindingSafeUnboxRootLayoutAndroidViewViewOnClickListener;
                    }
                    // The single cached handler is pointed at the current item, so rebinding to
                    // another item re-targets clicks without allocating.
                    rootLayoutAndroidxDatabindingViewDataBindingSafeUnboxRootLayoutAndroidViewViewOnClickListener.value = contentModel;
                    // read contentModel.latestMessageTimeText
                    contentModelLatestMessageTimeText = contentModel.latestMessageTimeText;
                }
                contentModelLatestMessageTimeTextNotNull = contentModelLatestMessageTimeText != null;
            }
            if ((dirtyFlags & 0x74L) != 0) {
                LiveData<String> contentModelTitle = null;
                if (contentModel != null) {
                    // read contentModel.title
                    contentModelTitle = contentModel.title;
                }
                updateLiveDataRegistration(2, contentModelTitle);

                if (contentModelTitle != null) {
                    // read contentModel.title.getValue()
                    contentModelTitleGetValue = contentModelTitle.getValue();
                }
                // The flag is computed only under the 0x54 visibility mask. For example, flags of
                // just 0x20 (style changed) re-read the title for re-casing but leave this false,
                // and the captionView visibility step below is skipped, so its visibility stays as
                // it was.
                contentModelTitleNotNull = (dirtyFlags & 0x54L) != 0 && contentModelTitleGetValue != null;
            }
            if ((dirtyFlags & 0x78L) != 0) {
                LiveData<String> contentModelCaption = null;
                if (contentModel != null) {
                    // read contentModel.latestMessageText
                    contentModelCaption = contentModel.latestMessageText;
                }
                updateLiveDataRegistration(3, contentModelCaption);

                if (contentModelCaption != null) {
                    // read contentModel.latestMessageText.getValue()
                    contentModelCaptionGetValue = contentModelCaption.getValue();
                }
                // Same rule for latestMessageText, with mask 0x58, which also excludes the style
                // bit.
                contentModelCaptionNotNull = (dirtyFlags & 0x58L) != 0 && contentModelCaptionGetValue != null;
            }
        }
        LocalImageResource actionModelImageFallback = null;
        int actionModelIconTintColor = 0;
        TextStyle actionModelSubtitleStyle = null;
        boolean actionModelCaptionLowerCase = false;
        boolean actionModelCaptionUpperCase = false;
        boolean actionModelTitleLowerCase = false;
        boolean actionModelTitleUpperCase = false;
        IconType actionModelIconType = null;
        boolean actionModelIconCircular = false;
        int actionModelBackgroundColor = 0;
        TextStyle actionModelTimestampStyle = null;
        TextStyle actionModelTitleStyle = null;
        TextStyle actionModelFooterStyle = null;
        Integer actionModelAvatarPlaceholder = null;
        int actionModelElevation = 0;

        // 0x7d covers every bit except unreadCount (0x2), since no style value is needed when only
        // the unread count changes.
        if ((dirtyFlags & 0x7dL) != 0) {
            if ((dirtyFlags & 0x71L) != 0 && actionModel != null) {
                actionModelImageFallback = actionModel.buildAvatar();
                // The theme colour is read under 0x71, which contains both bits of 0x60, so it is
                // always current when the style block below uses it for the footer tint.
                actionModelIconTintColor = actionModel.getThemeColor();
            }
            if ((dirtyFlags & 0x74L) != 0 && actionModel != null) {
                // The title case flags go to captionView, which shows the item's title; the body
                // case flags below go to titleView, which shows latestMessageText.
                actionModelCaptionLowerCase = actionModel.isLowerCaseTitle();
                actionModelCaptionUpperCase = actionModel.isUpperCaseTitle();
            }
            if ((dirtyFlags & 0x78L) != 0 && actionModel != null) {
                actionModelTitleLowerCase = actionModel.isLowerCaseBody();
                actionModelTitleUpperCase = actionModel.isUpperCaseBody();
            }
            long actionModelDirtyFlags = dirtyFlags & 0x60L;
            // 0x60 means a full rebind or a new style. With a null style every value keeps its
            // default, giving a transparent background, null text styles and icon type, and zero
            // elevation.
            if (actionModelDirtyFlags != 0) {
                boolean actionModelHasElevation = false;
                if (actionModel != null) {
                    actionModelBackgroundColor = actionModel.getBackgroundColor();
                    actionModelTimestampStyle = actionModel.createMetaStyle();
                    actionModelTitleStyle = actionModel.createBodyStyle();
                    actionModelFooterStyle = actionModel.metaTextStyle();
                    actionModelIconType = IconType.DROP_RIGHT_ARROW;
                    actionModelHasElevation = actionModel.isShadowEnabled();
                    actionModelSubtitleStyle = actionModel.createTitleTextStyle();
                }
                if (actionModelDirtyFlags != 0) {
                    dirtyFlags |= actionModelHasElevation ? 0x100L : 0x80L;
                }
                // Shadow-enabled cards get elevation 6; all others get 0.
                actionModelElevation = actionModelHasElevation ? 6 : 0;
            }
        }
        if ((dirtyFlags & 0x58L) != 0) {
            DataBindingPropertiesKt.setVisible(this.titleView, contentModelCaptionNotNull);
        }
        if ((dirtyFlags & 0x60L) != 0) {
            DataBindingPropertiesKt.applyTextStyle(this.titleView, actionModelTitleStyle);
            DataBindingPropertiesKt.applyTextStyle(this.subtitleView, actionModelTimestampStyle);
            DataBindingPropertiesKt.loadIcon(this.iconView, actionModelIconType, null, null);
            this.rootLayout.setBackground(new ColorDrawable(actionModelBackgroundColor));
            DataBindingPropertiesKt.applyTextStyle(this.captionView, actionModelSubtitleStyle);
            DataBindingPropertiesKt.applyTextStyle(this.footerView, actionModelFooterStyle);
            // setElevation and setBackgroundTintList exist only from API 21, so older devices skip
            // both the elevation and the footer tint.
            if(getBuildSdkInt() >= 21) {

                this.rootLayout.setElevation(actionModelElevation);
                this.footerView.setBackgroundTintList(ColorStateList.valueOf(actionModelIconTintColor));
            }
        }
        if ((dirtyFlags & 0x78L) != 0) {
            DataBindingPropertiesKt.setTextWithCase(this.titleView, contentModelCaptionGetValue, actionModelTitleUpperCase, actionModelTitleLowerCase);
        }
        if ((dirtyFlags & 0x50L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleView, contentModelLatestMessageTimeText);
            DataBindingPropertiesKt.setVisible(this.subtitleView, contentModelLatestMessageTimeTextNotNull);
            DataBindingPropertiesKt.setClickListener(this.rootLayout, rootLayoutAndroidxDatabindingViewDataBindingSafeUnboxRootLayoutAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x71L) != 0) {
            // actionModelAvatarPlaceholder and actionModelIconCircular are never assigned here, so
            // loadImage always receives null and false for them.
            DataBindingPropertiesKt.loadImage(this.thumbnailView, contentModelSubtitleGetValue, actionModelImageFallback, actionModelAvatarPlaceholder, actionModelIconCircular, actionModelIconTintColor, false, false);
        }
        if ((dirtyFlags & 0x54L) != 0) {
            DataBindingPropertiesKt.setVisible(this.captionView, contentModelTitleNotNull);
        }
        if ((dirtyFlags & 0x74L) != 0) {
            DataBindingPropertiesKt.setTextWithCase(this.captionView, contentModelTitleGetValue, actionModelCaptionUpperCase, actionModelCaptionLowerCase);
        }
        if ((dirtyFlags & 0x52L) != 0) {
            TextViewBindingAdapter.setText(this.footerView, contentModelFooterTextGetValue);
            DataBindingPropertiesKt.setVisible(this.footerView, contentModelFooterTextNotNull);
        }
    }

    /**
     * Forwards clicks to the item in value; it is attached to the root layout only after value has
     * been set to a non-null item.
     */
    public static class CardClickHandler implements View.OnClickListener {
        public ConversationCellItem value;

        @Override
        public void onClick(View arg0) {
            this.value.onClick(arg0);
        }
    }
}
