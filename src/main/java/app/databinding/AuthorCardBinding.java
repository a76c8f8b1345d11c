/*
 * Binds a ConversationCellItem and a CardStyle to a card layout of eight views, recomputing only
 * what changed. setVariable stores either variable, sets its dirty bit and schedules a rebind;
 * four LiveData fields of the item are watched through updateLiveDataRegistration, and
 * onFieldChange turns their changes into bits 0 to 3. executeBindings takes and clears mDirtyFlags
 * under the instance lock, derives each value only when a bit it depends on is set, then applies
 * it to its view under the same mask. invalidateAll sets bit 0x40, which every mask includes, so
 * the next pass refreshes everything.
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
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.renmetix.androidcore.android.CircularImageView;
import com.ortec.ess7.R;

import grid.messenger.conversations.CardStyle;
import grid.messenger.conversations.ConversationCellItem;
import app.style.IconType;
import app.style.LocalImageResource;
import app.style.StyleAttribute;
import app.style.TextStyle;
import app.ui.DataBindingPropertiesKt;

public class AuthorCardBinding extends BaseItemBinding {
    /**
     * Item shown by the card; when null, the next pass passes null values and a null listener to
     * the views and stops watching its LiveData.
     */
    public ConversationCellItem model;
    /**
     * Source of colours, text styles, casing, elevation and avatar image; when null, colours
     * become 0 and text styles null.
     */
    public CardStyle style;

    /**
     * Lists the separator, which has an id but no expressions, so mapBindings stores it at index 7
     * of the bindings array.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.separator, 7);
    }
    // listeners
    public AuthorCardBinding.CardClickHandler clickHandler;

    // runtime
    // bits 0-3: observed live data fields, 4: model, 5: style, 6: invalidate all
    public long mDirtyFlags = -1L;

    public AuthorCardBinding(DataBindingComponent bindingComponent, View root) {
        // Eight slots cover indices 0 to 7; no included layouts are passed.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private AuthorCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of watched LiveData slots, matching ids 0 to 3 in onFieldChange; the
        // casts fix which array index fills which view field.
        super(bindingComponent, root, 4
        , (TextView) bindings[2]
        , (ConstraintLayout) bindings[0]
        , (TextView) bindings[4]
        , (ImageView) bindings[6]
        , (CircularImageView) bindings[1]
        , (View) bindings[7]
        , (TextView) bindings[3]
        , (TextView) bindings[5]
        );
        // Clears the layout tags that mapBindings used to locate each view.
        this.titleText.setTag(null);
        ((ConstraintLayout) this.contentLayout).setTag(null);
        this.subtitleText.setTag(null);
        ((ImageView) this.footerLayout).setTag(null);
        ((CircularImageView) this.secondaryButton).setTag(null);
        ((TextView) this.actionButton).setTag(null);
        ((TextView) this.extraView).setTag(null);
        // Tags the root with this binding so it can be retrieved from the view later.
        root.setTag(R.id.dataBinding, this);
        // mDirtyFlags starts at -1, and this narrows it to the invalidate-all bit and schedules
        // the first full bind.
        invalidateAll();
    }

    /**
     * Id 1 stores the item with bit 0x10 and id 6 the style with bit 0x20; any other id returns
     * false so the caller knows it was not accepted.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            this.model = (ConversationCellItem) variable;
            // The lock pairs with the snapshot in executeBindings, so a bit set while a pass runs
            // is kept for the next one.
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            notifyPropertyChanged(1);
            // Only schedules executeBindings; the views change when that pass runs, not here.
            requestRebind();
        }
        else if (6 == variableId) {
            this.style = (CardStyle) variable;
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

    /**
     * Forwards card clicks to the item's onClick; executeBindings sets model before handing the
     * listener to a view.
     */
    public static class CardClickHandler implements View.OnClickListener {
        public ConversationCellItem model;

        @Override
        public void onClick(View view) {
            this.model.onClick(view);
        }
    }

    /**
     * localFieldId is the slot given to updateLiveDataRegistration: 0 subtitle, 1 unread count, 2
     * title, 3 latest message text. A true return tells the base class to rebind.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            switch (localFieldId) {
                case 0 :
                    return onChangeModelSubtitle((LiveData) object, fieldId);
                case 1 :
                    return onChangeModelUnreadCount((LiveData) object, fieldId);
                case 2 :
                    return onChangeModelTitle((LiveData) object, fieldId);
                case 3 :
                    return onChangeModelLatestMessageText((LiveData) object, fieldId);
            }
        return false;
    }
    private boolean onChangeModelSubtitle(LiveData modelSubtitle, int fieldId) {
        // LiveData value changes arrive with fieldId 0; other ids are ignored and cause no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelUnreadCount(LiveData modelUnreadCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelTitle(LiveData modelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelLatestMessageText(LiveData modelLatestMessageText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Copying and zeroing the flags under the lock means bits set during this pass trigger
        // another pass instead of being wiped.
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        ConversationCellItem streamCellItem = (ConversationCellItem) this.model;
        CardStyle cellStyle = (CardStyle) this.style;
        TextStyle modelCreateMetaStyle = null;
        AuthorCardBinding.CardClickHandler clickListener;
        String modelLatestMessageTextGetValue;
        boolean latestMessageTextVisible;
        String modelSubtitleGetValue;
        boolean latestMessageTimeTextVisible;
        boolean unreadCountVisible;
        boolean titleVisible;
        String modelUnreadCountGetValue;
        String modelTitleGetValue;
        String streamCellItemLatestMessageTimeText;

        // Example: a style change alone (0x20) passes 0x71, 0x74 and 0x78, so subtitle, title and
        // latest text are reread for the avatar and casing, while 0x52 and 0x50 fail and the
        // unread count and click listener are left untouched.
        if ((dirtyFlags & 0x7fL) != 0L) {
            if ((dirtyFlags & 0x71L) != 0L) {
                LiveData<String> modelSubtitle;
                if (streamCellItem != null) {
                    modelSubtitle = streamCellItem.subtitle;
                } else {
                    modelSubtitle = null;
                }
                // Points watch slot 0 at the current item's subtitle, replacing any LiveData
                // watched there before; with a null item nothing is watched.
                updateLiveDataRegistration(0, modelSubtitle);
                if (modelSubtitle != null) {
                    modelSubtitleGetValue = modelSubtitle.getValue();
                } else {
                    modelSubtitleGetValue = null;
                }
            } else {
                modelSubtitleGetValue = null;
            }
            if ((dirtyFlags & 0x52L) != 0L) {
                LiveData<String> modelUnreadCount;
                if (streamCellItem != null) {
                    modelUnreadCount = streamCellItem.unreadCount;
                } else {
                    modelUnreadCount = null;
                }
                updateLiveDataRegistration(1, modelUnreadCount);
                if (modelUnreadCount != null) {
                    modelUnreadCountGetValue = modelUnreadCount.getValue();
                } else {
                    modelUnreadCountGetValue = null;
                }
                // Visibility only tests for null, so an empty string still shows the view.
                if (modelUnreadCountGetValue != null) {
                    unreadCountVisible = true;
                } else {
                    unreadCountVisible = false;
                }
            } else {
                modelUnreadCountGetValue = null;
                unreadCountVisible = false;
            }
            if ((dirtyFlags & 0x50L) != 0L) {
                if (streamCellItem != null) {
                    // One handler is created lazily and reused; replacing its model on each pass
                    // makes clicks reach the current item.
                    clickListener = clickHandler;
                    if (clickListener == null) {
                        clickListener = new AuthorCardBinding.CardClickHandler();
                        clickHandler = clickListener;
                    }
                    clickListener.model = streamCellItem;
                    streamCellItemLatestMessageTimeText = streamCellItem.latestMessageTimeText;
                } else {
                    clickListener = null;
                    streamCellItemLatestMessageTimeText = null;
                }
                // The time text is a plain field, not LiveData, so it is reread only when the item
                // is set or everything is invalidated (mask 0x50).
                if (streamCellItemLatestMessageTimeText != null) {
                    latestMessageTimeTextVisible = true;
                } else {
                    latestMessageTimeTextVisible = false;
                }
            } else {
                clickListener = null;
                streamCellItemLatestMessageTimeText = null;
                latestMessageTimeTextVisible = false;
            }
            if ((dirtyFlags & 0x74L) != 0L) {
                LiveData<String> modelTitle;
                if (streamCellItem != null) {
                    modelTitle = streamCellItem.title;
                } else {
                    modelTitle = null;
                }
                updateLiveDataRegistration(2, modelTitle);
                if (modelTitle != null) {
                    modelTitleGetValue = modelTitle.getValue();
                } else {
                    modelTitleGetValue = null;
                }
                // Visibility needs a title, item or full-invalidate bit; a style-only pass leaves
                // it false, which has no effect because its setter below runs only under 0x54.
                if ((dirtyFlags & 0x54L) != 0L && modelTitleGetValue != null) {
                    titleVisible = true;
                } else {
                    titleVisible = false;
                }
            } else {
                modelTitleGetValue = null;
                titleVisible = false;
            }
            if ((dirtyFlags & 0x78L) != 0L) {
                LiveData<String> modelLatestMessageText;
                if (streamCellItem != null) {
                    modelLatestMessageText = streamCellItem.latestMessageText;
                } else {
                    modelLatestMessageText = null;
                }
                updateLiveDataRegistration(3, modelLatestMessageText);
                if (modelLatestMessageText != null) {
                    modelLatestMessageTextGetValue = modelLatestMessageText.getValue();
                } else {
                    modelLatestMessageTextGetValue = null;
                }
                // Same rule as for the title: a style-only pass neither computes nor applies this
                // visibility.
                if ((dirtyFlags & 0x58L) != 0L) {
                    latestMessageTextVisible = modelLatestMessageTextGetValue != null;
                } else {
                    latestMessageTextVisible = false;
                }
            } else {
                modelLatestMessageTextGetValue = null;
                latestMessageTextVisible = false;
            }
        } else {
            modelLatestMessageTextGetValue = null;
            modelUnreadCountGetValue = null;
            modelTitleGetValue = null;
            clickListener = null;
            streamCellItemLatestMessageTimeText = null;
            modelSubtitleGetValue = null;
            unreadCountVisible = false;
            titleVisible = false;
            latestMessageTextVisible = false;
            latestMessageTimeTextVisible = false;
        }
        int styleThemeColor;
        int elevation;
        boolean lowerCaseTitle;
        boolean upperCaseTitle;
        boolean lowerCaseBody;
        boolean upperCaseBody;
        TextStyle modelCreateBodyStyle;
        TextStyle modelCreateTitleTextStyle;
        LocalImageResource avatarImage;
        int textBackgroundColor;
        TextStyle modelCreateFooterStyle;
        IconType arrowIcon;
        // Skipped when only the unread count changed, since nothing computed in this block depends
        // on that value.
        if ((dirtyFlags & 0x7dL) != 0L) {
            // Title casing is read only when the title text will be reapplied, which happens under
            // the same 0x74 mask below.
            if ((dirtyFlags & 0x74L) != 0L && cellStyle != null) {
                lowerCaseTitle = cellStyle.isLowerCaseTitle();
                upperCaseTitle = cellStyle.isUpperCaseTitle();
            } else {
                lowerCaseTitle = false;
                upperCaseTitle = false;
            }
            if ((dirtyFlags & 0x78L) != 0L && cellStyle != null) {
                lowerCaseBody = cellStyle.isLowerCaseBody();
                upperCaseBody = cellStyle.isUpperCaseBody();
            } else {
                lowerCaseBody = false;
                upperCaseBody = false;
            }
            // Bits 0x20 and 0x40: colours, text styles, icon and elevation depend only on the
            // style.
            long styleDirtyFlags = dirtyFlags & 0x60L;
            if (styleDirtyFlags != 0L) {
                boolean shadowEnabled;
                if (cellStyle != null) {
                    textBackgroundColor = cellStyle.getTextBackgroundColor();
                    modelCreateMetaStyle = cellStyle.createMetaStyle();
                    modelCreateBodyStyle = cellStyle.createBodyStyle();
                    modelCreateFooterStyle = cellStyle.metaTextStyle();
                    // The arrow icon is fixed but chosen only when a style exists; with no style
                    // the icon view receives null.
                    arrowIcon = IconType.DROP_RIGHT_ARROW;
                    shadowEnabled = cellStyle.isShadowEnabled();
                    styleThemeColor = cellStyle.getThemeColor();
                    modelCreateTitleTextStyle = cellStyle.createTitleTextStyle();
                } else {
                    modelCreateMetaStyle = null;
                    modelCreateBodyStyle = null;
                    modelCreateFooterStyle = null;
                    arrowIcon = null;
                    modelCreateTitleTextStyle = null;
                    textBackgroundColor = 0;
                    shadowEnabled = false;
                    styleThemeColor = 0;
                }
                if (styleDirtyFlags != 0L) {
                    dirtyFlags |= shadowEnabled ? 0x100L : 0x80L;
                }
                if (shadowEnabled) {
                    // Passed to setElevation below as pixels: 6 with shadow, otherwise 0.
                    elevation = 6;
                } else {
                    elevation = 0;
                }
            } else {
                modelCreateMetaStyle = null;
                modelCreateBodyStyle = null;
                modelCreateFooterStyle = null;
                arrowIcon = null;
                modelCreateTitleTextStyle = null;
                elevation = 0;
                textBackgroundColor = 0;
                styleThemeColor = 0;
            }
            // Uses the subtitle mask because the image load below needs both the subtitle value
            // and this image. With no style the image is null.
            if ((dirtyFlags & 0x71L) != 0L && cellStyle != null) {
                // Default image, replaced only when the style names an image that the remote
                // config resolves.
                avatarImage = new LocalImageResource("avatar_fallback", null, 2);
                String avatarFallbackName = cellStyle.resolveString(StyleAttribute.AVATAR_FALL_BACK);
                if (avatarFallbackName != null) {
                    // Looks up the named image in the remote config.
                    LocalImageResource localImage = app.config2.AppConfigImagesKt.resolveImage(cellStyle.getRemoteConfig(), avatarFallbackName, null);
                    LocalImageResource resolvedImage;
                    if (localImage == null) {
                        resolvedImage = null;
                    } else {
                        // A copy of the configured image, built with the default passed in,
                        // replaces the default; if the name or the lookup is null the default
                        // stays.
                        resolvedImage = LocalImageResource.copy$default(localImage, null, avatarImage, 1);
                    }
                    if (resolvedImage != null) {
                        avatarImage = resolvedImage;
                    }
                }
            } else {
                avatarImage = null;
            }
        } else {
            modelCreateBodyStyle = null;
            modelCreateFooterStyle = null;
            avatarImage = null;
            textBackgroundColor = 0;
            elevation = 0;
            upperCaseBody = false;
            lowerCaseBody = false;
            styleThemeColor = 0;
            upperCaseTitle = false;
            lowerCaseTitle = false;
            arrowIcon = null;
            modelCreateTitleTextStyle = null;
        }

        // titleText shows the latest message text, not the title, and is hidden when that text is
        // null.
        if ((dirtyFlags & 0x58L) != 0L) {
            DataBindingPropertiesKt.setVisible(this.titleText, latestMessageTextVisible);
        }
        // The content background becomes a ColorDrawable of the style's text background colour,
        // which is 0 and so transparent with no style.
        if ((dirtyFlags & 0x60L) != 0L) {
            DataBindingPropertiesKt.applyTextStyle(this.titleText, modelCreateBodyStyle);
            ((ConstraintLayout) this.contentLayout).setBackground(new ColorDrawable(textBackgroundColor));
            DataBindingPropertiesKt.applyTextStyle(this.subtitleText, modelCreateMetaStyle);
            DataBindingPropertiesKt.loadIcon((ImageView) this.footerLayout, arrowIcon, null, null);
            DataBindingPropertiesKt.applyTextStyle((TextView) this.actionButton, modelCreateTitleTextStyle);
            DataBindingPropertiesKt.applyTextStyle((TextView) this.extraView, modelCreateFooterStyle);
            // setElevation and setBackgroundTintList exist only from API 21, so older devices skip
            // the shadow and the theme tint on the unread-count view.
            if (ViewDataBinding.getBuildSdkInt() >= 21) {
                ((ConstraintLayout) this.contentLayout).setElevation(elevation);
                ((TextView) this.extraView).setBackgroundTintList(ColorStateList.valueOf(styleThemeColor));
            }
        }
        if ((dirtyFlags & 0x78L) != 0L) {
            // Casing flags come from the style; both are false when the style is null.
            DataBindingPropertiesKt.setTextWithCase(this.titleText, modelLatestMessageTextGetValue, upperCaseBody, lowerCaseBody);
        }
        if ((dirtyFlags & 0x50L) != 0L) {
            // A null item passes a null listener here.
            DataBindingPropertiesKt.setClickListener((ConstraintLayout) this.contentLayout, clickListener);
            TextViewBindingAdapter.setText(this.subtitleText, streamCellItemLatestMessageTimeText);
            DataBindingPropertiesKt.setVisible(this.subtitleText, latestMessageTimeTextVisible);
        }
        if ((dirtyFlags & 0x71L) != 0L) {
            // The subtitle value is the image to load into the round image view, with the style's
            // avatarImage passed along beside it.
            DataBindingPropertiesKt.loadImage((CircularImageView) this.secondaryButton, modelSubtitleGetValue, avatarImage, null, null, null, false, false);
        }
        if ((dirtyFlags & 0x54L) != 0L) {
            // actionButton shows the title, hidden when the title is null, as computed under the
            // same mask.
            DataBindingPropertiesKt.setVisible((TextView) this.actionButton, titleVisible);
        }
        if ((dirtyFlags & 0x74L) != 0L) {
            DataBindingPropertiesKt.setTextWithCase((TextView) this.actionButton, modelTitleGetValue, upperCaseTitle, lowerCaseTitle);
        }
        if ((dirtyFlags & 0x52L) != 0L) {
            // The unread count is shown as given and hidden when null.
            TextViewBindingAdapter.setText((TextView) this.extraView, modelUnreadCountGetValue);
            DataBindingPropertiesKt.setVisible((TextView) this.extraView, unreadCountVisible);
        }
    }
    /**
     * Replaces any pending bits with 0x40 alone; since every mask tested in executeBindings
     * contains 0x40, the next pass recomputes and applies every value.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }
    /**
     * True while any bit is set, including after setVariable or a LiveData change before the pass
     * runs.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }
}
