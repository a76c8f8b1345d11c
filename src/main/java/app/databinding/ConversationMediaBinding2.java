/*
 * Binds one chat message cell onto a bubble layout with an image, a caption, a reply preview and
 * an included header binding. The cell's content comes from a MessageCellItem, the header model,
 * and its styling from a MessageStyle, the footer model. Setting either model, or a change in one
 * of the thirteen observed values, only sets a bit in mDirtyFlags and requests a rebind.
 * executeBindings then snapshots and clears those bits, re-reads just the values whose masks
 * match, and applies them to the matching views. Clicks go through four cached listener objects
 * that are re-pointed at the current header model on every header pass.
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

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.style.CardStyle;
import app.style.IconType;
import app.style.StyleAttribute;
import app.style.TextStyle;
import app.ui.DataBindingPropertiesKt;
import app.ui.LayoutListener;
import message.MessageCellItem;
import message.MessageStyle;

import java.util.Map;

public class ConversationMediaBinding2 extends ArticleListBinding2 {
    /**
     * Header model, set through variable id 1. It may be null, in which case every derived value
     * falls back to null, zero or false and the views receive null listeners.
     */
    public message.MessageCellItem mHeaderModel;
    /**
     * Footer model, set through variable id 6. It supplies colors, text styles, the badge icon and
     * the corner value used for image loading, and it is also handed to the included binding.
     */
    public message.MessageStyle mFooterModel;

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    static {
        // Sixteen binding slots: index 0 is the root, which includes one layout whose binding
        // lands in slot 15; mapBindings resolves slots 1 to 14 as plain views.
        sIncludes = new ViewDataBinding.IncludedLayouts(16);
        sIncludes.setIncludes(0, 
            new String[] {"message_date_header"},
            new int[] {15},
            new int[] {com.ortec.ess7.R.layout.message_date_header});
    }
    // variables
    public BubbleClickListener mHeaderModelReplyClickListenerAndroidViewViewOnClickListener;
    /**
     * Listener objects are created once, on the first header pass with a non-null model, and kept
     * in these fields; later passes only reassign their target. The field holding
     * BubbleClickListener serves bottomBar, ReplyClickListener serves mboundView11,
     * HeaderClickListener serves mboundView8 and topBar, and MediaClickListener serves image.
     */
    public ReplyClickListener mHeaderModelOnReplyClickAndroidViewViewOnClickListener;
    public HeaderClickListener mHeaderModelOnClickAndroidViewViewOnClickListener;
    public MediaClickListener mHeaderModelOpenMediaAndroidViewViewOnClickListener;
    /**
     * Bits 0x1 to 0x1000 are the thirteen local fields in onFieldChange order, with 0x10 the
     * included binding. 0x2000 is the header model, 0x4000 the footer model and 0x8000
     * invalidate-all. Higher bits are set only on the local copy inside executeBindings.
     */
    public long mDirtyFlags = -1L;
    // views
    public final android.widget.LinearLayout mboundView11;
    /**
     * Views that have bindings but no field in the superclass, taken directly from their mapped
     * slots.
     */
    public final android.view.View mboundView2;
    public final android.view.View mboundView6;
    public final android.widget.ImageView mboundView8;

    /**
     * mapBindings walks the inflated root and fills a 16-slot array, including the include at slot
     * 15; the private constructor then unpacks that array.
     */
    public ConversationMediaBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, null));
    }
    private ConversationMediaBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Thirteen local fields, matching ids 0 to 12 used by onFieldChange and
        // updateLiveDataRegistration.
        super(bindingComponent, root, 13
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (app.databinding.ItemHeaderBinding3) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[14]
            , 0
            );
        // image keeps a fixed string tag, while every other bound view has its mapping tag cleared
        // to null.
        this.image.setTag("conversation_media");
        this.caption.setTag(null);
        this.panel.setTag(null);
        // Registers the include as contained in this binding before any rebind is requested.
        setContainedBinding(this.includedSection);
        this.mboundView11 = (android.widget.LinearLayout) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView2 = (android.view.View) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView6 = (android.view.View) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView8 = (android.widget.ImageView) bindings[8];
        this.mboundView8.setTag(null);
        this.bottomBar.setTag(null);
        this.thumbnail.setTag(null);
        this.date.setTag(null);
        this.topBar.setTag(null);
        this.badge.setTag(null);
        this.author.setTag(null);
        this.category.setTag(null);
        this.readTime.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings reads and applies every value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR. Every mask that executeBindings tests for
                // model data includes 0x8000, so any finer pending bits would be redundant.
                mDirtyFlags = 0x8000L;
        }
        includedSection.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the include also counts, because executeBindingsOn(includedSection) runs
        // on every pass.
        if (includedSection.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    // variable id 1 is the header model, 6 the footer model
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Ids 1 and 6 store their model, set bit 0x2000 or 0x4000 and request a rebind; a value of
        // the wrong type fails on the cast.
        if (1 == variableId) {
            this.mHeaderModel = (message.MessageCellItem) variable;
            synchronized(this) {
                mDirtyFlags |= 0x2000L;
            }
            notifyPropertyChanged(1);
            requestRebind();
        }
        else if (6 == variableId) {
            this.mFooterModel = (message.MessageStyle) variable;
            synchronized(this) {
                mDirtyFlags |= 0x4000L;
            }
            notifyPropertyChanged(6);
            requestRebind();
        }
        else {
            // Any other id reports false, so the caller knows this binding has no such variable.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes a change for local field ids 0 to 12 to the handler that sets that field's bit;
        // unknown ids return false and leave the flags untouched.
        switch (localFieldId) {
            case 0 :
                return onChangeHeaderModelConversationTitle((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeHeaderModelTimeVisibility((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeHeaderModelContentPaddingStart((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 3 :
                // The MutableLiveData type is used as cast here; executeBindings reads its value through a
                // raw LiveData and casts to Integer.
                return onChangeHeaderModelMaxLines((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 4 :
                return onChangeIncludedSection((app.databinding.ItemHeaderBinding3) object, fieldId);
            case 5 :
                return onChangeHeaderModelOriginalSenderName((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeHeaderModelArrowAngle((androidx.lifecycle.LiveData<java.lang.Float>) object, fieldId);
            case 7 :
                return onChangeHeaderModelAvatarVisibility((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 8 :
                return onChangeHeaderModelIsLoadingAttachments((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 9 :
                return onChangeHeaderModelContentPaddingEnd((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 10 :
                return onChangeHeaderModelReplyOpacity((androidx.lifecycle.LiveData<java.lang.Float>) object, fieldId);
            case 11 :
                return onChangeHeaderModelIsSelectedMessage((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 12 :
                return onChangeHeaderModelIsHighlighted((androidx.lifecycle.MutableLiveData) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0, a change of the whole observed value, sets the bit and returns true to
     * request a rebind; other field ids are ignored. The twelve handlers below follow the same
     * pattern, each with its own bit.
     */
    private boolean onChangeHeaderModelConversationTitle(androidx.lifecycle.LiveData<java.lang.String> HeaderModelConversationTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHeaderModelTimeVisibility(androidx.lifecycle.LiveData<java.lang.Integer> HeaderModelTimeVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHeaderModelContentPaddingStart(androidx.lifecycle.LiveData<java.lang.Integer> HeaderModelContentPaddingStart, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHeaderModelMaxLines(androidx.lifecycle.MutableLiveData HeaderModelMaxLines, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 is left out of the 0xffef mask in executeBindings, so a change inside the include
     * recomputes nothing here; only the closing executeBindingsOn(includedSection) does work.
     */
    private boolean onChangeIncludedSection(app.databinding.ItemHeaderBinding3 IncludedSection, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHeaderModelOriginalSenderName(androidx.lifecycle.LiveData<java.lang.String> HeaderModelOriginalSenderName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHeaderModelArrowAngle(androidx.lifecycle.LiveData<java.lang.Float> HeaderModelArrowAngle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHeaderModelAvatarVisibility(androidx.lifecycle.LiveData<java.lang.Integer> HeaderModelAvatarVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHeaderModelIsLoadingAttachments(androidx.lifecycle.MutableLiveData HeaderModelIsLoadingAttachments, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHeaderModelContentPaddingEnd(androidx.lifecycle.LiveData<java.lang.Integer> HeaderModelContentPaddingEnd, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHeaderModelReplyOpacity(androidx.lifecycle.LiveData<java.lang.Float> HeaderModelReplyOpacity, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHeaderModelIsSelectedMessage(androidx.lifecycle.LiveData<java.lang.Boolean> HeaderModelIsSelectedMessage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHeaderModelIsHighlighted(androidx.lifecycle.MutableLiveData HeaderModelIsHighlighted, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Taking and clearing the flags together means a change that arrives during this pass sets
        // fresh bits and schedules another rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Both models are copied into locals, so the whole pass works on one consistent pair even
        // if a setter runs meanwhile.
        MessageCellItem headerModel = mHeaderModel;
        MessageStyle footerModel = mFooterModel;
        float replyOpacity = 0.0F;
        boolean hasImageUrl;
        boolean isSpecialText;
        TextStyle titleStyle;
        String repliesButtonLabel;
        String formattedTime;
        boolean hasConversationTitle;
        String imageUrl;
        IconType arrowIcon;
        String firstImageUrl;
        boolean hasFirstImageUrl;
        int contentPaddingEnd;
        boolean isHighlighted;
        boolean hasReplyToMessage;
        String replyText;
        ReplyClickListener replyClickListener;
        LayoutListener actionListener;
        int timeVisibility;
        Integer contentPaddingStart;
        String originalSenderName;
        int avatarVisibility;
        String conversationTitle;
        boolean isLoadingAttachments;
        MediaClickListener mediaClickListener;
        GestureDetector.SimpleOnGestureListener gestureListener;
        float arrowAngle;
        boolean isSelectedMessage;
        Uri localImageUri;
        int maxLines;
        boolean hasLocalImage;
        boolean hasReplyText;
        TextStyle bodyStyle;
        BubbleClickListener bubbleClickListener;
        HeaderClickListener headerClickListener;

        // Each value below is computed only when a bit it depends on is set. The else branches
        // fill placeholders that are not applied, because every apply block later tests a mask no
        // wider than the one its values were computed under.
        if ((dirtyFlags & 0xffefL) != 0L) {
            // 0xa000 means the header model was set or everything was invalidated; only then are
            // the plain header fields, listeners and card styles re-read.
            long headerFlags = dirtyFlags & 0xa000L;
            if (headerFlags != 0L) {
                Map<String, Object> replyToMessage;
                CardStyle cardStyle;
                if (headerModel != null) {
                    gestureListener = headerModel.gestureListener;
                    localImageUri = headerModel.getLocalImageUri();
                    // The cached listener is reused when present, so rebinding a recycled cell
                    // allocates nothing new; its target is updated right after.
                    bubbleClickListener = mHeaderModelReplyClickListenerAndroidViewViewOnClickListener;
                    if (bubbleClickListener == null) {
                        bubbleClickListener = new BubbleClickListener();
                        mHeaderModelReplyClickListenerAndroidViewViewOnClickListener = bubbleClickListener;
                    }
                    bubbleClickListener.target = headerModel;
                    replyText = headerModel.replyToText;
                    replyClickListener = mHeaderModelOnReplyClickAndroidViewViewOnClickListener;
                    if (replyClickListener == null) {
                        replyClickListener = new ReplyClickListener();
                        mHeaderModelOnReplyClickAndroidViewViewOnClickListener = replyClickListener;
                    }
                    replyClickListener.target = headerModel;
                    headerClickListener = mHeaderModelOnClickAndroidViewViewOnClickListener;
                    if (headerClickListener == null) {
                        headerClickListener = new HeaderClickListener();
                        mHeaderModelOnClickAndroidViewViewOnClickListener = headerClickListener;
                    }
                    headerClickListener.target = headerModel;
                    repliesButtonLabel = headerModel.getRepliesButtonLabel();
                    replyToMessage = headerModel.replyToMessage;
                    cardStyle = headerModel.getStyleSpec();
                    mediaClickListener = mHeaderModelOpenMediaAndroidViewViewOnClickListener;
                    if (mediaClickListener == null) {
                        mediaClickListener = new MediaClickListener();
                        mHeaderModelOpenMediaAndroidViewViewOnClickListener = mediaClickListener;
                    }
                    mediaClickListener.target = headerModel;
                    actionListener = headerModel.actionListener;
                    formattedTime = headerModel.getFormattedTime();
                }
                else {
                    // With no header model every header value is null, so the views receive null
                    // listeners and text, and the cached listener objects stay unattached with
                    // their previous target.
                    actionListener = null;
                    formattedTime = null;
                    replyToMessage = null;
                    mediaClickListener = null;
                    bubbleClickListener = null;
                    gestureListener = null;
                    replyText = null;
                    replyClickListener = null;
                    headerClickListener = null;
                    repliesButtonLabel = null;
                    localImageUri = null;
                    cardStyle = null;
                }
                // These presence tests drive visibility. For example, a replyText of "Hi" makes
                // hasReplyText true and shows date; a null replyToMessage hides mboundView2 and
                // topBar.
                hasLocalImage = localImageUri != null;
                hasReplyText = replyText != null;
                hasReplyToMessage = replyToMessage != null;
                if (headerFlags != 0L) {
                    dirtyFlags |= hasLocalImage ? 0x200000L : 0x100000L;
                }
                // Both text styles come from the header model's style spec; without a spec, both
                // are null.
                if (cardStyle != null) {
                    titleStyle = cardStyle.createTitleTextStyle();
                    bodyStyle = cardStyle.createBodyStyle();
                }
                else {
                    titleStyle = null;
                    bodyStyle = null;
                }
            }
            else {
                // The header fields are unchanged on this pass; these nulls are not applied,
                // because the header apply block also requires 0xa000.
                actionListener = null;
                formattedTime = null;
                titleStyle = null;
                hasReplyToMessage = false;
                mediaClickListener = null;
                bubbleClickListener = null;
                gestureListener = null;
                replyText = null;
                replyClickListener = null;
                headerClickListener = null;
                repliesButtonLabel = null;
                localImageUri = null;
                bodyStyle = null;
                hasLocalImage = false;
                hasReplyText = false;
            }
            // Example: only the conversation title changed, so dirtyFlags is 0x1. That passes
            // 0xffef, headerFlags is 0, this block re-reads the title, and the only views touched
            // are the caption's text and visibility.
            if ((dirtyFlags & 0xa001L) != 0L) {
                LiveData<String> headerModelConversationTitle = headerModel != null ? headerModel.conversationTitle : null;
                // Re-registers local field 0 on the current model's LiveData. When the header
                // model is replaced, observation moves to the new object; null stops observing.
                updateLiveDataRegistration(0, headerModelConversationTitle);
                conversationTitle = headerModelConversationTitle != null ? headerModelConversationTitle.getValue() : null;
                hasConversationTitle = conversationTitle != null;
            }
            else {
                hasConversationTitle = false;
                conversationTitle = null;
            }
            if ((dirtyFlags & 0xa002L) != 0L) {
                LiveData<Integer> headerModelTimeVisibility = headerModel != null ? headerModel.timeVisibility : null;
                updateLiveDataRegistration(1, headerModelTimeVisibility);
                // safeUnbox turns a null value into 0, so a model whose timeVisibility holds no
                // value yields 0.
                timeVisibility = ViewDataBinding.safeUnbox(headerModelTimeVisibility != null ? headerModelTimeVisibility.getValue() : null);
            }
            else {
                timeVisibility = 0;
            }
            if ((dirtyFlags & 0xa004L) != 0L) {
                LiveData<Integer> headerModelContentPaddingStart = headerModel != null ? headerModel.contentPaddingStart : null;
                updateLiveDataRegistration(2, headerModelContentPaddingStart);
                contentPaddingStart = headerModelContentPaddingStart != null ? headerModelContentPaddingStart.getValue() : null;
            }
            else {
                contentPaddingStart = null;
            }
            if ((dirtyFlags & 0xa008L) != 0L) {
                LiveData headerModelMaxLines = headerModel != null ? headerModel.maxLines : null;
                updateLiveDataRegistration(3, headerModelMaxLines);
                maxLines = ViewDataBinding.safeUnbox(headerModelMaxLines != null ? (Integer) headerModelMaxLines.getValue() : null);
            }
            else {
                maxLines = 0;
            }
            // 0xe000 covers the header, the footer or invalidate-all. These four header fields are
            // applied together with footer values in the style block, so a footer-only change
            // re-reads them too.
            long styleFlags = dirtyFlags & 0xe000L;
            if (styleFlags != 0L) {
                if (headerModel != null) {
                    isSpecialText = headerModel.isSpecialText;
                    imageUrl = headerModel.getImageUrl();
                    arrowIcon = headerModel.arrowIcon;
                    firstImageUrl = headerModel.getFirstImageUrl();
                }
                else {
                    isSpecialText = false;
                    imageUrl = null;
                    arrowIcon = null;
                    firstImageUrl = null;
                }
                if (styleFlags != 0L) {
                    // Records which caption style was chosen in the local flags: 0x20000 selects
                    // the footer's bubble text paint, 0x10000 the body-font style built further
                    // down.
                    if (isSpecialText) {
                        dirtyFlags |= 0x20000L;
                    }
                    else {
                        dirtyFlags |= 0x10000L;
                    }
                }
                // Image presence is re-evaluated only when the header itself may have changed, not
                // on a footer-only pass.
                long imageFlags = dirtyFlags & 0xa000L;
                if (imageFlags != 0L) {
                    hasImageUrl = imageUrl != null;
                    hasFirstImageUrl = firstImageUrl != null;
                    if (imageFlags != 0L) {
                        dirtyFlags |= hasImageUrl ? 0x80000L : 0x40000L;
                    }
                }
                else {
                    hasImageUrl = false;
                    hasFirstImageUrl = false;
                }
            }
            else {
                isSpecialText = false;
                imageUrl = null;
                arrowIcon = null;
                firstImageUrl = null;
                hasImageUrl = false;
                hasFirstImageUrl = false;
            }
            if ((dirtyFlags & 0xa020L) != 0L) {
                LiveData<String> headerModelOriginalSenderName = headerModel != null ? headerModel.originalSenderName : null;
                updateLiveDataRegistration(5, headerModelOriginalSenderName);
                originalSenderName = headerModelOriginalSenderName != null ? headerModelOriginalSenderName.getValue() : null;
            }
            else {
                originalSenderName = null;
            }
            if ((dirtyFlags & 0xa040L) != 0L) {
                LiveData<Float> headerModelArrowAngle = headerModel != null ? headerModel.arrowAngle : null;
                updateLiveDataRegistration(6, headerModelArrowAngle);
                arrowAngle = ViewDataBinding.safeUnbox(headerModelArrowAngle != null ? headerModelArrowAngle.getValue() : null);
            }
            else {
                arrowAngle = 0.0F;
            }
            if ((dirtyFlags & 0xa080L) != 0L) {
                LiveData<Integer> headerModelAvatarVisibility = headerModel != null ? headerModel.avatarVisibility : null;
                updateLiveDataRegistration(7, headerModelAvatarVisibility);
                avatarVisibility = ViewDataBinding.safeUnbox(headerModelAvatarVisibility != null ? headerModelAvatarVisibility.getValue() : null);
            }
            else {
                avatarVisibility = 0;
            }
            if ((dirtyFlags & 0xa100L) != 0L) {
                LiveData headerModelIsLoadingAttachments = headerModel != null ? headerModel.isLoadingAttachments : null;
                updateLiveDataRegistration(8, headerModelIsLoadingAttachments);
                isLoadingAttachments = ViewDataBinding.safeUnbox(headerModelIsLoadingAttachments != null ? (Boolean) headerModelIsLoadingAttachments.getValue() : null);
            }
            else {
                isLoadingAttachments = false;
            }
            if ((dirtyFlags & 0xa200L) != 0L) {
                LiveData<Integer> headerModelContentPaddingEnd = headerModel != null ? headerModel.contentPaddingEnd : null;
                updateLiveDataRegistration(9, headerModelContentPaddingEnd);
                contentPaddingEnd = ViewDataBinding.safeUnbox(headerModelContentPaddingEnd != null ? headerModelContentPaddingEnd.getValue() : null);
            }
            else {
                contentPaddingEnd = 0;
            }
            // replyOpacity has no else branch; it keeps its 0.0F initial value, which is applied
            // only when 0xa400 matched here.
            if ((dirtyFlags & 0xa400L) != 0L) {
                LiveData<Float> headerModelReplyOpacity = headerModel != null ? headerModel.replyOpacity : null;
                updateLiveDataRegistration(10, headerModelReplyOpacity);
                replyOpacity = ViewDataBinding.safeUnbox(headerModelReplyOpacity != null ? headerModelReplyOpacity.getValue() : null);
            }
            if ((dirtyFlags & 0xa800L) != 0L) {
                LiveData<Boolean> headerModelIsSelectedMessage = headerModel != null ? headerModel.isSelectedMessage : null;
                updateLiveDataRegistration(11, headerModelIsSelectedMessage);
                isSelectedMessage = ViewDataBinding.safeUnbox(headerModelIsSelectedMessage != null ? headerModelIsSelectedMessage.getValue() : null);
            }
            else {
                isSelectedMessage = false;
            }
            // 0xb000 adds the isHighlighted bit 0x1000 to header-or-invalidate; the result drives
            // the visibility of the included binding's root.
            if ((dirtyFlags & 0xb000L) != 0L) {
                LiveData headerModelIsHighlighted = headerModel != null ? headerModel.isHighlighted : null;
                updateLiveDataRegistration(12, headerModelIsHighlighted);
                isHighlighted = ViewDataBinding.safeUnbox(headerModelIsHighlighted != null ? (Boolean) headerModelIsHighlighted.getValue() : null);
            }
            else {
                isHighlighted = false;
            }
        }
        else {
            arrowAngle = 0.0F;
            replyOpacity = 0.0F;
            localImageUri = null;
            hasReplyText = false;
            hasFirstImageUrl = false;
            replyClickListener = null;
            gestureListener = null;
            mediaClickListener = null;
            bodyStyle = null;
            bubbleClickListener = null;
            headerClickListener = null;
            timeVisibility = 0;
            hasReplyToMessage = false;
            originalSenderName = null;
            maxLines = 0;
            isLoadingAttachments = false;
            isSelectedMessage = false;
            isHighlighted = false;
            contentPaddingStart = null;
            contentPaddingEnd = 0;
            conversationTitle = null;
            avatarVisibility = 0;
            hasLocalImage = false;
            actionListener = null;
            replyText = null;
            hasImageUrl = false;
            isSpecialText = false;
            repliesButtonLabel = null;
            titleStyle = null;
            formattedTime = null;
            imageUrl = null;
            arrowIcon = null;
            hasConversationTitle = false;
            firstImageUrl = null;
        }
        // styleDirty uses the 0xe000 mask: header, footer or invalidate-all.
        long styleDirty = dirtyFlags & 0xe000L;
        int imageSize;
        int footerModelSecondaryBackgroundColor;
        int bubbleBackgroundColor;
        IconType footerModelStyle;
        TextStyle authorStyle;
        TextStyle readTimeStyle;
        int iconColor;
        // The labeled block lets the footer path keep its five computed values by jumping past the
        // zeroing at its end; every other path falls through and zeros them.
        footerValues: {
            if (styleDirty != 0L) {
                if (footerModel != null) {
                    // imageSize and iconColor are read on any style pass, because image loading
                    // and the arrow icon need them even when only the header changed; with a null
                    // footer both are 0.
                    imageSize = footerModel.getCornerRadius();
                    iconColor = footerModel.textColor;
                }
                else {
                    iconColor = 0;
                    imageSize = 0;
                }
                // The footer's colors and styles are needed only when the footer changed or
                // everything was invalidated (0xc000). With a null footer this step is skipped and
                // the values end up zeroed.
                if ((dirtyFlags & 0xc000L) != 0L && footerModel != null) {
                    authorStyle = footerModel.createAuthorStyle();
                    bubbleBackgroundColor = footerModel.resolveColor(StyleAttribute.MESSAGE_SECONDARY_BUBBLE_BACKGROUND_COLOR);
                    footerModelSecondaryBackgroundColor = footerModel.resolveColor(StyleAttribute.MESSAGE_SECONDARY_BUBBLE_HIGHLIGHT_COLOR);
                    readTimeStyle = footerModel.createDateStyle();
                    footerModelStyle = footerModel.style;
                    break footerValues;
                }
            }
            else {
                iconColor = 0;
                imageSize = 0;
            }
            footerModelSecondaryBackgroundColor = 0;
            bubbleBackgroundColor = 0;
            footerModelStyle = null;
            authorStyle = null;
            readTimeStyle = null;
        }
        long headerDirty = dirtyFlags & 0xa000L;
        boolean panelFullWidth;
        boolean imageVisible;
        if (headerDirty != 0L) {
            // Both flags mean that some image source exists. For example, with no local URI but an
            // imageUrl present, hasLocalImage is false and hasImageUrl is true, so panel goes full
            // width and image is visible.
            panelFullWidth = hasLocalImage ? true : hasImageUrl;
            imageVisible = hasImageUrl ? true : hasLocalImage;
        }
        else {
            imageVisible = false;
            panelFullWidth = false;
        }
        TextStyle captionStyle;
        // Non-special text (local bit 0x10000) with a footer builds a style from the body font and
        // the secondary bubble text color; otherwise captionStyle starts as null.
        if ((dirtyFlags & 0x10000L) != 0L && footerModel != null) {
            captionStyle = footerModel.createTextStyle(StyleAttribute.BODY_FONT, StyleAttribute.MESSAGE_SECONDARY_BUBBLE_TEXT_COLOR);
        }
        else {
            captionStyle = null;
        }
        TextStyle footerModelBubbleTextPaint = (dirtyFlags & 0x20000L) != 0L && footerModel != null ? footerModel.getBubbleTextPaint() : null;
        // For special text the bubble text paint replaces that style, and a null footer leaves
        // null in either case.
        if (styleDirty != 0L) {
            if (isSpecialText) {
                captionStyle = footerModelBubbleTextPaint;
            }
        }
        else {
            captionStyle = null;
        }

        if ((dirtyFlags & 0xa002L) != 0L) {
            // Only the start padding changes (dp, converted to pixels).
            DataBindingPropertiesKt.setPaddingStart(this.image, timeVisibility);
        }
        // Applies every header-derived value. This runs only when the header was set or everything
        // was invalidated, so a footer-only change leaves these views as they are.
        if (headerDirty != 0L) {
            DataBindingPropertiesKt.setClickListener(this.image, mediaClickListener);
            DataBindingPropertiesKt.setVisible(this.image, imageVisible);
            DataBindingPropertiesKt.setImage(this.image, localImageUri, null, null);
            DataBindingPropertiesKt.setGestureListener(this.caption, gestureListener);
            DataBindingPropertiesKt.setFullWidth(this.panel, panelFullWidth);
            // The include gets the same header model; its own pending work is flushed by
            // executeBindingsOn at the end.
            this.includedSection.setHeaderModel(headerModel);
            DataBindingPropertiesKt.setClickListener(this.mboundView11, replyClickListener);
            DataBindingPropertiesKt.setVisible(this.mboundView2, hasReplyToMessage);
            DataBindingPropertiesKt.setVisible(this.mboundView6, hasFirstImageUrl);
            DataBindingPropertiesKt.setClickListener(this.mboundView8, headerClickListener);
            DataBindingPropertiesKt.setClickListener(this.bottomBar, bubbleClickListener);
            DataBindingPropertiesKt.setVisible(this.thumbnail, hasFirstImageUrl);
            DataBindingPropertiesKt.setTextStyle(this.date, bodyStyle);
            DataBindingPropertiesKt.setVisible(this.date, hasReplyText);
            DataBindingPropertiesKt.setRichText(this.date, replyText, actionListener);
            DataBindingPropertiesKt.setVisible(this.topBar, hasReplyToMessage);
            DataBindingPropertiesKt.setClickListener(this.topBar, headerClickListener);
            TextViewBindingAdapter.setText(this.author, repliesButtonLabel);
            DataBindingPropertiesKt.setTextStyle(this.category, titleStyle);
            TextViewBindingAdapter.setText(this.readTime, formattedTime);
        }
        if (styleDirty != 0L) {
            // image and thumbnail load through the same call with the footer's corner value, one
            // using getImageUrl and the other getFirstImageUrl.
            DataBindingPropertiesKt.loadImage(this.image, imageUrl, null, imageSize, null, null, false, true);
            DataBindingPropertiesKt.setTextStyle(this.caption, captionStyle);
            DataBindingPropertiesKt.setIcon(this.mboundView8, arrowIcon, null, iconColor);
            DataBindingPropertiesKt.loadImage(this.thumbnail, firstImageUrl, null, imageSize, null, null, false, true);
        }
        if ((dirtyFlags & 0xa080L) != 0L) {
            DataBindingPropertiesKt.setMarginEnd(this.caption, avatarVisibility);
        }
        if ((dirtyFlags & 0xa001L) != 0L) {
            TextViewBindingAdapter.setText(this.caption, conversationTitle);
            DataBindingPropertiesKt.setVisible(this.caption, hasConversationTitle);
        }
        if ((dirtyFlags & 0xa200L) != 0L) {
            DataBindingPropertiesKt.setMarginEnd(this.panel, contentPaddingEnd);
        }
        // Applies the footer-dependent values: the bubble tints, the include's footer model, the
        // badge icon and the author and read-time styles.
        if ((dirtyFlags & 0xc000L) != 0L) {
            // setBackgroundTintList exists from API 21 onward; below that the two tints are
            // skipped, while the other footer values still apply.
            if (getBuildSdkInt() >= 21) {
                this.panel.setBackgroundTintList(ColorStateList.valueOf(bubbleBackgroundColor));
                this.mboundView2.setBackgroundTintList(ColorStateList.valueOf(footerModelSecondaryBackgroundColor));
            }
            this.includedSection.setFooterModel(footerModel);
            DataBindingPropertiesKt.setIcon(this.badge, footerModelStyle, null, iconColor);
            DataBindingPropertiesKt.setTextStyle(this.author, authorStyle);
            DataBindingPropertiesKt.setTextStyle(this.readTime, readTimeStyle);
        }
        if ((dirtyFlags & 0xa004L) != 0L) {
            DataBindingPropertiesKt.setBackgroundResource(this.panel, contentPaddingStart);
        }
        if ((dirtyFlags & 0xb000L) != 0L) {
            DataBindingPropertiesKt.setVisible(this.includedSection.getRoot(), isHighlighted);
        }
        if ((dirtyFlags & 0xa800L) != 0L) {
            DataBindingPropertiesKt.setVisible(this.mboundView11, isSelectedMessage);
        }
        if ((dirtyFlags & 0xa400L) != 0L) {
            DataBindingPropertiesKt.setOpacity(this.mboundView2, replyOpacity);
        }
        if ((dirtyFlags & 0xa040L) != 0L) {
            DataBindingPropertiesKt.rotateView(this.mboundView8, arrowAngle);
        }
        if ((dirtyFlags & 0xa100L) != 0L) {
            DataBindingPropertiesKt.setVisible(this.mboundView8, isLoadingAttachments);
        }
        if ((dirtyFlags & 0xa008L) != 0L) {
            this.date.setMaxLines(maxLines);
        }
        if ((dirtyFlags & 0xa020L) != 0L) {
            TextViewBindingAdapter.setText(this.category, originalSenderName);
        }
        // Always flushes the include's pending bindings, even when no bit was set here, so changes
        // inside it reach the screen.
        executeBindingsOn(includedSection);
    }
    // Listener Stub Implementations
    public static class MediaClickListener implements android.view.View.OnClickListener {
        /**
         * Set by executeBindings to the current header model; the listener is attached to a view
         * only after this is set to a non-null model.
         */
        public message.MessageCellItem target;
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to the model's openMedia; attached to image.
            this.target.openMedia(arg0);
        }
    }
    /**
     * Forwards to onToggleExpand. It is attached to both mboundView8 and topBar, so either view
     * toggles the same model.
     */
    public static class HeaderClickListener implements android.view.View.OnClickListener {
        public message.MessageCellItem target;
        @Override
        public void onClick(android.view.View arg0) {
            this.target.onToggleExpand(arg0);
        }
    }
    /**
     * Forwards to onReplyClick; attached to mboundView11, whose visibility follows
     * isSelectedMessage.
     */
    public static class ReplyClickListener implements android.view.View.OnClickListener {
        public message.MessageCellItem target;
        @Override
        public void onClick(android.view.View arg0) {
            this.target.onReplyClick(arg0);
        }
    }
    /**
     * Forwards to the model's own onClick; attached to bottomBar.
     */
    public static class BubbleClickListener implements android.view.View.OnClickListener {
        public message.MessageCellItem target;
        @Override
        public void onClick(android.view.View arg0) {
            this.target.onClick(arg0);
        }
    }
    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The include gets the same lifecycle owner so that its LiveData registrations follow this
        // binding's lifecycle.
        includedSection.setLifecycleOwner(lifecycleOwner);
    }
}
