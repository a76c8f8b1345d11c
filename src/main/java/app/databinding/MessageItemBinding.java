/*
 * Binds a message row layout to a MessageCellItem and a MessageStyle using androidx data binding's
 * dirty-flag scheme. setVariable and the onChange handlers store the change, set bits in
 * mDirtyFlags and ask for a rebind. executeBindings later takes a snapshot of those bits, reads
 * the item's plain fields and fifteen LiveData values, and resolves colors and text styles from
 * the MessageStyle. It then writes only the view properties whose bits are set. The included
 * date-header binding is invalidated, given the lifecycle owner and executed along with this one,
 * and five small listener classes forward view clicks to methods on the bound item.
 */
package app.databinding;

import android.content.res.ColorStateList;
import android.net.Uri;
import android.view.GestureDetector;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.work.WorkInfo;

import app.article.ContactProfile;
import app.style.CardStyle;
import app.style.IconType;
import app.style.LocalImageResource;
import app.style.StyleAttribute;
import app.style.TextStyle;
import app.ui.DataBindingPropertiesKt;
import app.ui.LayoutListener;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.renmetix.androidcore.android.CircularImageView;
import com.ortec.ess7.BR;
import message.MessageCellItem;
import message.MessageStyle;

import java.util.Map;

/**
 * The superclass constructor receives most views by slot index; this class adds five more views,
 * the two bound variables, the listener cache and the flag bookkeeping that decides which of them
 * are rewritten on each pass.
 */
public class MessageItemBinding extends ArticleItemBinding4  {
    /**
     * Set through setVariable with id 1, which also raises flag 0x10000; writing the field
     * directly marks nothing dirty, so no rebind follows. Null is accepted: the next pass then
     * clears every item-driven listener, text and visibility.
     */
    public MessageCellItem messageItem;
    /**
     * Set through setVariable with id 6 (flag 0x20000); supplies bubble colors, several text
     * styles, the icon tint, the image corner radius and the avatar fallback, each falling back to
     * 0 or null when this is null.
     */
    public MessageStyle footerModel;

    /**
     * Layout-include table with 19 binding slots, which mapBindings reads to place the included
     * date header.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(19);
        // Slot 0, the row root, includes the message_date_header layout; its binding object lands
        // in slot 18 and reaches the superclass as emptyStateView.
        sIncludes.setIncludes(0, 
            new String[] {"message_date_header"},
            new int[] {18},
            new int[] {com.ortec.ess7.R.layout.message_date_header});
    }
    // views
    @NonNull
    public final android.widget.ImageView avatarImage;
    /**
     * Taken from slot 14 in the constructor; shown while the item's isSelectedMessage is true, and
     * its clicks reach MenuClickListener.
     */
    @NonNull
    public final android.widget.LinearLayout headerLayout;
    /**
     * Slot 5; shown only when the item's replyToMessage map is non-null, tinted with the style's
     * highlight color and faded by the item's replyOpacity.
     */
    @NonNull
    public final android.view.View topDivider;
    /**
     * Slot 9; shown only when the item's getFirstImageUrl returns non-null.
     */
    @NonNull
    public final android.view.View bottomDivider;
    /**
     * Slot 1; its alpha follows the item's workState, 1.0 on success and 0.5 otherwise.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // variables
    public app.databinding.MessageItemBinding.AvatarClickListener avatarClickListener;
    /**
     * These listener fields start null, are created on the first pass with a non-null item and are
     * then reused. Each later pass only swaps their value, so a recycled row keeps the same
     * listener objects across items.
     */
    public app.databinding.MessageItemBinding.MenuClickListener menuClickListener;
    public app.databinding.MessageItemBinding.ProfileClickListener profileClickListener;
    public app.databinding.MessageItemBinding.ReplyClickListener replyClickListener;
    public app.databinding.MessageItemBinding.RetryClickListener retryClickListener;
    // 0x10000 marks messageItem, 0x20000 footerModel, 0x40000 a full invalidation
    public long mDirtyFlags = -1L;


