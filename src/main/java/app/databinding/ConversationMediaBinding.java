/*
 * Binds a message cell layout that shows media to two variables, a MessageCellItem viewModel and a
 * MessageStyle footerModel, plus an included date header binding. setVariable and onFieldChange
 * never touch views. They only set bits in mDirtyFlags and ask for a rebind. executeBindings later
 * reads and clears those bits, recomputes just the values whose source bits are set, and pushes
 * them into the views through the DataBindingPropertiesKt helpers. Fifteen observable slots carry
 * LiveData fields of the viewModel (plus the header binding at slot 1), so a change to one of them
 * rebinds only the views that depend on it. Five small click listener classes are created once,
 * cached in fields, and repointed at the current viewModel on each bind.
 */
package app.databinding;

import android.content.res.ColorStateList;
import android.net.Uri;
import android.view.GestureDetector;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.renmetix.androidcore.android.CircularImageView;

import java.util.Map;

import app.article.ContactProfile;
import message.MessageCellItem;
import message.MessageStyle;
import app.style.CardStyle;
import app.style.IconType;
import app.style.LocalImageResource;
import app.style.StyleAttribute;
import app.style.TextStyle;
import app.ui.DataBindingPropertiesKt;
import app.ui.LayoutListener;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class ConversationMediaBinding extends BaseConversationMediaBinding {
    /**
     * Layout info for mapBindings: 18 view slots, with the index-0 view holding the included date
     * header layout, whose binding lands in slot 17.
     */
    public static final ViewDataBinding.IncludedLayouts mIncludes = new ViewDataBinding.IncludedLayouts(18);
    /**
     * Cached listener instances. Each is created lazily in executeBindings the first time a
     * non-null viewModel is bound and reused afterwards, with only its value field replaced on
     * later binds.
     */
    public OpenClickListener mViewModelOnImageViewClick;
    public ForwardClickListener mViewModelOnSwipeLeft;
    public ReplyClickListener mViewModelOnSwipeRight;
    public ShareClickListener mViewModelOnHeaderViewClick;
    public DownloadClickListener mViewModelOnAvatarViewClick;
    // Dirty bits: 0-14 observed fields and the included header, 0x8000 viewModel, 0x10000 footerModel, 0x20000 everything
    public long mDirtyFlags = -1L;
    /**
     * Views held directly by this class rather than the base class, taken from bindingData slots
     * 10, 13, 4 and 8 in the constructor.
     */
    public final ImageView actionIconView;
    public final LinearLayout statusLayout;
    public final View dividerView;
    public final View thumbnailSpacer;

    static {
        // Declares that the view at index 0 includes message_date_header, whose binding is stored
        // in bindingData[17] and passed to the base class as the ItemHeaderBinding3 argument.
        mIncludes.setIncludes(0, new String[]{"message_date_header"}, new int[]{17},
                new int[]{com.ortec.ess7.R.layout.message_date_header});
    }

    /**
     * Finds the 18 tagged views and the included header under root, and hands the resulting array
     * to the private constructor.
     */
    public ConversationMediaBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, mIncludes, null));
    }

    /**
     * The 15 given to the base constructor is the number of observable slots, matching ids 0–14 in
     * onFieldChange. The casts fix which bindingData index backs each base-class view, so the
     * array order must match the layout.
     */
    private ConversationMediaBinding(DataBindingComponent bindingComponent, View root, Object[] bindingData) {
        super(bindingComponent, root, 15, (ImageView) bindingData[11], (TextView) bindingData[12],
                (ConstraintLayout) bindingData[3], (CircularImageView) bindingData[2],
                (ConstraintLayout) bindingData[0], (ItemHeaderBinding3) bindingData[17],
                (TextView) bindingData[1], (ImageView) bindingData[7], (TextView) bindingData[9],
                (ConstraintLayout) bindingData[5], (ImageView) bindingData[14], (TextView) bindingData[15],
                (TextView) bindingData[6], (TextView) bindingData[16], 0);
        // The content view receives a fixed string tag, while the other mapped views have their
        // binding tags cleared to null once mapping is done.
        contentView.setTag("conversation_media");
        bodyTextView.setTag(null);
        headlineView.setTag(null);
        avatarView.setTag(null);
        footerLayout.setTag(null);
        // Registers the included header binding as a child of this one, so its rebinds are driven
        // from here.
        setContainedBinding(emptyStateView);
        actionIconView = (ImageView) bindingData[10];
        actionIconView.setTag(null);
        statusLayout = (LinearLayout) bindingData[13];
        statusLayout.setTag(null);
        dividerView = (View) bindingData[4];
        dividerView.setTag(null);
        thumbnailSpacer = (View) bindingData[8];
        thumbnailSpacer.setTag(null);
        subtitleView.setTag(null);
        iconView.setTag(null);
        messageTextView.setTag(null);
        badgeLayout.setTag(null);
        statusIconView.setTag(null);
        footerTextView.setTag(null);
        badgeView.setTag(null);
        captionTextView.setTag(null);
        // Stores this binding on the root under the dataBinding id so it can be looked up from the
        // view later.
        root.setTag(com.ortec.ess7.R.id.dataBinding, this);
        // Sets the invalidate-all bit and schedules the first full bind; nothing is written to
        // views until executeBindings runs.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean handled = true;
        if (1 == variableId) {
            viewModel = (MessageCellItem) variable;
            synchronized (this) {
                mDirtyFlags |= 0x8000L;
            }
            notifyPropertyChanged(1);
            requestRebind();
        } else if (6 == variableId) {
            footerModel = (MessageStyle) variable;
            synchronized (this) {
                mDirtyFlags |= 0x10000L;
            }
            notifyPropertyChanged(6);
            requestRebind();
        } else {
            handled = false;
        }
        return handled;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Copies and clears the flags under the same lock the setters use, so a change arriving
        // mid-bind sets fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        MessageCellItem viewModel = this.viewModel;
        MessageStyle footerModel = this.footerModel;
        float actionIconRotation = 0.0F;
        // Constant true used in the hasMedia choice when a local media URI is present.
        boolean defaultTrue = true;
        ReplyClickListener replyListener;
        ContactProfile contact;
        boolean primary;
        String caption;
        int paddingStart;
        IconType actionIcon;
        String badgeText;
        float dividerWeight;
        int bodyTextWidth;
        boolean statusLayoutVisible;
        String messageText;
        boolean hasMediaUri;
        int hasContact;
        boolean dateHeaderVisible;
        boolean hasBodyText;
        boolean subtitleVisible;
        boolean hasImageUrl;
        String footerText;
        Integer bubbleBackground;
        int maxLines;
        String thumbnailUrl;
        TextStyle badgeTextStyle;
        GestureDetector.SimpleOnGestureListener gestureListener;
        OpenClickListener openListener;
        DownloadClickListener downloadListener;
        int bubbleWidth;
        String imageUrl;
        String bodyText;
        boolean hasMessageText;
        boolean avatarVisible;
        LayoutListener textFormatter;
        ForwardClickListener forwardListener;
        Uri mediaUri;
        ShareClickListener shareListener;
        boolean actionIconVisible;
        TextStyle messageTextStyle;
        TextStyle subtitleTextStyle;
        boolean hasMetadata;
        boolean hasThumbnail;
        // Mask 0x3fffd covers every bit up to 0x20000 except bit 1, the included header's. A
        // header-only change skips all value computation and leaves this binding's views
        // untouched; only executeBindingsOn runs at the end.
        if ((0x3fffdL & dirtyFlags) != 0L) {
            // Bits 0x8000 (viewModel) and 0x20000 (invalidate all): the listeners, URIs, texts and
            // card styles below depend only on the viewModel.
            long itemDirty = dirtyFlags & 0x28000L;
            if (itemDirty != 0L) {
                Map<String, Object> metadata;
                CardStyle cardStyle;
                if (viewModel != null) {
                    gestureListener = viewModel.gestureListener;
                    // The same listener instance is kept across passes and only its value is
                    // pointed at the current viewModel, so views keep one listener object while
                    // the bound item changes.
                    openListener = mViewModelOnImageViewClick;
                    if (openListener == null) {
                        openListener = new OpenClickListener();
                        mViewModelOnImageViewClick = openListener;
                    }
                    openListener.value = viewModel;
                    mediaUri = viewModel.getLocalImageUri();
                    forwardListener = mViewModelOnSwipeLeft;
                    if (forwardListener == null) {
                        forwardListener = new ForwardClickListener();
                        mViewModelOnSwipeLeft = forwardListener;
                    }
                    forwardListener.value = viewModel;
                    // footerText comes from getRepliesButtonLabel and messageText from
                    // replyToText; both go to text views in the viewModel apply block.
                    footerText = viewModel.getRepliesButtonLabel();
                    metadata = viewModel.replyToMessage;
                    replyListener = mViewModelOnSwipeRight;
                    if (replyListener == null) {
                        replyListener = new ReplyClickListener();
                        mViewModelOnSwipeRight = replyListener;
                    }
                    replyListener.value = viewModel;
                    textFormatter = viewModel.actionListener;
                    caption = viewModel.getFormattedTime();
                    shareListener = this.mViewModelOnHeaderViewClick;
                    if (shareListener == null) {
                        shareListener = new ShareClickListener();
                        this.mViewModelOnHeaderViewClick = shareListener;
                    }
                    shareListener.value = viewModel;
                    messageText = viewModel.replyToText;
                    downloadListener = this.mViewModelOnAvatarViewClick;
                    if (downloadListener == null) {
                        downloadListener = new DownloadClickListener();
                        this.mViewModelOnAvatarViewClick = downloadListener;
                    }
                    downloadListener.value = viewModel;
                    cardStyle = viewModel.getStyleSpec();
                } else {
                    // With no viewModel every derived value is null, so the views below receive
                    // null listeners, texts and styles.
                    downloadListener = null;
                    messageText = null;
                    textFormatter = null;
                    gestureListener = null;
                    openListener = null;
                    mediaUri = null;
                    forwardListener = null;
                    footerText = null;
                    metadata = null;
                    replyListener = null;
                    caption = null;
                    shareListener = null;
                    cardStyle = null;
                }
                if (mediaUri != null) {
                    hasMediaUri = true;
                } else {
                    hasMediaUri = false;
                }
                // hasMetadata reflects whether replyToMessage is non-null and drives the
                // visibility of both dividerView and badgeLayout.
                if (metadata != null) {
                    hasMetadata = true;
                } else {
                    hasMetadata = false;
                }
                // hasMessageText is true when replyToText is non-null; an empty string still
                // counts as present and keeps messageTextView visible.
                hasMessageText = messageText != null;
                // Records in the local flags whether mediaUri was present (0x2000000) or absent
                // (0x1000000).
                if (itemDirty != 0L) {
                    dirtyFlags |= hasMediaUri ? 33554432L : 16777216L;
                }
                // The three text styles come from the viewModel's CardStyle. With no style spec
                // they are null, and applyTextStyle receives null.
                if (cardStyle != null) {
                    badgeTextStyle = cardStyle.createTitleTextStyle();
                    messageTextStyle = cardStyle.createBodyStyle();
                    subtitleTextStyle = cardStyle.createAuthorStyle();
                } else {
                    badgeTextStyle = null;
                    subtitleTextStyle = null;
                    messageTextStyle = null;
                }
            } else {
                downloadListener = null;
                messageText = null;
                textFormatter = null;
                gestureListener = null;
                openListener = null;
                mediaUri = null;
                forwardListener = null;
                footerText = null;
                hasMetadata = false;
                replyListener = null;
                caption = null;
                shareListener = null;
                hasMediaUri = false;
                hasMessageText = false;
                badgeTextStyle = null;
                subtitleTextStyle = null;
                messageTextStyle = null;
            }
            // Each LiveData block follows one pattern. It runs when its own bit, the viewModel bit
            // or the invalidate-all bit is set. It re-registers observation at its slot, with null
            // dropping it when there is no viewModel, so a later change comes back through
            // onFieldChange with that slot id. It then reads the current value, and safeUnbox
            // turns a null into 0, false or 0.0F.
            if ((dirtyFlags & 0x28001L) != 0L) {
                LiveData<Integer> liveData;
                if (viewModel != null) {
                    liveData = viewModel.timeVisibility;
                } else {
                    liveData = null;
                }
                updateLiveDataRegistration(0, liveData);
                // paddingStart is read from viewModel.timeVisibility; a missing LiveData or null
                // value gives 0.
                paddingStart = ViewDataBinding.safeUnbox(liveData != null ? liveData.getValue() : null);
            } else {
                paddingStart = 0;
            }
            // Bit 0x10000 is included here because the bodyTextStyle choice made from primary also
            // needs the footerModel.
            long modelsDirty = dirtyFlags & 0x38000L;
            if (modelsDirty != 0L) {
                if (viewModel != null) {
                    primary = viewModel.isSpecialText;
                    imageUrl = viewModel.getImageUrl();
                    contact = viewModel.user;
                    actionIcon = viewModel.arrowIcon;
                    thumbnailUrl = viewModel.getFirstImageUrl();
                } else {
                    actionIcon = null;
                    primary = false;
                    imageUrl = null;
                    contact = null;
                    thumbnailUrl = null;
                }
                // Records primary in the local flags: 0x200000 when true and 0x100000 when false.
                // These bits later decide which footerModel text style is built.
                if (modelsDirty != 0L) {
                    if (primary) {
                        dirtyFlags |= 0x200000L;
                    } else {
                        dirtyFlags |= 0x100000L;
                    }
                }
                // hasImageUrl and hasThumbnail are derived only when the viewModel side is dirty.
                // On a footerModel-only change they stay false, but the views that use them are
                // not touched in that pass either.
                long itemChanged = dirtyFlags & 0x28000L;
                if (itemChanged != 0L) {
                    if (imageUrl != null) {
                        hasImageUrl = true;
                    } else {
                        hasImageUrl = false;
                    }
                    // hasThumbnail follows getFirstImageUrl being non-null and controls both
                    // thumbnailSpacer and iconView visibility.
                    hasThumbnail = thumbnailUrl != null;
                    if (itemChanged != 0L) {
                        dirtyFlags |= hasImageUrl ? 8388608L : 4194304L;
                    }
                } else {
                    hasImageUrl = false;
                    hasThumbnail = false;
                }
                if (contact != null) {
                    hasContact = 1;
                } else {
                    hasContact = 0;
                }
                // 0x80000/0x40000 (contact present/absent) is set only for viewModel changes and
                // gates fullName. 0x8000000/0x4000000 is set for either model and gates the avatar
                // picture.
                if ((dirtyFlags & 0x28000L) != 0L) {
                    if (hasContact != 0) {
                        dirtyFlags |= 0x80000L;
                    } else {
                        dirtyFlags |= 0x40000L;
                    }
                }
                if ((dirtyFlags & 0x38000L) != 0L) {
                    if (hasContact != 0) {
                        dirtyFlags |= 0x8000000L;
                    } else {
                        dirtyFlags |= 0x4000000L;
                    }
                }
            } else {
                actionIcon = null;
                primary = false;
                hasContact = 0;
                imageUrl = null;
                contact = null;
                thumbnailUrl = null;
                hasImageUrl = false;
                hasThumbnail = false;
            }
            if ((dirtyFlags & 0x28004L) != 0L) {
                LiveData<String> liveData;
                if (viewModel != null) {
                    liveData = viewModel.originalSenderName;
                } else {
                    liveData = null;
                }
                updateLiveDataRegistration(2, liveData);
                if (liveData != null) {
                    badgeText = liveData.getValue();
                } else {
                    badgeText = null;
                }
            } else {
                badgeText = null;
            }
            if ((dirtyFlags & 0x28008L) != 0L) {
                LiveData<Integer> liveData;
                if (viewModel != null) {
                    liveData = viewModel.contentPaddingEnd;
                } else {
                    liveData = null;
                }
                updateLiveDataRegistration(3, liveData);
                bubbleWidth = ViewDataBinding.safeUnbox(liveData != null ? liveData.getValue() : null);
            } else {
                bubbleWidth = 0;
            }
            if ((dirtyFlags & 0x28010L) != 0L) {
                LiveData liveData;
                if (viewModel != null) {
                    liveData = viewModel.isPending;
                } else {
                    liveData = null;
                }
                updateLiveDataRegistration(4, liveData);
                // The raw LiveData value is cast to Boolean, which throws if the field holds
                // another type.
                avatarVisible = ViewDataBinding.safeUnbox(liveData != null ? (Boolean) liveData.getValue() : null);
            } else {
                avatarVisible = false;
            }
            if ((dirtyFlags & 0x28020L) != 0L) {
                LiveData<Float> liveData;
                if (viewModel != null) {
                    liveData = viewModel.replyOpacity;
                } else {
                    liveData = null;
                }
                updateLiveDataRegistration(5, liveData);
                dividerWeight = ViewDataBinding.safeUnbox(liveData != null ? liveData.getValue() : null);
            } else {
                dividerWeight = 0.0F;
            }
            if ((dirtyFlags & 0x28040L) != 0L) {
                LiveData liveData;
                if (viewModel != null) {
                    liveData = viewModel.isHighlighted;
                } else {
                    liveData = null;
                }
                updateLiveDataRegistration(6, liveData);
                dateHeaderVisible = ViewDataBinding.safeUnbox(liveData != null ? (Boolean) liveData.getValue() : null);
            } else {
                dateHeaderVisible = false;
            }
            if ((dirtyFlags & 0x28080L) != 0L) {
                LiveData<String> liveData;
                if (viewModel != null) {
                    liveData = viewModel.conversationTitle;
                } else {
                    liveData = null;
                }
                updateLiveDataRegistration(7, liveData);
                if (liveData != null) {
                    bodyText = liveData.getValue();
                } else {
                    bodyText = null;
                }
                // hasBodyText is true for any non-null conversationTitle, including an empty
                // string.
                if (bodyText != null) {
                    hasBodyText = true;
                } else {
                    hasBodyText = false;
                }
            } else {
                bodyText = null;
                hasBodyText = false;
            }
            // Kept as a nullable Integer rather than unboxed, so a missing value reaches
            // setBackgroundResource as null instead of 0.
            if ((dirtyFlags & 0x28100L) != 0L) {
                LiveData<Integer> liveData;
                if (viewModel != null) {
                    liveData = viewModel.contentPaddingStart;
                } else {
                    liveData = null;
                }
                updateLiveDataRegistration(8, liveData);
                if (liveData != null) {
                    bubbleBackground = liveData.getValue();
                } else {
                    bubbleBackground = null;
                }
            } else {
                bubbleBackground = null;
            }
            if ((dirtyFlags & 0x28200L) != 0L) {
                LiveData liveData;
                if (viewModel != null) {
                    liveData = viewModel.maxLines;
                } else {
                    liveData = null;
                }
                updateLiveDataRegistration(9, liveData);
                maxLines = ViewDataBinding.safeUnbox(liveData != null ? (Integer) liveData.getValue() : null);
            } else {
                maxLines = 0;
            }
            if ((dirtyFlags & 0x28400L) != 0L) {
                LiveData<Float> liveData;
                if (viewModel != null) {
                    liveData = viewModel.arrowAngle;
                } else {
                    liveData = null;
                }
                updateLiveDataRegistration(10, liveData);
                // No else branch is needed: actionIconRotation already starts at 0.0F from its
                // declaration.
                actionIconRotation = ViewDataBinding.safeUnbox(liveData != null ? liveData.getValue() : null);
            }
            if ((dirtyFlags & 0x28800L) != 0L) {
                LiveData<Integer> liveData;
                if (viewModel != null) {
                    liveData = viewModel.avatarVisibility;
                } else {
                    liveData = null;
                }
                updateLiveDataRegistration(11, liveData);
                bodyTextWidth = ViewDataBinding.safeUnbox(liveData != null ? liveData.getValue() : null);
            } else {
                bodyTextWidth = 0;
            }
            if ((dirtyFlags & 0x29000L) != 0L) {
                LiveData liveData;
                if (viewModel != null) {
                    liveData = viewModel.isLoadingAttachments;
                } else {
                    liveData = null;
                }
                updateLiveDataRegistration(12, liveData);
                actionIconVisible = ViewDataBinding.safeUnbox(liveData != null ? (Boolean) liveData.getValue() : null);
            } else {
                actionIconVisible = false;
            }
            if ((dirtyFlags & 0x2a000L) != 0L) {
                LiveData liveData;
                if (viewModel != null) {
                    liveData = viewModel.isVisible;
                } else {
                    liveData = null;
                }
                updateLiveDataRegistration(13, liveData);
                subtitleVisible = ViewDataBinding.safeUnbox(liveData != null ? (Boolean) liveData.getValue() : null);
            } else {
                subtitleVisible = false;
            }
            if ((dirtyFlags & 0x2c000L) != 0L) {
                LiveData<Boolean> liveData;
                if (viewModel != null) {
                    liveData = viewModel.isSelectedMessage;
                } else {
                    liveData = null;
                }
                updateLiveDataRegistration(14, liveData);
                statusLayoutVisible = ViewDataBinding.safeUnbox(liveData != null ? liveData.getValue() : null);
            } else {
                statusLayoutVisible = false;
            }
        } else {
            // Nothing relevant is dirty (only the header bit, or none), so every value gets a
            // default. None of them is applied, because every apply mask below also fails.
            actionIconRotation = 0.0F;
            dividerWeight = 0.0F;
            subtitleTextStyle = null;
            paddingStart = 0;
            gestureListener = null;
            hasThumbnail = false;
            openListener = null;
            downloadListener = null;
            shareListener = null;
            mediaUri = null;
            messageTextStyle = null;
            hasMetadata = false;
            replyListener = null;
            maxLines = 0;
            subtitleVisible = false;
            statusLayoutVisible = false;
            actionIconVisible = false;
            dateHeaderVisible = false;
            avatarVisible = false;
            bubbleBackground = null;
            bubbleWidth = 0;
            hasBodyText = false;
            bodyText = null;
            bodyTextWidth = 0;
            contact = null;
            badgeTextStyle = null;
            footerText = null;
            forwardListener = null;
            messageText = null;
            primary = false;
            hasMediaUri = false;
            imageUrl = null;
            textFormatter = null;
            hasContact = 0;
            hasImageUrl = false;
            hasMessageText = false;
            thumbnailUrl = null;
            badgeText = null;
            caption = null;
            actionIcon = null;
        }
        long modelsDirty = dirtyFlags & 0x38000L;
        int placeholderColor;
        int secondaryBubbleColor;
        IconType statusIcon;
        TextStyle footerTextStyle;
        TextStyle captionTextStyle;
        int dividerColor;
        LocalImageResource avatarPlaceholder;
        int iconColor;
        if (modelsDirty != 0L) {
            // The footer text styles, the two bubble colours and statusIcon need the footerModel
            // or invalidate-all bit and a non-null footerModel. Otherwise they fall back to null
            // and 0, and those defaults are still what the footer apply block receives.
            if ((dirtyFlags & 0x30000L) != 0L && footerModel != null) {
                footerTextStyle = footerModel.createAuthorStyle();
                secondaryBubbleColor = footerModel.resolveColor(StyleAttribute.MESSAGE_SECONDARY_BUBBLE_BACKGROUND_COLOR);
                dividerColor = footerModel.resolveColor(StyleAttribute.MESSAGE_SECONDARY_BUBBLE_HIGHLIGHT_COLOR);
                captionTextStyle = footerModel.createDateStyle();
                statusIcon = footerModel.style;
            } else {
                secondaryBubbleColor = 0;
                statusIcon = null;
                footerTextStyle = null;
                captionTextStyle = null;
                dividerColor = 0;
            }
            // avatarPlaceholder, placeholderColor (read from getCornerRadius) and iconColor are
            // refreshed whenever either model is dirty, because the image loads and icons they
            // feed run under that wider mask.
            if (footerModel != null) {
                avatarPlaceholder = footerModel.getAvatarFallback();
                placeholderColor = footerModel.getCornerRadius();
                iconColor = footerModel.textColor;
            } else {
                iconColor = 0;
                avatarPlaceholder = null;
                placeholderColor = 0;
            }
        } else {
            iconColor = 0;
            dividerColor = 0;
            placeholderColor = 0;
            secondaryBubbleColor = 0;
            statusIcon = null;
            avatarPlaceholder = null;
            footerTextStyle = null;
            captionTextStyle = null;
        }
        long itemDirty = dirtyFlags & 0x28000L;
        boolean showContent;
        boolean hasMedia;
        if (itemDirty != 0L) {
            // Both flags end up true when either imageUrl or mediaUri is present. Example:
            // imageUrl null with mediaUri set gives showContent = true and hasMedia = true; both
            // absent gives false for each.
            showContent = hasImageUrl ? true : hasMediaUri;
            hasMedia = !hasMediaUri ? hasImageUrl : defaultTrue;
        } else {
            showContent = false;
            hasMedia = false;
        }
        TextStyle secondaryBodyStyle;
        // Built only when primary was false in this pass (0x100000) and a footerModel exists: the
        // body font with the secondary bubble text colour.
        if ((dirtyFlags & 0x100000L) != 0L && footerModel != null) {
            secondaryBodyStyle = footerModel.createTextStyle(StyleAttribute.BODY_FONT, StyleAttribute.MESSAGE_SECONDARY_BUBBLE_TEXT_COLOR);
        } else {
            secondaryBodyStyle = null;
        }
        // These lookups run only on the branch bits set above, so contact getters are not called
        // when contact is null.
        String fullName = (dirtyFlags & 0x80000L) != 0L && contact != null ? contact.getFullName() : null;
        String picture = (dirtyFlags & 0x8000000L) != 0L && contact != null ? contact.getPicture() : null;
        TextStyle primaryBodyStyle = (dirtyFlags & 0x200000L) != 0L && footerModel != null ? footerModel.getBubbleTextPaint() : null;
        // fullName is forced to null when the viewModel side is clean or there is no contact, so
        // subtitleView gets null text for a viewModel without a user.
        if (itemDirty == 0L || hasContact == 0) {
            fullName = null;
        }
        String avatarUrl;
        TextStyle bodyTextStyle;
        if (modelsDirty != 0L) {
            // Example: with a contact and primary true, avatarUrl is contact.getPicture() and
            // bodyTextStyle is footerModel.getBubbleTextPaint(). With primary false, bodyTextStyle
            // is the secondaryBodyStyle built above. Without a footerModel, either style choice is
            // null.
            avatarUrl = hasContact == 0 ? null : picture;
            bodyTextStyle = !primary ? secondaryBodyStyle : primaryBodyStyle;
        } else {
            bodyTextStyle = null;
            avatarUrl = null;
        }
        if ((dirtyFlags & 0x28001L) != 0L) {
            // paddingStart is in dp and converted before use; only the start edge changes.
            DataBindingPropertiesKt.setPaddingStart(contentView, paddingStart);
        }
        // Everything here depends only on the viewModel, so it runs on viewModel changes and full
        // invalidation. A click on contentView calls openMedia through ReplyClickListener, and one
        // on avatarView calls onAvatarClick through OpenClickListener. actionIconView and
        // badgeLayout share the listener that calls onToggleExpand.
        if (itemDirty != 0L) {
            DataBindingPropertiesKt.setOnClick(contentView, replyListener);
            DataBindingPropertiesKt.setVisible(contentView, showContent);
            DataBindingPropertiesKt.loadImageUri(contentView, mediaUri, null, null);
            DataBindingPropertiesKt.setGestureListener(bodyTextView, gestureListener);
            DataBindingPropertiesKt.setFullWidth(headlineView, hasMedia);
            DataBindingPropertiesKt.setOnClick(avatarView, openListener);
            DataBindingPropertiesKt.setOnClick(footerLayout, shareListener);
            // The included header receives the same viewModel; its own bindings run at the end
            // through executeBindingsOn.
            emptyStateView.setHeaderModel(viewModel);
            DataBindingPropertiesKt.setOnClick(actionIconView, downloadListener);
            DataBindingPropertiesKt.setVisible(dividerView, hasMetadata);
            DataBindingPropertiesKt.setVisible(thumbnailSpacer, hasThumbnail);
            TextViewBindingAdapter.setText(subtitleView, fullName);
            DataBindingPropertiesKt.applyTextStyle(subtitleView, subtitleTextStyle);
            DataBindingPropertiesKt.setVisible(iconView, hasThumbnail);
            DataBindingPropertiesKt.applyTextStyle(messageTextView, messageTextStyle);
            DataBindingPropertiesKt.setVisible(messageTextView, hasMessageText);
            DataBindingPropertiesKt.setFormattedText(messageTextView, messageText, textFormatter);
            DataBindingPropertiesKt.setVisible(badgeLayout, hasMetadata);
            DataBindingPropertiesKt.setOnClick(badgeLayout, downloadListener);
            DataBindingPropertiesKt.setOnClick(footerTextView, forwardListener);
            TextViewBindingAdapter.setText(footerTextView, footerText);
            DataBindingPropertiesKt.applyTextStyle(badgeView, badgeTextStyle);
            TextViewBindingAdapter.setText(captionTextView, caption);
        }
        // Runs on either model's change, because the URLs come from the viewModel while the
        // placeholder, fallback and icon colour come from the footerModel. contentView and
        // iconView share placeholderColor, and avatarView uses avatarPlaceholder as its fallback.
        if (modelsDirty != 0L) {
            DataBindingPropertiesKt.loadImageUrl(contentView, imageUrl, null, placeholderColor, null, null, false, true);
            DataBindingPropertiesKt.applyTextStyle(bodyTextView, bodyTextStyle);
            DataBindingPropertiesKt.loadImageUrl(avatarView, avatarUrl, avatarPlaceholder, null, null, null, false, false);
            DataBindingPropertiesKt.setIcon(actionIconView, actionIcon, null, iconColor);
            DataBindingPropertiesKt.loadImageUrl(iconView, thumbnailUrl, null, placeholderColor, null, null, false, true);
        }
        if ((dirtyFlags & 0x28800L) != 0L) {
            // bodyTextView's end margin comes from viewModel.avatarVisibility, and headlineView's
            // below from contentPaddingEnd; both read 0 when the value is missing.
            DataBindingPropertiesKt.setMarginEnd(bodyTextView, bodyTextWidth);
        }
        if ((dirtyFlags & 0x28080L) != 0L) {
            TextViewBindingAdapter.setText(bodyTextView, bodyText);
            DataBindingPropertiesKt.setVisible(bodyTextView, hasBodyText);
        }
        if ((dirtyFlags & 0x28008L) != 0L) {
            DataBindingPropertiesKt.setMarginEnd(headlineView, bubbleWidth);
        }
        if ((dirtyFlags & 0x30000L) != 0L) {
            // setBackgroundTintList exists only from API 21. On older builds the two tint colours
            // are not applied, while the remaining footer styling below still is.
            if (getBuildSdkInt() >= 21) {
                headlineView.setBackgroundTintList(ColorStateList.valueOf(secondaryBubbleColor));
                dividerView.setBackgroundTintList(ColorStateList.valueOf(dividerColor));
            }
            // Passing footerModel down lets the included header style itself from the same
            // MessageStyle.
            emptyStateView.setFooterModel(footerModel);
            DataBindingPropertiesKt.setIcon(statusIconView, statusIcon, null, iconColor);
            DataBindingPropertiesKt.applyTextStyle(footerTextView, footerTextStyle);
            DataBindingPropertiesKt.applyTextStyle(captionTextView, captionTextStyle);
        }
        if ((dirtyFlags & 0x28100L) != 0L) {
            DataBindingPropertiesKt.setBackgroundResource(headlineView, bubbleBackground);
        }
        if ((dirtyFlags & 0x28010L) != 0L) {
            DataBindingPropertiesKt.setVisible(avatarView, avatarVisible);
        }
        if ((dirtyFlags & 0x28040L) != 0L) {
            // The included header's root visibility follows viewModel.isHighlighted.
            DataBindingPropertiesKt.setVisible(emptyStateView.getRoot(), dateHeaderVisible);
        }
        if ((dirtyFlags & 0x28400L) != 0L) {
            DataBindingPropertiesKt.setIconRotation(actionIconView, actionIconRotation);
        }
        if ((dirtyFlags & 0x29000L) != 0L) {
            DataBindingPropertiesKt.setVisible(actionIconView, actionIconVisible);
        }
        if ((dirtyFlags & 0x2c000L) != 0L) {
            DataBindingPropertiesKt.setVisible(statusLayout, statusLayoutVisible);
        }
        if ((dirtyFlags & 0x28020L) != 0L) {
            DataBindingPropertiesKt.setOpacity(dividerView, dividerWeight);
        }
        if ((dirtyFlags & 0x2a000L) != 0L) {
            DataBindingPropertiesKt.setVisible(subtitleView, subtitleVisible);
        }
        if ((dirtyFlags & 0x28200L) != 0L) {
            // maxLines comes from viewModel.maxLines, and a null value reaches setMaxLines as 0.
            messageTextView.setMaxLines(maxLines);
        }
        if ((dirtyFlags & 0x28004L) != 0L) {
            TextViewBindingAdapter.setText(badgeView, badgeText);
        }
        // Runs the included header's pending bindings last, after it has received this pass's
        // header and footer models.
        executeBindingsOn(emptyStateView);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean handled = true;
        switch (localFieldId) {
            case 0:
                {
                    LiveData liveData = (LiveData) object;
                    if (fieldId == 0) {
                        synchronized (this) {
                            mDirtyFlags |= 1L;
                        }
                    } else {
                        handled = false;
                    }
                    return handled;
                }
            case 1:
                {
                    ItemHeaderBinding3 header = (ItemHeaderBinding3) object;
                    if (fieldId == 0) {
                        synchronized (this) {
                            mDirtyFlags |= 2L;
                        }
                    } else {
                        handled = false;
                    }
                    return handled;
                }
            case 2:
                {
                    LiveData liveData = (LiveData) object;
                    if (fieldId == 0) {
                        synchronized (this) {
                            mDirtyFlags |= 4L;
                        }
                    } else {
                        handled = false;
                    }
                    return handled;
                }
            case 3:
                {
                    LiveData liveData = (LiveData) object;
                    if (fieldId == 0) {
                        synchronized (this) {
                            mDirtyFlags |= 8L;
                        }
                    } else {
                        handled = false;
                    }
                    return handled;
                }
            case 4:
                {
                    androidx.lifecycle.MutableLiveData liveData = (androidx.lifecycle.MutableLiveData) object;
                    if (fieldId == 0) {
                        synchronized (this) {
                            mDirtyFlags |= 0x10L;
                        }
                    } else {
                        handled = false;
                    }
                    return handled;
                }
            case 5:
                {
                    LiveData liveData = (LiveData) object;
                    if (fieldId == 0) {
                        synchronized (this) {
                            mDirtyFlags |= 0x20L;
                        }
                    } else {
                        handled = false;
                    }
                    return handled;
                }
            case 6:
                {
                    androidx.lifecycle.MutableLiveData liveData = (androidx.lifecycle.MutableLiveData) object;
                    if (fieldId == 0) {
                        synchronized (this) {
                            mDirtyFlags |= 0x40L;
                        }
                    } else {
                        handled = false;
                    }
                    return handled;
                }
            case 7:
                {
                    LiveData liveData = (LiveData) object;
                    if (fieldId == 0) {
                        synchronized (this) {
                            mDirtyFlags |= 0x80L;
                        }
                    } else {
                        handled = false;
                    }
                    return handled;
                }
            case 8:
                {
                    LiveData liveData = (LiveData) object;
                    if (fieldId == 0) {
                        synchronized (this) {
                            mDirtyFlags |= 0x100L;
                        }
                    } else {
                        handled = false;
                    }
                    return handled;
                }
            case 9:
                {
                    androidx.lifecycle.MutableLiveData liveData = (androidx.lifecycle.MutableLiveData) object;
                    if (fieldId == 0) {
                        synchronized (this) {
                            mDirtyFlags |= 0x200L;
                        }
                    } else {
                        handled = false;
                    }
                    return handled;
                }
            case 10:
                {
                    LiveData liveData = (LiveData) object;
                    if (fieldId == 0) {
                        synchronized (this) {
                            mDirtyFlags |= 0x400L;
                        }
                    } else {
                        handled = false;
                    }
                    return handled;
                }
            case 11:
                {
                    LiveData liveData = (LiveData) object;
                    if (fieldId == 0) {
                        synchronized (this) {
                            mDirtyFlags |= 0x800L;
                        }
                    } else {
                        handled = false;
                    }
                    return handled;
                }
            case 12:
                {
                    androidx.lifecycle.MutableLiveData liveData = (androidx.lifecycle.MutableLiveData) object;
                    if (fieldId == 0) {
                        synchronized (this) {
                            mDirtyFlags |= 0x1000L;
                        }
                    } else {
                        handled = false;
                    }
                    return handled;
                }
            case 13:
                {
                    androidx.lifecycle.MutableLiveData liveData = (androidx.lifecycle.MutableLiveData) object;
                    if (fieldId == 0) {
                        synchronized (this) {
                            mDirtyFlags |= 0x2000L;
                        }
                    } else {
                        handled = false;
                    }
                    return handled;
                }
            case 14:
                {
                    LiveData liveData = (LiveData) object;
                    if (fieldId == 0) {
                        synchronized (this) {
                            mDirtyFlags |= 0x4000L;
                        }
                    } else {
                        handled = false;
                    }
                    return handled;
                }
            default:
                return false;
        }
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        emptyStateView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        if (emptyStateView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 131072L;
        }
        emptyStateView.invalidateAll();
        requestRebind();
    }

    /**
     * Forwards a click to value.onToggleExpand. value is assigned in executeBindings before the
     * listener is attached, so it is the viewModel of the latest bind with a non-null viewModel.
     */
    public static class DownloadClickListener implements View.OnClickListener {
        public MessageCellItem value;

        @Override
        public void onClick(View view) {
            value.onToggleExpand(view);
        }
    }

    /**
     * Forwards a click to value.onClick; attached to footerLayout.
     */
    public static class ShareClickListener implements View.OnClickListener {
        public MessageCellItem value;

        @Override
        public void onClick(View view) {
            value.onClick(view);
        }
    }

    /**
     * Forwards a click to value.openMedia; attached to contentView.
     */
    public static class ReplyClickListener implements View.OnClickListener {
        public MessageCellItem value;

        @Override
        public void onClick(View view) {
            value.openMedia(view);
        }
    }

    /**
     * Forwards a click to value.onReplyClick; attached to footerTextView.
     */
    public static class ForwardClickListener implements View.OnClickListener {
        public MessageCellItem value;

        @Override
        public void onClick(View view) {
            value.onReplyClick(view);
        }
    }

    /**
     * Forwards a click to value.onAvatarClick; attached to avatarView.
     */
    public static class OpenClickListener implements View.OnClickListener {
        public MessageCellItem value;

        @Override
        public void onClick(View view) {
            value.onAvatarClick(view);
        }
    }
}