    /**
     * Finds the 19 views and includes under root in one walk, then hands the resulting array to
     * the private constructor, which picks entries by slot index.
     */
    public MessageItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, null));
    }
    private MessageItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 16 as the number of observable local fields, matching ids 0 to 15 in
        // onFieldChange, followed by the superclass's views taken from their slots.
        super(bindingComponent, root, 16
            , (android.widget.ImageView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (CircularImageView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (ItemHeaderBinding3) bindings[18]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[17]
            , 1
            );
        // Each mapped view's tag is reset to null once the view has been found, so the tags are
        // free for other use.
        this.pictureView.setTag(null);
        this.titleView.setTag(null);
        this.contentLayout.setTag(null);
        this.avatarView.setTag(null);
        this.footerLayout.setTag(null);
        // Makes this binding the container of the included header binding, so the header's rebind
        // requests go through this binding.
        setContainedBinding(this.emptyStateView);
        // The five views the superclass does not hold are cast from their slots here; a layout
        // whose view in one of these slots has a different type fails with ClassCastException.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.rootLayout.setTag(null);
        this.avatarImage = (android.widget.ImageView) bindings[11];
        this.avatarImage.setTag(null);
        this.headerLayout = (android.widget.LinearLayout) bindings[14];
        this.headerLayout.setTag(null);
        this.topDivider = (android.view.View) bindings[5];
        this.topDivider.setTag(null);
        this.bottomDivider = (android.view.View) bindings[9];
        this.bottomDivider.setTag(null);
        this.subtitleView.setTag(null);
        this.badgeView.setTag(null);
        this.captionView.setTag(null);
        this.badgeLayout.setTag(null);
        this.iconView.setTag(null);
        this.headlineView.setTag(null);
        this.dateView.setTag(null);
        this.countView.setTag(null);
        // Storing the binding under the dataBinding tag lets the library return this instance when
        // it is asked for the binding of root.
        root.setTag(com.ortec.ess7.R.id.dataBinding, this);
        // Sets 0x40000 before any variable is bound, so the first executeBindings writes every
        // view with its null or default value.
        invalidateAll();
    }

    /**
     * Replaces, rather than merges, the flags with 0x40000, which every mask in executeBindings
     * contains, so the next pass recomputes and rewrites everything; the included header is
     * invalidated too before a rebind is scheduled.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Written under the same lock that executeBindings holds while it copies and
                // clears the flags.
                mDirtyFlags = 0x40000L;
        }
        emptyStateView.invalidateAll();
        requestRebind();
    }

    /**
     * Reports true while any own flag is still set or the included header has pending work; the
     * flags return to zero only when executeBindings takes its snapshot.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        if (emptyStateView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Accepts id 1 for the item and id 6 for the style. It stores the value, sets the matching
     * flag, notifies property observers and schedules a rebind. Any other id returns false and
     * changes nothing, and a value of the wrong type throws ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            this.messageItem = (MessageCellItem) variable;
            synchronized(this) {
                mDirtyFlags |= 0x10000L;
            }
            notifyPropertyChanged(1);
            // The flag is set before requestRebind, so the scheduled pass is sure to see it.
            super.requestRebind();
        }
        else if (6 == variableId) {
            this.footerModel = (MessageStyle) variable;
            synchronized(this) {
                mDirtyFlags |= 0x20000L;
            }
            notifyPropertyChanged(6);
            super.requestRebind();
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Passes the lifecycle owner to the included header as well, so the header's own LiveData
     * observers follow the same lifecycle as this row's.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        emptyStateView.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Called by the library when an observed object in slot localFieldId changes; slot n maps to
     * bit 1 << n, so slot 7 (workState) sets 0x80. Returns true only when a handler set its bit,
     * and an unknown slot returns false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeMessageItemImagePaddingEnd((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeEmptyStateView((ItemHeaderBinding3) object, fieldId);
            case 2 :
                return onChangeMessageItemDateText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeMessageItemContentMarginTop((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 4 :
                return onChangeMessageItemAvatarVisible((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 5 :
                return onChangeMessageItemDividerWidth((androidx.lifecycle.LiveData<java.lang.Float>) object, fieldId);
            case 6 :
                return onChangeMessageItemDateHeaderVisible((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 7 :
                return onChangeMessageItemWorkState((androidx.lifecycle.LiveData<WorkInfo.State>) object, fieldId);
            case 8 :
                return onChangeMessageItemTitle((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 9 :
                return onChangeMessageItemBackgroundColor((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 10 :
                return onChangeMessageItemMaxLines((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 11 :
                return onChangeMessageItemStatusIconRotation((androidx.lifecycle.LiveData<java.lang.Float>) object, fieldId);
            case 12 :
                return onChangeMessageItemTitleAlignment((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 13 :
                return onChangeMessageItemStatusIconVisible((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 14 :
                return onChangeMessageItemSubtitleVisible((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 15 :
                return onChangeMessageItemHeaderVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler reacts only to BR._all, the id with which LiveData changes arrive, and sets its
     * slot's bit; any other fieldId is ignored and returns false, so no rebind follows.
     */
    private boolean onChangeMessageItemImagePaddingEnd(androidx.lifecycle.LiveData<java.lang.Integer> MessageItemImagePaddingEnd, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1 is the included header binding rather than LiveData; its bit 0x2 is left out of the
     * main mask in executeBindings, so a change there alone reruns only the header itself.
     */
    private boolean onChangeEmptyStateView(ItemHeaderBinding3 EmptyStateView, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMessageItemDateText(androidx.lifecycle.LiveData<java.lang.String> MessageItemDateText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMessageItemContentMarginTop(androidx.lifecycle.LiveData<java.lang.Integer> MessageItemContentMarginTop, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMessageItemAvatarVisible(androidx.lifecycle.MutableLiveData MessageItemAvatarVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMessageItemDividerWidth(androidx.lifecycle.LiveData<java.lang.Float> MessageItemDividerWidth, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMessageItemDateHeaderVisible(androidx.lifecycle.MutableLiveData MessageItemDateHeaderVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 set here later decides rootLayout's alpha.
     */
    private boolean onChangeMessageItemWorkState(androidx.lifecycle.LiveData<WorkInfo.State> MessageItemWorkState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMessageItemTitle(androidx.lifecycle.LiveData<java.lang.String> MessageItemTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMessageItemBackgroundColor(androidx.lifecycle.LiveData<java.lang.Integer> MessageItemBackgroundColor, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMessageItemMaxLines(androidx.lifecycle.MutableLiveData MessageItemMaxLines, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMessageItemStatusIconRotation(androidx.lifecycle.LiveData<java.lang.Float> MessageItemStatusIconRotation, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMessageItemTitleAlignment(androidx.lifecycle.LiveData<java.lang.Integer> MessageItemTitleAlignment, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMessageItemStatusIconVisible(androidx.lifecycle.MutableLiveData MessageItemStatusIconVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMessageItemSubtitleVisible(androidx.lifecycle.MutableLiveData MessageItemSubtitleVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMessageItemHeaderVisible(androidx.lifecycle.LiveData<java.lang.Boolean> MessageItemHeaderVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies and clears the flags, then works in three stages: it reads item values whose bits are
     * set into locals, derives the footer styles and combined values, and writes only the views
     * whose bits are set. Bits above 0x40000 never come from outside. They are added to the local
     * copy to record which branch a value took, such as 0x100000 when the item has a contact, and
     * they gate later lookups.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Copying and zeroing together under the lock means a change that arrives during this
            // pass sets a fresh bit and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Reads both variables once into locals, so the whole pass works on one consistent pair
        // even if setVariable runs meanwhile; the newer value is picked up by the pass its flag
        // triggers.
        MessageCellItem messageItem = this.messageItem;
        MessageStyle footerModel = this.footerModel;
        // Gets a default here because the branch that fills it further down has no else.
        float statusIconRotation = 0.0F;
        AvatarClickListener avatarClick;
        ContactProfile contact;
        boolean useAlternateTextStyle;
        String countText;
        boolean hasCaption;
        int imagePaddingEnd;
        IconType statusIcon;
        float dividerWidth;
        float contentAlpha;
        boolean subtitleVisible;
        boolean hasTitle;
        GestureDetector.SimpleOnGestureListener gestureListener;
        String headlineText;
        ReplyClickListener replyClick;
        TextStyle captionTextStyle;
        String imageUrl;
        int contentMarginTop;
        boolean dateHeaderVisible;
        TextStyle dateTextStyle;
        boolean statusIconVisible;
        boolean headerVisible;
        LayoutListener layoutListener;
        ProfileClickListener profileClick;
        boolean hasContact;
        boolean hasImageUrl;
        Integer backgroundColor;
        int titleAlignment;
        Uri localImageUri;
        RetryClickListener retryClick;
        String attachmentImageUrl;
        boolean avatarVisible;
        String title;
        boolean hasLocalImage;
        String dateText;
        String captionText;
        int maxLines;
        TextStyle subtitleTextStyle;
        MenuClickListener menuClick;
        boolean hasExtras;
        boolean hasAttachmentImage;

        // 0x7fffd covers every item, style and LiveData bit except 0x2, so a change only in the
        // included header skips all item work and leaves every local at its default.
        if ((0x7fffdL & dirtyFlags) != 0L) {
            // 0x50000 means the item was replaced or everything is invalid; these plain-field
            // reads happen only then.
            long itemDirty = dirtyFlags & 0x50000L;
            if (itemDirty != 0L) {
                Map<String, Object> extras;
                CardStyle cardStyle;
                // With an item, each listener is fetched or created once and pointed at this item,
                // alongside reading the item's plain getters and fields.
                if (messageItem != null) {
                    gestureListener = messageItem.gestureListener;
                    avatarClick = avatarClickListener;
                    if (avatarClick == null) {
                        avatarClick = new AvatarClickListener();
                        avatarClickListener = avatarClick;
                    }
                    avatarClick.value = messageItem;
                    localImageUri = messageItem.getLocalImageUri();
                    menuClick = menuClickListener;
                    if (menuClick == null) {
                        menuClick = new MenuClickListener();
                        menuClickListener = menuClick;
                    }
                    menuClick.value = messageItem;
                    headlineText = messageItem.getRepliesButtonLabel();
                    extras = messageItem.replyToMessage;
                    profileClick = profileClickListener;
                    if (profileClick == null) {
                        profileClick = new ProfileClickListener();
                        profileClickListener = profileClick;
                    }
                    profileClick.value = messageItem;
                    layoutListener = messageItem.actionListener;
                    countText = messageItem.getFormattedTime();
                    replyClick = replyClickListener;
                    if (replyClick == null) {
                        replyClick = new ReplyClickListener();
                        replyClickListener = replyClick;
                    }
                    replyClick.value = messageItem;
                    captionText = messageItem.replyToText;
                    retryClick = retryClickListener;
                    if (retryClick == null) {
                        retryClick = new RetryClickListener();
                        retryClickListener = retryClick;
                    }
                    retryClick.value = messageItem;
                    cardStyle = messageItem.getStyleSpec();
                } else {
                    retryClick = null;
                    captionText = null;
                    gestureListener = null;
                    layoutListener = null;
                    avatarClick = null;
                    localImageUri = null;
                    menuClick = null;
                    headlineText = null;
                    extras = null;
                    profileClick = null;
                    countText = null;
                    replyClick = null;
                    cardStyle = null;
                }
                // These presence checks feed visibility: hasExtras shows topDivider and
                // badgeLayout, and hasCaption shows captionView.
                hasLocalImage = localImageUri != null;
                hasExtras = extras != null;
                hasCaption = captionText != null;
                if (itemDirty != 0L) {
                    dirtyFlags |= hasLocalImage ? 0x4000000L : 0x2000000L;
                }
                // The item's CardStyle supplies three styles: its title style goes to dateView,
                // its body style to captionView and its author style to subtitleView.
                if (cardStyle != null) {
                    dateTextStyle = cardStyle.createTitleTextStyle();
                    captionTextStyle = cardStyle.createBodyStyle();
                    subtitleTextStyle = cardStyle.createAuthorStyle();
                } else {
                    dateTextStyle = null;
                    subtitleTextStyle = null;
                    captionTextStyle = null;
                }
            } else {
                retryClick = null;
                captionText = null;
                gestureListener = null;
                layoutListener = null;
                avatarClick = null;
                localImageUri = null;
                menuClick = null;
                headlineText = null;
                hasExtras = false;
                profileClick = null;
                countText = null;
                replyClick = null;
                hasLocalImage = false;
                hasCaption = false;
                dateTextStyle = null;
                subtitleTextStyle = null;
                captionTextStyle = null;
            }
            // Each LiveData block reruns when its own slot bit or an item change is set. It
            // re-registers the observer for that slot on the current item's LiveData (null drops
            // the registration) and unboxes the value, so a missing value becomes 0, false or 0.0.
            if ((dirtyFlags & 0x50001L) != 0L) {
                LiveData<Integer> imagePaddingEndData;
                if (messageItem != null) {
                    imagePaddingEndData = messageItem.timeVisibility;
                } else {
                    imagePaddingEndData = null;
                }
                updateLiveDataRegistration(0, imagePaddingEndData);
                // For example, a timeVisibility LiveData holding null yields an imagePaddingEnd of
                // 0.
                imagePaddingEnd = ViewDataBinding.safeUnbox(imagePaddingEndData != null ? imagePaddingEndData.getValue() : null);
            } else {
                imagePaddingEnd = 0;
            }
            // 0x70000 means either variable changed; useAlternateTextStyle picks between two
            // footer-built styles, so it must be decided again when only the footer changes.
            long styleDirty = dirtyFlags & 0x70000L;
            if (styleDirty != 0L) {
                if (messageItem != null) {
                    // isSpecialText, the two image URLs, the contact and arrowIcon are plain
                    // fields, not LiveData, so they are read again only when a variable is set or
                    // everything is invalidated.
                    useAlternateTextStyle = messageItem.isSpecialText;
                    imageUrl = messageItem.getImageUrl();
                    contact = messageItem.user;
                    statusIcon = messageItem.arrowIcon;
                    attachmentImageUrl = messageItem.getFirstImageUrl();
                } else {
                    statusIcon = null;
                    useAlternateTextStyle = false;
                    imageUrl = null;
                    contact = null;
                    attachmentImageUrl = null;
                }
                if (styleDirty != 0L) {
                    if (useAlternateTextStyle) {
                        // Exactly one of the two bits is recorded, and only the matching style is
                        // built below: 0x40000000 for the bubble text paint, 0x20000000 for the
                        // body-font style.
                        dirtyFlags |= 0x40000000L;
                    } else {
                        dirtyFlags |= 0x20000000L;
                    }
                }
                // Image presence is recomputed only on item changes; the views that use
                // hasImageUrl and hasAttachmentImage are gated by the same item mask, so the false
                // default on a footer-only change is never written.
                long imageDirty = dirtyFlags & 0x50000L;
                if (imageDirty != 0L) {
                    hasImageUrl = imageUrl != null;
                    hasAttachmentImage = attachmentImageUrl != null;
                    if (imageDirty != 0L) {
                        dirtyFlags |= hasImageUrl ? 0x400000L : 0x200000L;
                    }
                } else {
                    hasImageUrl = false;
                    hasAttachmentImage = false;
                }
                // The 0x100000 bit (contact present, item changed) gates the name lookup, and
                // 0x10000000 (contact present, either variable changed) gates the picture lookup.
                hasContact = contact != null;
                if ((dirtyFlags & 0x50000L) != 0L) {
                    if (hasContact) {
                        dirtyFlags |= 0x100000L;
                    } else {
                        dirtyFlags |= 0x80000L;
                    }
                }
                if ((dirtyFlags & 0x70000L) != 0L) {
                    if (hasContact) {
                        dirtyFlags |= 0x10000000L;
                    } else {
                        dirtyFlags |= 0x8000000L;
                    }
                }
            } else {
                statusIcon = null;
                useAlternateTextStyle = false;
                hasContact = false;
                imageUrl = null;
                contact = null;
                attachmentImageUrl = null;
                hasImageUrl = false;
                hasAttachmentImage = false;
            }
            if ((dirtyFlags & 0x50004L) != 0L) {
                LiveData<String> dateTextData;
                if (messageItem != null) {
                    // Slot 2 feeds dateView's text from the item's originalSenderName.
                    dateTextData = messageItem.originalSenderName;
                } else {
                    dateTextData = null;
                }
                updateLiveDataRegistration(2, dateTextData);
                if (dateTextData != null) {
                    dateText = dateTextData.getValue();
                } else {
                    dateText = null;
                }
            } else {
                dateText = null;
            }
            if ((dirtyFlags & 0x50008L) != 0L) {
                LiveData<Integer> contentMarginTopData;
                if (messageItem != null) {
                    contentMarginTopData = messageItem.contentPaddingEnd;
                } else {
                    contentMarginTopData = null;
                }
                updateLiveDataRegistration(3, contentMarginTopData);
                contentMarginTop = ViewDataBinding.safeUnbox(contentMarginTopData != null ? contentMarginTopData.getValue() : null);
            } else {
                contentMarginTop = 0;
            }
            if ((dirtyFlags & 0x50010L) != 0L) {
                LiveData<Boolean> avatarVisibleData;
                if (messageItem != null) {
                    // Slot 4 reads the item's isPending, which sets avatarView's visibility.
                    avatarVisibleData = messageItem.isPending;
                } else {
                    avatarVisibleData = null;
                }
                updateLiveDataRegistration(4, avatarVisibleData);
                avatarVisible = ViewDataBinding.safeUnbox(avatarVisibleData != null ? avatarVisibleData.getValue() : null);
            } else {
                avatarVisible = false;
            }
            if ((dirtyFlags & 0x50020L) != 0L) {
                LiveData<Float> dividerWidthData;
                if (messageItem != null) {
                    // Slot 5 reads replyOpacity, which later becomes topDivider's opacity.
                    dividerWidthData = messageItem.replyOpacity;
                } else {
                    dividerWidthData = null;
                }
                updateLiveDataRegistration(5, dividerWidthData);
                dividerWidth = ViewDataBinding.safeUnbox(dividerWidthData != null ? dividerWidthData.getValue() : null);
            } else {
                dividerWidth = 0.0F;
            }
            if ((dirtyFlags & 0x50040L) != 0L) {
                LiveData<Boolean> dateHeaderVisibleData;
                if (messageItem != null) {
                    // Slot 6 reads isHighlighted, which shows or hides the included header's root.
                    dateHeaderVisibleData = messageItem.isHighlighted;
                } else {
                    dateHeaderVisibleData = null;
                }
                updateLiveDataRegistration(6, dateHeaderVisibleData);
                dateHeaderVisible = ViewDataBinding.safeUnbox(dateHeaderVisibleData != null ? dateHeaderVisibleData.getValue() : null);
            } else {
                dateHeaderVisible = false;
            }
            long workStateDirty = dirtyFlags & 0x50080L;
            if (workStateDirty != 0L) {
                LiveData<WorkInfo.State> workStateData;
                if (messageItem != null) {
                    workStateData = messageItem.workState;
                } else {
                    workStateData = null;
                }
                updateLiveDataRegistration(7, workStateData);
                // A null LiveData or null value compares unequal to SUCCEEDED, so any state short
                // of success gives alpha 0.5 and only SUCCEEDED gives 1.0.
                boolean succeeded = (workStateData != null ? workStateData.getValue() : null) == WorkInfo.State.SUCCEEDED;
                if (workStateDirty != 0L) {
                    dirtyFlags |= succeeded ? 0x1000000L : 0x800000L;
                }
                if (succeeded) {
                    contentAlpha = 1.0F;
                } else {
                    contentAlpha = 0.5F;
                }
            } else {
                // This 0.0 is never applied, because setAlpha is gated by the same bits this
                // branch lacks.
                contentAlpha = 0.0F;
            }
            if ((dirtyFlags & 0x50100L) != 0L) {
                LiveData<String> titleData;
                if (messageItem != null) {
                    titleData = messageItem.conversationTitle;
                } else {
                    titleData = null;
                }
                updateLiveDataRegistration(8, titleData);
                if (titleData != null) {
                    title = titleData.getValue();
                } else {
                    title = null;
                }
                // titleView is hidden only when the value is null; an empty string still counts as
                // a title.
                hasTitle = title != null;
            } else {
                title = null;
                hasTitle = false;
            }
            if ((dirtyFlags & 0x50200L) != 0L) {
                LiveData<Integer> backgroundColorData;
                if (messageItem != null) {
                    backgroundColorData = messageItem.contentPaddingStart;
                } else {
                    backgroundColorData = null;
                }
                updateLiveDataRegistration(9, backgroundColorData);
                if (backgroundColorData != null) {
                    // Kept as a nullable Integer (the bubble drawable), so setBackgroundResource
                    // receives null rather than 0 when none is set.
                    backgroundColor = backgroundColorData.getValue();
                } else {
                    backgroundColor = null;
                }
            } else {
                backgroundColor = null;
            }
            if ((dirtyFlags & 0x50400L) != 0L) {
                LiveData<Integer> maxLinesData;
                if (messageItem != null) {
                    maxLinesData = messageItem.maxLines;
                } else {
                    maxLinesData = null;
                }
                updateLiveDataRegistration(10, maxLinesData);
                maxLines = ViewDataBinding.safeUnbox(maxLinesData != null ? maxLinesData.getValue() : null);
            } else {
                maxLines = 0;
            }
            if ((dirtyFlags & 0x50800L) != 0L) {
                LiveData<Float> statusIconRotationData;
                if (messageItem != null) {
                    statusIconRotationData = messageItem.arrowAngle;
                } else {
                    statusIconRotationData = null;
                }
                updateLiveDataRegistration(11, statusIconRotationData);
                statusIconRotation = ViewDataBinding.safeUnbox(statusIconRotationData != null ? statusIconRotationData.getValue() : null);
            }
            if ((dirtyFlags & 0x51000L) != 0L) {
                LiveData<Integer> titleAlignmentData;
                if (messageItem != null) {
                    // Slot 12 reads avatarVisibility, which is applied as titleView's end margin.
                    titleAlignmentData = messageItem.avatarVisibility;
                } else {
                    titleAlignmentData = null;
                }
                updateLiveDataRegistration(12, titleAlignmentData);
                titleAlignment = ViewDataBinding.safeUnbox(titleAlignmentData != null ? titleAlignmentData.getValue() : null);
            } else {
                titleAlignment = 0;
            }
            if ((dirtyFlags & 0x52000L) != 0L) {
                LiveData<Boolean> statusIconVisibleData;
                if (messageItem != null) {
                    // Slot 13 reads isLoadingAttachments, which sets avatarImage's visibility.
                    statusIconVisibleData = messageItem.isLoadingAttachments;
                } else {
                    statusIconVisibleData = null;
                }
                updateLiveDataRegistration(13, statusIconVisibleData);
                statusIconVisible = ViewDataBinding.safeUnbox(statusIconVisibleData != null ? statusIconVisibleData.getValue() : null);
            } else {
                statusIconVisible = false;
            }
            if ((dirtyFlags & 0x54000L) != 0L) {
                LiveData<Boolean> subtitleVisibleData;
                if (messageItem != null) {
                    // Slot 14 reads isVisible for subtitleView's visibility, and slot 15 below
                    // reads isSelectedMessage for headerLayout's.
                    subtitleVisibleData = messageItem.isVisible;
                } else {
                    subtitleVisibleData = null;
                }
                updateLiveDataRegistration(14, subtitleVisibleData);
                subtitleVisible = ViewDataBinding.safeUnbox(subtitleVisibleData != null ? subtitleVisibleData.getValue() : null);
            } else {
                subtitleVisible = false;
            }
            if ((dirtyFlags & 0x58000L) != 0L) {
                LiveData<Boolean> headerVisibleData;
                if (messageItem != null) {
                    headerVisibleData = messageItem.isSelectedMessage;
                } else {
                    headerVisibleData = null;
                }
                updateLiveDataRegistration(15, headerVisibleData);
                headerVisible = ViewDataBinding.safeUnbox(headerVisibleData != null ? headerVisibleData.getValue() : null);
            } else {
                headerVisible = false;
            }
        } else {
            statusIconRotation = 0.0F;
            contentAlpha = 0.0F;
            dividerWidth = 0.0F;
            menuClick = null;
            imagePaddingEnd = 0;
            gestureListener = null;
            replyClick = null;
            profileClick = null;
            avatarClick = null;
            retryClick = null;
            subtitleTextStyle = null;
            hasExtras = false;
            hasAttachmentImage = false;
            localImageUri = null;
            dateText = null;
            maxLines = 0;
            subtitleVisible = false;
            headerVisible = false;
            statusIconVisible = false;
            dateHeaderVisible = false;
            avatarVisible = false;
            backgroundColor = null;
            contentMarginTop = 0;
            hasTitle = false;
            contact = null;
            title = null;
            titleAlignment = 0;
            dateTextStyle = null;
            headlineText = null;
            useAlternateTextStyle = false;
            captionText = null;
            layoutListener = null;
            hasLocalImage = false;
            imageUrl = null;
            hasContact = false;
            hasImageUrl = false;
            captionTextStyle = null;
            attachmentImageUrl = null;
            countText = null;
            statusIcon = null;
            hasCaption = false;
        }
        // 0x70000 covers values that combine item and footer data; the footer-only colors and
        // styles just below also need 0x60000.
        long bindingDirty = dirtyFlags & 0x70000L;
        int bubbleColor;
        TextStyle headlineTextStyle;
        IconType headerIcon;
        TextStyle countTextStyle;
        LocalImageResource avatarPlaceholder;
        int dividerColor;
        int imageRadius;
        int iconTint;
        if (bindingDirty != 0L) {
            // The bubble background and highlight colors are resolved from the style; with a null
            // footer both fall back to 0, which is then used as the tint color.
            if ((dirtyFlags & 0x60000L) != 0L && footerModel != null) {
                bubbleColor = footerModel.resolveColor(StyleAttribute.MESSAGE_PRIMARY_BUBBLE_BACKGROUND_COLOR);
                headlineTextStyle = footerModel.createAuthorStyle();
                dividerColor = footerModel.resolveColor(StyleAttribute.MESSAGE_PRIMARY_BUBBLE_HIGHLIGHT_COLOR);
                countTextStyle = footerModel.createDateStyle();
                headerIcon = footerModel.style;
            } else {
                bubbleColor = 0;
                headlineTextStyle = null;
                headerIcon = null;
                countTextStyle = null;
                dividerColor = 0;
            }
            // The avatar fallback, corner radius and icon tint are read on any variable change
            // because the image loads and setIcon calls that use them also depend on item values.
            if (footerModel != null) {
                avatarPlaceholder = footerModel.getAvatarFallback();
                imageRadius = footerModel.getCornerRadius();
                iconTint = footerModel.textColor;
            } else {
                iconTint = 0;
                avatarPlaceholder = null;
                imageRadius = 0;
            }
        } else {
            iconTint = 0;
            imageRadius = 0;
            dividerColor = 0;
            bubbleColor = 0;
            avatarPlaceholder = null;
            headlineTextStyle = null;
            headerIcon = null;
            countTextStyle = null;
        }
        long rowDirty = dirtyFlags & 0x50000L;
        boolean hasMedia;
        boolean showImage;
        if (rowDirty != 0L) {
            // Both come out true when either a local URI or a remote URL exists; for example, a
            // local URI only gives hasLocalImage true, so hasMedia is true, and showImage falls
            // through to hasLocalImage, also true.
            hasMedia = !hasLocalImage ? hasImageUrl : true;
            showImage = hasImageUrl ? true : hasLocalImage;
        } else {
            hasMedia = false;
            showImage = false;
        }
        // getFullName runs only when 0x100000 recorded a contact during this item change, so a
        // null contact is never dereferenced.
        String contactName = (dirtyFlags & 0x100000L) != 0L && contact != null ? contact.getFullName() : null;
        TextStyle defaultTextStyle;
        // Built only when 0x20000000 records that the plain style was chosen; it pairs BODY_FONT
        // with MESSAGE_PRIMARY_BUBBLE_TEXT_COLOR.
        if ((dirtyFlags & 0x20000000L) != 0L && footerModel != null) {
            defaultTextStyle = footerModel.createTextStyle(StyleAttribute.BODY_FONT, StyleAttribute.MESSAGE_PRIMARY_BUBBLE_TEXT_COLOR);
        } else {
            defaultTextStyle = null;
        }
        String contactPicture = (dirtyFlags & 0x10000000L) != 0L && contact != null ? contact.getPicture() : null;
        TextStyle alternateTextStyle = (dirtyFlags & 0x40000000L) != 0L && footerModel != null ? footerModel.getBubbleTextPaint() : null;
        String subtitleText;
        if (rowDirty != 0L) {
            // With no contact the subtitle text is null, so subtitleView is emptied rather than
            // keeping the previous item's name.
            subtitleText = !hasContact ? null : contactName;
        } else {
            subtitleText = null;
        }
        String avatarUrl;
        TextStyle titleTextStyle;
        if (bindingDirty != 0L) {
            avatarUrl = !hasContact ? null : contactPicture;
            // Example: isSpecialText true sets 0x40000000, so alternateTextStyle holds the bubble
            // text paint and defaultTextStyle stays null; false takes the body-font style instead.
            titleTextStyle = !useAlternateTextStyle ? defaultTextStyle : alternateTextStyle;
        } else {
            titleTextStyle = null;
            avatarUrl = null;
        }
        if ((dirtyFlags & 0x50001L) != 0L) {
            // imagePaddingEnd arrives in dp and is converted to pixels; the other three paddings
            // are kept as they are.
            DataBindingPropertiesKt.setPaddingEnd(this.pictureView, imagePaddingEnd);
        }
        // Item-only writes: click listeners, media and divider visibility, the header model, plain
        // texts and the CardStyle text styles, all refreshed when the item is replaced.
        if (rowDirty != 0L) {
            DataBindingPropertiesKt.setClickListener(this.pictureView, profileClick);
            DataBindingPropertiesKt.setVisible(this.pictureView, showImage);
            DataBindingPropertiesKt.loadImageUri(this.pictureView, localImageUri, null, null);
            // titleView takes the item's gesture listener, and contentLayout spans full width only
            // when the row has media.
            DataBindingPropertiesKt.setGestureListener(this.titleView, gestureListener);
            DataBindingPropertiesKt.setFullWidth(this.contentLayout, hasMedia);
            DataBindingPropertiesKt.setClickListener(this.avatarView, avatarClick);
            DataBindingPropertiesKt.setClickListener(this.footerLayout, replyClick);
            // The included header gets the whole item as its header model here and the style as
            // its footer model further down; executeBindingsOn at the end applies both.
            this.emptyStateView.setHeaderModel(messageItem);
            // avatarImage and badgeLayout share the same RetryClickListener instance and so reach
            // the same item.
            DataBindingPropertiesKt.setClickListener(this.avatarImage, retryClick);
            DataBindingPropertiesKt.setClickListener(this.headerLayout, menuClick);
            DataBindingPropertiesKt.setVisible(this.topDivider, hasExtras);
            DataBindingPropertiesKt.setVisible(this.bottomDivider, hasAttachmentImage);
            TextViewBindingAdapter.setText(this.subtitleView, subtitleText);
            DataBindingPropertiesKt.applyTextStyle(this.subtitleView, subtitleTextStyle);
            DataBindingPropertiesKt.setVisible(this.badgeView, hasAttachmentImage);
            DataBindingPropertiesKt.applyTextStyle(this.captionView, captionTextStyle);
            DataBindingPropertiesKt.setVisible(this.captionView, hasCaption);
            // The item's actionListener is handed to setFormattedText along with captionText.
            DataBindingPropertiesKt.setFormattedText(this.captionView, captionText, layoutListener);
            DataBindingPropertiesKt.setVisible(this.badgeLayout, hasExtras);
            DataBindingPropertiesKt.setClickListener(this.badgeLayout, retryClick);
            TextViewBindingAdapter.setText(this.headlineView, headlineText);
            DataBindingPropertiesKt.applyTextStyle(this.dateView, dateTextStyle);
            TextViewBindingAdapter.setText(this.countView, countText);
        }
        // These writes need both variables: the URL, contact picture or icon comes from the item,
        // while the radius, fallback and tint come from the footer.
        if (bindingDirty != 0L) {
            DataBindingPropertiesKt.loadImageUrl(this.pictureView, imageUrl, null, imageRadius, null, null, false, true);
            DataBindingPropertiesKt.applyTextStyle(this.titleView, titleTextStyle);
            // avatarView shows the contact's picture with the footer's fallback resource; with no
            // contact the URL passed is null.
            DataBindingPropertiesKt.loadImageUrl(this.avatarView, avatarUrl, avatarPlaceholder, null, null, null, false, false);
            DataBindingPropertiesKt.setIcon(this.avatarImage, statusIcon, null, iconTint);
            DataBindingPropertiesKt.loadImageUrl(this.badgeView, attachmentImageUrl, null, imageRadius, null, null, false, true);
        }
        if ((dirtyFlags & 0x51000L) != 0L) {
            // Reruns on slot 12 or an item change and applies the avatarVisibility value as
            // titleView's end margin.
            DataBindingPropertiesKt.setMarginEnd(this.titleView, titleAlignment);
        }
        if ((dirtyFlags & 0x50100L) != 0L) {
            TextViewBindingAdapter.setText(this.titleView, title);
            DataBindingPropertiesKt.setVisible(this.titleView, hasTitle);
        }
        if ((dirtyFlags & 0x50008L) != 0L) {
            // Reruns on slot 3 or an item change and applies contentPaddingEnd as contentLayout's
            // end margin.
            DataBindingPropertiesKt.setMarginEnd(this.contentLayout, contentMarginTop);
        }
        if ((dirtyFlags & 0x60000L) != 0L) {
            // setBackgroundTintList exists from API 21, so on older devices contentLayout and
            // topDivider keep their default tint.
            if (getBuildSdkInt() >= 21) {
                this.contentLayout.setBackgroundTintList(ColorStateList.valueOf(bubbleColor));
                this.topDivider.setBackgroundTintList(ColorStateList.valueOf(dividerColor));
            }
            // Footer-only writes: the header's footer model, the header icon tinted with
            // textColor, and the author and date styles.
            this.emptyStateView.setFooterModel(footerModel);
            DataBindingPropertiesKt.setIcon(this.iconView, headerIcon, null, iconTint);
            DataBindingPropertiesKt.applyTextStyle(this.headlineView, headlineTextStyle);
            DataBindingPropertiesKt.applyTextStyle(this.countView, countTextStyle);
        }
        if ((dirtyFlags & 0x50200L) != 0L) {
            // Reruns on slot 9 or an item change.
            DataBindingPropertiesKt.setBackgroundResource(this.contentLayout, backgroundColor);
        }
        if ((dirtyFlags & 0x50010L) != 0L) {
            DataBindingPropertiesKt.setVisible(this.avatarView, avatarVisible);
        }
        if ((dirtyFlags & 0x50040L) != 0L) {
            // The included header's root view is shown or hidden by slot 6.
            DataBindingPropertiesKt.setVisible(this.emptyStateView.getRoot(), dateHeaderVisible);
        }
        // View.setAlpha needs API 11; rootLayout's alpha follows slot 7.
        if ((dirtyFlags & 0x50080L) != 0L && getBuildSdkInt() >= 11) {
            this.rootLayout.setAlpha(contentAlpha);
        }
        if ((dirtyFlags & 0x50800L) != 0L) {
            DataBindingPropertiesKt.setRotation(this.avatarImage, statusIconRotation);
        }
        if ((dirtyFlags & 0x52000L) != 0L) {
            DataBindingPropertiesKt.setVisible(this.avatarImage, statusIconVisible);
        }
        if ((dirtyFlags & 0x58000L) != 0L) {
            DataBindingPropertiesKt.setVisible(this.headerLayout, headerVisible);
        }
        if ((dirtyFlags & 0x50020L) != 0L) {
            DataBindingPropertiesKt.setOpacity(this.topDivider, dividerWidth);
        }
        if ((dirtyFlags & 0x54000L) != 0L) {
            DataBindingPropertiesKt.setVisible(this.subtitleView, subtitleVisible);
        }
        if ((dirtyFlags & 0x50400L) != 0L) {
            // A null maxLines value has already been unboxed to 0 and is passed through as is.
            this.captionView.setMaxLines(maxLines);
        }
        if ((dirtyFlags & 0x50004L) != 0L) {
            // dateView's text comes from slot 2, originalSenderName.
            TextViewBindingAdapter.setText(this.dateView, dateText);
        }
        // Runs the included header's pending bindings after this binding's own writes, so the
        // header sees the models set above in the same pass.
        executeBindingsOn(this.emptyStateView);
    }

    /**
     * Attached to avatarImage and badgeLayout; value is pointed at the current item before the
     * listener is attached, and a click calls the item's onToggleExpand with the tapped view.
     */
    public static class RetryClickListener implements View.OnClickListener {
        public MessageCellItem value;

        @Override
        public void onClick(View view) {
            value.onToggleExpand(view);
        }
    }

    /**
     * Forwards clicks on the row to the bound item's selection toggle.
     */
    public static class ReplyClickListener implements View.OnClickListener {
        /**
         * Pointed at the bound item in executeBindings; this listener is attached to footerLayout,
         * and a click calls the item's onClick with the tapped view.
         */
        public MessageCellItem value;

        @Override
        public void onClick(View view) {
            value.onClick(view);
        }
    }

    /**
     * Forwards picture clicks to the bound item's media viewer.
     */
    public static class ProfileClickListener implements View.OnClickListener {
        /**
         * Pointed at the bound item in executeBindings; attached to pictureView, where a click
         * calls the item's openMedia.
         */
        public MessageCellItem value;

        @Override
        public void onClick(View view) {
            value.openMedia(view);
        }
    }

    /**
     * Forwards header clicks to the bound item's reply handler.
     */
    public static class MenuClickListener implements View.OnClickListener {
        /**
         * Pointed at the bound item in executeBindings; attached to headerLayout, where a click
         * calls the item's onReplyClick.
         */
        public MessageCellItem value;

        @Override
        public void onClick(View view) {
            value.onReplyClick(view);
        }
    }

    /**
     * Attached to avatarView; value is pointed at the current item on each item change, and a
     * click calls that item's onAvatarClick with the tapped view.
     */
    public static class AvatarClickListener implements View.OnClickListener {
        public MessageCellItem value;

        @Override
        public void onClick(View view) {
            value.onAvatarClick(view);
        }
    }
}
