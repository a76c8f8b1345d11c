/*
 * Keeps a chat message row's views in step with a MessageCellItem (the header model) and a
 * MessageStyle (the footer model), and drives a nested date-header binding. Setting either model,
 * or a change in one of fourteen observed slots (thirteen LiveData fields of the header model plus
 * the included binding), ORs a bit into mDirtyFlags and requests a rebind. executeBindings then
 * snapshots and clears those bits, reads only the values whose bits are set, and writes them to
 * the views through DataBindingPropertiesKt helpers and TextViewBindingAdapter. Four small
 * click-listener classes are created once and re-pointed at the current header model on each
 * header rebind. The nested binding receives both models, the lifecycle owner and invalidation,
 * and its own pass runs at the end of every pass here.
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
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.work.WorkInfo;

import app.ui.DataBindingPropertiesKt;
import app.ui.LayoutListener;
import app.style.CardStyle;
import app.style.IconType;
import app.style.StyleAttribute;
import app.style.TextStyle;
import message.MessageCellItem;
import message.MessageStyle;

import com.ortec.ess7.R;

import java.util.Map;

public class MessageBubbleBinding extends ViewBindingBase {

    /**
     * Seventeen view slots are mapped from the layout; slot 16 holds the included date-header
     * layout, which the private constructor casts to ItemHeaderBinding3.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(17);
    static {
        sIncludes.setIncludes(0, new String[] {"message_date_header"}, new int[] {16}, new int[] {R.layout.message_date_header});
    }
    /**
     * These four are created on first use in executeBindings and then kept; their value field is
     * rewritten with the current header model on each header rebind, so one instance of each
     * serves every item this row shows over its life.
     */
    public HeaderClickListener headerClickListener;
    public AckClickListener ackClickListener;
    public ReplyClickListener replyClickListener;
    public ItemClickListener itemClickListener;
    // bits 0-13: observed LiveData fields, bit 14: header model, bit 15: footer model, bit 16: full rebind
    public long mDirtyFlags = 0xffffffffffffffffL;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final LinearLayout dateHeaderContainer;
    @NonNull
    public final View statusDot;
    @NonNull
    public final View separatorView;
    @NonNull
    public final ImageView avatarImage;

    /**
     * Maps the inflated root's tagged views into a 17-element array, resolving the include from
     * sIncludes, then hands that array to the private constructor.
     */
    public MessageBubbleBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, null));
    }
    private MessageBubbleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 14 is the number of observable slots this binding tracks, matching ids 0-13 in
        // onFieldChange. The array indices cast here must match the layout map; index 16 is the
        // included binding.
        super(bindingComponent, root, 14
            , (ImageView) bindings[10]
            , (TextView) bindings[11]
            , (ConstraintLayout) bindings[2]
            , (ItemHeaderBinding3) bindings[16]
            , (ConstraintLayout) bindings[0]
            , (ImageView) bindings[6]
            , (TextView) bindings[8]
            , (ConstraintLayout) bindings[4]
            , (ImageView) bindings[13]
            , (TextView) bindings[14]
            , (TextView) bindings[5]
            , (TextView) bindings[15]
            , (int) 1
        );
        // Each mapped view's tag is cleared once its reference is stored; setRootTag below then
        // ties the root view to this binding.
        this.image.setTag(null);
        this.caption.setTag(null);
        this.panel.setTag(null);
        // Registers the included binding as a child of this one so it is tracked together with
        // this binding's views.
        setContainedBinding(this.includedSection);
        this.rootLayout = (ConstraintLayout) bindings[1];
        this.rootLayout.setTag(null);
        this.dateHeaderContainer = (LinearLayout) bindings[12];
        this.dateHeaderContainer.setTag(null);
        this.statusDot = (View) bindings[3];
        this.statusDot.setTag(null);
        this.separatorView = (View) bindings[7];
        this.separatorView.setTag(null);
        this.avatarImage = (ImageView) bindings[9];
        this.avatarImage.setTag(null);
        this.bottomBar.setTag(null);
        this.thumbnail.setTag(null);
        this.date.setTag(null);
        this.topBar.setTag(null);
        this.badge.setTag(null);
        this.category.setTag(null);
        this.infoText.setTag(null);
        this.readTime.setTag(null);
        setRootTag(root);
        // Schedules the first full bind; until it runs the views show only their layout defaults.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs: bit 16 alone is enough, because every mask executeBindings
        // tests includes 0x10000, so each header and footer value is treated as changed.
        synchronized(this) {
                mDirtyFlags = 0x10000L;
        }
        // The included binding keeps its own flags, so it is invalidated separately to refresh the
        // date header in the same full rebind.
        includedSection.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending if any local bit is set or the included binding has its own work; both must be
        // checked because the child's flags are not part of mDirtyFlags.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includedSection.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Id 1 sets the header model and bit 14, id 6 the footer model and bit 15; any other id
        // changes nothing and returns false. A null model is accepted and later clears the
        // dependent views, since every read below falls back to null, 0 or false.
        boolean variableSet = true;
        if (1 == variableId) {
            this.mHeaderModel = (MessageCellItem) variable;
            synchronized(this) {
                mDirtyFlags |= 0x4000L;
            }
            notifyPropertyChanged(1);
            requestRebind();
        }
        else if (6 == variableId) {
            this.mFooterModel = (MessageStyle) variable;
            synchronized(this) {
                mDirtyFlags |= 0x8000L;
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeHeaderModelImagePaddingEnd((LiveData<Integer>) object, fieldId);
            case 1 :
                return onChangeIncludedSection((ItemHeaderBinding3) object, fieldId);
            case 2 :
                return onChangeHeaderModelInfo((LiveData<String>) object, fieldId);
            case 3 :
                return onChangeHeaderModelContentPaddingEnd((LiveData<Integer>) object, fieldId);
            case 4 :
                return onChangeHeaderModelReplyOpacity((LiveData<Float>) object, fieldId);
            case 5 :
                return onChangeHeaderModelHighlight((MutableLiveData<Boolean>) object, fieldId);
            case 6 :
                return onChangeHeaderModelAttachmentLoadProgress((LiveData<WorkInfo.State>) object, fieldId);
            case 7 :
                return onChangeHeaderModelTitle((LiveData<String>) object, fieldId);
            case 8 :
                return onChangeHeaderModelContentVisibility((LiveData<Integer>) object, fieldId);
            case 9 :
                return onChangeHeaderModelReplyTextLines((MutableLiveData<Integer>) object, fieldId);
            case 10 :
                return onChangeHeaderModelRotation((LiveData<Float>) object, fieldId);
            case 11 :
                return onChangeHeaderModelAvatarVisibility((LiveData<Integer>) object, fieldId);
            case 12 :
                return onChangeHeaderModelVisibility((MutableLiveData<Boolean>) object, fieldId);
            case 13 :
                return onChangeHeaderModelSelected((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, which a LiveData value change reports, marks the slot dirty; other field ids
     * return false. Every handler below has this same shape with its own bit.
     */
    private boolean onChangeHeaderModelImagePaddingEnd(LiveData<Integer> HeaderModelImagePaddingEnd, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
                return true;
        }
        return false;
    }
    /**
     * Slot 1 is the included binding; its bit 0x2 is left out of the 0x1fffd mask in
     * executeBindings, so a change there skips this binding's value work and is handled only by
     * executeBindingsOn at the end.
     */
    private boolean onChangeIncludedSection(ItemHeaderBinding3 IncludedSection, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
                return true;
        }
        return false;
    }
    private boolean onChangeHeaderModelInfo(LiveData<String> HeaderModelInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
                return true;
        }
        return false;
    }
    private boolean onChangeHeaderModelContentPaddingEnd(LiveData<Integer> HeaderModelContentPaddingEnd, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
                return true;
        }
        return false;
    }
    private boolean onChangeHeaderModelReplyOpacity(LiveData<Float> HeaderModelReplyOpacity, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
                return true;
        }
        return false;
    }
    private boolean onChangeHeaderModelHighlight(MutableLiveData<Boolean> HeaderModelHighlight, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
                return true;
        }
        return false;
    }
    private boolean onChangeHeaderModelAttachmentLoadProgress(LiveData<WorkInfo.State> HeaderModelAttachmentLoadProgress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
                return true;
        }
        return false;
    }
    private boolean onChangeHeaderModelTitle(LiveData<String> HeaderModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
                return true;
        }
        return false;
    }
    private boolean onChangeHeaderModelContentVisibility(LiveData<Integer> HeaderModelContentVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
                return true;
        }
        return false;
    }
    private boolean onChangeHeaderModelReplyTextLines(MutableLiveData<Integer> HeaderModelReplyTextLines, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
                return true;
        }
        return false;
    }
    private boolean onChangeHeaderModelRotation(LiveData<Float> HeaderModelRotation, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
                return true;
        }
        return false;
    }
    private boolean onChangeHeaderModelAvatarVisibility(LiveData<Integer> HeaderModelAvatarVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
                return true;
        }
        return false;
    }
    private boolean onChangeHeaderModelVisibility(MutableLiveData<Boolean> HeaderModelVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
                return true;
        }
        return false;
    }
    private boolean onChangeHeaderModelSelected(LiveData<Boolean> HeaderModelSelected, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
                return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        includedSection.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Flags are copied and cleared under the lock, so changes that arrive while views are
        // being written set fresh bits and are handled in the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Models are read once into locals; a model swapped during the pass sets its own bit and
        // is picked up on the next pass.
        MessageCellItem headerModel = mHeaderModel;
        MessageStyle footerModel = mFooterModel;
        float rotation = 0.0F;
        boolean specialText;
        String categoryText;
        String readTimeText;
        Uri imageUri;
        IconType avatarIcon;
        int imagePaddingEnd;
        String infoTextValue;
        TextStyle titleTextStyle;
        Integer contentVisibility;
        int replyTextLines;
        boolean titlePresent;
        HeaderClickListener headerClick;
        GestureDetector.SimpleOnGestureListener gestureListener;
        AckClickListener ackClick;
        String replyText;
        String thumbnailUrl;
        boolean highlight;
        float rootAlpha;
        String title;
        boolean attributesPresent;
        LayoutListener layoutListener;
        boolean thumbnailUrlPresent;
        boolean imageUriPresent;
        float replyOpacity;
        boolean selected;
        boolean imageUrlPresent;
        int avatarVisibility;
        boolean visibility;
        String imageUrl;
        int contentPaddingEnd;
        boolean replyTextPresent;
        TextStyle bodyTextStyle;
        ReplyClickListener replyClick;
        ItemClickListener itemClick;

        // 0x1fffd covers bits 0-16 except bit 1, so this whole value-reading block is skipped when
        // only the included binding changed, and every local then takes its default in the else
        // branch.
        if ((dirtyFlags & 0x1fffdL) != 0L) {
            // 0x14000 means header model changed or full rebind; plain header properties, the
            // styles and the click listeners are refreshed only in that case.
            long headerChanged = dirtyFlags & 0x14000L;
            if (headerChanged != 0L) {
                Map<String, Object> attributes;
                CardStyle cardStyle;
                if (headerModel != null) {
                    gestureListener = headerModel.gestureListener;
                    imageUri = headerModel.getLocalImageUri();
                    // Each listener is reused if it exists and re-pointed at this header model, so
                    // a recycled row's clicks reach the item it now shows rather than an earlier
                    // one.
                    headerClick = headerClickListener;
                    if (headerClick == null) {
                        headerClick = new HeaderClickListener();
                        headerClickListener = headerClick;
                    }
                    headerClick.value = headerModel;
                    categoryText = headerModel.getRepliesButtonLabel();
                    attributes = headerModel.replyToMessage;
                    ackClick = ackClickListener;
                    if (ackClick == null) {
                        ackClick = new AckClickListener();
                        ackClickListener = ackClick;
                    }
                    ackClick.value = headerModel;
                    layoutListener = headerModel.actionListener;
                    readTimeText = headerModel.getFormattedTime();
                    replyClick = replyClickListener;
                    if (replyClick == null) {
                        replyClick = new ReplyClickListener();
                        replyClickListener = replyClick;
                    }
                    replyClick.value = headerModel;
                    replyText = headerModel.replyToText;
                    itemClick = itemClickListener;
                    if (itemClick == null) {
                        itemClick = new ItemClickListener();
                        itemClickListener = itemClick;
                    }
                    itemClick.value = headerModel;
                    cardStyle = headerModel.getStyleSpec();
                } else {
                    replyText = null;
                    itemClick = null;
                    headerClick = null;
                    categoryText = null;
                    gestureListener = null;
                    replyClick = null;
                    attributes = null;
                    ackClick = null;
                    layoutListener = null;
                    readTimeText = null;
                    imageUri = null;
                    cardStyle = null;
                }
                imageUriPresent = imageUri != null;
                attributesPresent = attributes != null;
                replyTextPresent = replyText != null;
                if (headerChanged != 0L) {
                    dirtyFlags |= imageUriPresent ? 0x400000L : 0x200000L;
                }
                // Title and body text styles both come from the header's CardStyle; without one
                // both stay null and are passed to applyTextStyle as null.
                if (cardStyle != null) {
                    titleTextStyle = cardStyle.createTitleTextStyle();
                    bodyTextStyle = cardStyle.createBodyStyle();
                } else {
                    titleTextStyle = null;
                    bodyTextStyle = null;
                }
            } else {
                replyText = null;
                itemClick = null;
                titleTextStyle = null;
                headerClick = null;
                categoryText = null;
                gestureListener = null;
                replyClick = null;
                attributesPresent = false;
                ackClick = null;
                layoutListener = null;
                readTimeText = null;
                imageUri = null;
                bodyTextStyle = null;
                imageUriPresent = false;
                replyTextPresent = false;
            }
            // Each observed LiveData is handled alike: on its own bit or a header/full change, the
            // slot is re-registered to the current model's LiveData, which moves the observer when
            // the model was swapped, and its value is read. safeUnbox turns a null LiveData or
            // null value into 0, false or 0.0. Slot 0 follows timeVisibility, used below as the
            // image's end padding.
            if ((dirtyFlags & 0x14001L) != 0L) {
                LiveData<Integer> headerModelImagePaddingEnd;
                if (headerModel != null) {
                    headerModelImagePaddingEnd = headerModel.timeVisibility;
                } else {
                    headerModelImagePaddingEnd = null;
                }
                updateLiveDataRegistration(0, headerModelImagePaddingEnd);
                imagePaddingEnd = safeUnbox(headerModelImagePaddingEnd != null ? headerModelImagePaddingEnd.getValue() : null);
            } else {
                imagePaddingEnd = 0;
            }
            // 0x1c000 is header, footer or full rebind; the image URLs and icon are reread on a
            // footer-only change too, because they are reloaded with footer-derived size and tint
            // below.
            long styleOrHeaderChanged = dirtyFlags & 0x1c000L;
            if (styleOrHeaderChanged != 0L) {
                if (headerModel != null) {
                    specialText = headerModel.isSpecialText;
                    imageUrl = headerModel.getImageUrl();
                    avatarIcon = headerModel.arrowIcon;
                    thumbnailUrl = headerModel.getFirstImageUrl();
                } else {
                    avatarIcon = null;
                    specialText = false;
                    imageUrl = null;
                    thumbnailUrl = null;
                }
                // Bit 24 when specialText is true, else bit 23, picks which caption style is built
                // later, so only one footer style call runs. Example: isSpecialText true sets
                // 0x1000000, so getBubbleTextPaint is used and createTextStyle is skipped.
                if (styleOrHeaderChanged != 0L) {
                    if (specialText) {
                        dirtyFlags |= 0x1000000L;
                    } else {
                        dirtyFlags |= 0x800000L;
                    }
                }
                // URL presence is recomputed only on header or full changes; on a footer-only
                // change both flags stay false, but the views they drive are written only under
                // the header mask, so they are not touched then.
                long headerOnlyChanged = dirtyFlags & 0x14000L;
                if (headerOnlyChanged != 0L) {
                    imageUrlPresent = imageUrl != null;
                    thumbnailUrlPresent = thumbnailUrl != null;
                    if (headerOnlyChanged != 0L) {
                        dirtyFlags |= imageUrlPresent ? 0x40000L : 0x20000L;
                    }
                } else {
                    imageUrlPresent = false;
                    thumbnailUrlPresent = false;
                }
            } else {
                avatarIcon = null;
                specialText = false;
                imageUrl = null;
                thumbnailUrl = null;
                imageUrlPresent = false;
                thumbnailUrlPresent = false;
            }
            // Slot 2 follows originalSenderName, later written to infoText; the value is kept as a
            // nullable String so an absent name clears the text.
            if ((dirtyFlags & 0x14004L) != 0L) {
                LiveData<String> headerModelInfo;
                if (headerModel != null) {
                    headerModelInfo = headerModel.originalSenderName;
                } else {
                    headerModelInfo = null;
                }
                updateLiveDataRegistration(2, headerModelInfo);
                if (headerModelInfo != null) {
                    infoTextValue = headerModelInfo.getValue();
                } else {
                    infoTextValue = null;
                }
            } else {
                infoTextValue = null;
            }
            // Slot 3 follows contentPaddingEnd, later used as the panel's end margin; a missing
            // value becomes 0.
            if ((dirtyFlags & 0x14008L) != 0L) {
                LiveData<Integer> headerModelContentPaddingEnd;
                if (headerModel != null) {
                    headerModelContentPaddingEnd = headerModel.contentPaddingEnd;
                } else {
                    headerModelContentPaddingEnd = null;
                }
                updateLiveDataRegistration(3, headerModelContentPaddingEnd);
                contentPaddingEnd = safeUnbox(headerModelContentPaddingEnd != null ? headerModelContentPaddingEnd.getValue() : null);
            } else {
                contentPaddingEnd = 0;
            }
            // Slot 4 follows replyOpacity, applied later as the status dot's opacity; a missing
            // value gives 0.0.
            if ((dirtyFlags & 0x14010L) != 0L) {
                LiveData<Float> headerModelReplyOpacity;
                if (headerModel != null) {
                    headerModelReplyOpacity = headerModel.replyOpacity;
                } else {
                    headerModelReplyOpacity = null;
                }
                updateLiveDataRegistration(4, headerModelReplyOpacity);
                replyOpacity = safeUnbox(headerModelReplyOpacity != null ? headerModelReplyOpacity.getValue() : null);
            } else {
                replyOpacity = 0.0F;
            }
            // Slot 5 follows isHighlighted, which shows or hides the included binding's root view.
            if ((dirtyFlags & 0x14020L) != 0L) {
                MutableLiveData<Boolean> headerModelHighlight;
                if (headerModel != null) {
                    headerModelHighlight = headerModel.isHighlighted;
                } else {
                    headerModelHighlight = null;
                }
                updateLiveDataRegistration(5, headerModelHighlight);
                highlight = safeUnbox(headerModelHighlight != null ? headerModelHighlight.getValue() : null);
            } else {
                highlight = false;
            }
            long attachmentChanged = dirtyFlags & 0x14040L;
            if (attachmentChanged != 0L) {
                LiveData<WorkInfo.State> headerModelAttachmentLoadProgress;
                if (headerModel != null) {
                    headerModelAttachmentLoadProgress = headerModel.workState;
                } else {
                    headerModelAttachmentLoadProgress = null;
                }
                updateLiveDataRegistration(6, headerModelAttachmentLoadProgress);
                // The work state is compared with SUCCEEDED; any other state, a null value or no
                // LiveData gives 0.5. Example: RUNNING gives rootAlpha 0.5, SUCCEEDED gives 1.0.
                boolean attachmentSucceeded = (headerModelAttachmentLoadProgress != null ? headerModelAttachmentLoadProgress.getValue() : null) == WorkInfo.State.SUCCEEDED;
                if (attachmentChanged != 0L) {
                    dirtyFlags |= attachmentSucceeded ? 0x100000L : 0x80000L;
                }
                if (attachmentSucceeded) {
                    rootAlpha = 1.0F;
                } else {
                    rootAlpha = 0.5F;
                }
            } else {
                rootAlpha = 0.0F;
            }
            // Slot 7 follows conversationTitle; titlePresent later drives the caption's visibility
            // together with its text.
            if ((dirtyFlags & 0x14080L) != 0L) {
                LiveData<String> headerModelTitle;
                if (headerModel != null) {
                    headerModelTitle = headerModel.conversationTitle;
                } else {
                    headerModelTitle = null;
                }
                updateLiveDataRegistration(7, headerModelTitle);
                if (headerModelTitle != null) {
                    title = headerModelTitle.getValue();
                } else {
                    title = null;
                }
                titlePresent = title != null;
            } else {
                title = null;
                titlePresent = false;
            }
            // Slot 8 reads contentPaddingStart as a nullable Integer, not unboxed, because it goes
            // to setBackgroundResource on the panel and may be null there.
            if ((dirtyFlags & 0x14100L) != 0L) {
                LiveData<Integer> headerModelContentVisibility;
                if (headerModel != null) {
                    headerModelContentVisibility = headerModel.contentPaddingStart;
                } else {
                    headerModelContentVisibility = null;
                }
                updateLiveDataRegistration(8, headerModelContentVisibility);
                if (headerModelContentVisibility != null) {
                    contentVisibility = headerModelContentVisibility.getValue();
                } else {
                    contentVisibility = null;
                }
            } else {
                contentVisibility = null;
            }
            // Slot 9 follows maxLines, later the date view's maximum line count; a missing value
            // becomes 0.
            if ((dirtyFlags & 0x14200L) != 0L) {
                MutableLiveData<Integer> headerModelReplyTextLines;
                if (headerModel != null) {
                    headerModelReplyTextLines = headerModel.maxLines;
                } else {
                    headerModelReplyTextLines = null;
                }
                updateLiveDataRegistration(9, headerModelReplyTextLines);
                replyTextLines = safeUnbox(headerModelReplyTextLines != null ? headerModelReplyTextLines.getValue() : null);
            } else {
                replyTextLines = 0;
            }
            // Slot 10 follows arrowAngle for the avatar's rotation; there is no else branch
            // because rotation was already set to 0.0 where it was declared.
            if ((dirtyFlags & 0x14400L) != 0L) {
                LiveData<Float> headerModelRotation;
                if (headerModel != null) {
                    headerModelRotation = headerModel.arrowAngle;
                } else {
                    headerModelRotation = null;
                }
                updateLiveDataRegistration(10, headerModelRotation);
                rotation = safeUnbox(headerModelRotation != null ? headerModelRotation.getValue() : null);
            }
            // Slot 11 follows avatarVisibility, whose value is used as the caption's end margin.
            if ((dirtyFlags & 0x14800L) != 0L) {
                LiveData<Integer> headerModelAvatarVisibility;
                if (headerModel != null) {
                    headerModelAvatarVisibility = headerModel.avatarVisibility;
                } else {
                    headerModelAvatarVisibility = null;
                }
                updateLiveDataRegistration(11, headerModelAvatarVisibility);
                avatarVisibility = safeUnbox(headerModelAvatarVisibility != null ? headerModelAvatarVisibility.getValue() : null);
            } else {
                avatarVisibility = 0;
            }
            // 0x15000 is bit 12 plus header or full rebind; slot 12 follows isLoadingAttachments,
            // which controls avatarImage visibility.
            if ((dirtyFlags & 0x15000L) != 0L) {
                MutableLiveData<Boolean> headerModelVisibility;
                if (headerModel != null) {
                    headerModelVisibility = headerModel.isLoadingAttachments;
                } else {
                    headerModelVisibility = null;
                }
                updateLiveDataRegistration(12, headerModelVisibility);
                visibility = safeUnbox(headerModelVisibility != null ? headerModelVisibility.getValue() : null);
            } else {
                visibility = false;
            }
            // 0x16000 is bit 13 plus header or full rebind; slot 13 follows isSelectedMessage,
            // which shows or hides dateHeaderContainer.
            if ((dirtyFlags & 0x16000L) != 0L) {
                LiveData<Boolean> headerModelSelected;
                if (headerModel != null) {
                    headerModelSelected = headerModel.isSelectedMessage;
                } else {
                    headerModelSelected = null;
                }
                updateLiveDataRegistration(13, headerModelSelected);
                selected = safeUnbox(headerModelSelected != null ? headerModelSelected.getValue() : null);
            } else {
                selected = false;
            }
        } else {
            replyOpacity = 0.0F;
            rootAlpha = 0.0F;
            rotation = 0.0F;
            itemClick = null;
            imagePaddingEnd = 0;
            replyTextPresent = false;
            gestureListener = null;
            imageUri = null;
            ackClick = null;
            bodyTextStyle = null;
            replyClick = null;
            attributesPresent = false;
            thumbnailUrlPresent = false;
            headerClick = null;
            infoTextValue = null;
            replyTextLines = 0;
            visibility = false;
            selected = false;
            highlight = false;
            contentVisibility = null;
            contentPaddingEnd = 0;
            titlePresent = false;
            title = null;
            avatarVisibility = 0;
            imageUriPresent = false;
            specialText = false;
            replyText = null;
            imageUrl = null;
            imageUrlPresent = false;
            layoutListener = null;
            thumbnailUrl = null;
            categoryText = null;
            titleTextStyle = null;
            readTimeText = null;
            avatarIcon = null;
        }
        long styleFlags = dirtyFlags & 0x1c000L;
        int iconSize;
        int bubbleBackgroundColor;
        TextStyle categoryTextStyle;
        IconType badgeIcon;
        TextStyle readTimeTextStyle;
        int statusColor;
        int iconTint;
        if (styleFlags != 0L) {
            // 0x18000 is footer or full rebind; bubble and highlight colors, author and date
            // styles and the badge icon come only from the footer model. On a header-only change
            // they stay 0 or null, but they are written only under this same mask, so the views
            // keep their previous values.
            if ((dirtyFlags & 0x18000L) != 0L && footerModel != null) {
                bubbleBackgroundColor = footerModel.resolveColor(StyleAttribute.MESSAGE_PRIMARY_BUBBLE_BACKGROUND_COLOR);
                categoryTextStyle = footerModel.createAuthorStyle();
                statusColor = footerModel.resolveColor(StyleAttribute.MESSAGE_PRIMARY_BUBBLE_HIGHLIGHT_COLOR);
                readTimeTextStyle = footerModel.createDateStyle();
                badgeIcon = footerModel.style;
            } else {
                bubbleBackgroundColor = 0;
                categoryTextStyle = null;
                badgeIcon = null;
                readTimeTextStyle = null;
                statusColor = 0;
            }
            // Corner radius and text color are read on any header, footer or full change, because
            // the image loads and icon tint below need them even when only the header changed.
            if (footerModel != null) {
                iconSize = footerModel.getCornerRadius();
                iconTint = footerModel.textColor;
            } else {
                iconTint = 0;
                iconSize = 0;
            }
        } else {
            iconTint = 0;
            iconSize = 0;
            bubbleBackgroundColor = 0;
            categoryTextStyle = null;
            badgeIcon = null;
            readTimeTextStyle = null;
            statusColor = 0;
        }
        long headerFlags = dirtyFlags & 0x14000L;
        boolean imageVisible;
        boolean panelFullWidth;
        if (headerFlags != 0L) {
            // Both flags reduce to imageUrlPresent or imageUriPresent; e.g. a local Uri with no
            // remote URL makes the image visible and the panel full width.
            imageVisible = imageUrlPresent ? true : imageUriPresent;
            panelFullWidth = !imageUriPresent ? imageUrlPresent : true;
        } else {
            imageVisible = false;
            panelFullWidth = false;
        }
        TextStyle captionTextStyle;
        // Only the caption style chosen by bit 23 or 24 is built; with no footer model it stays
        // null.
        if ((dirtyFlags & 0x800000L) != 0L && footerModel != null) {
            captionTextStyle = footerModel.createTextStyle(StyleAttribute.BODY_FONT, StyleAttribute.MESSAGE_PRIMARY_BUBBLE_TEXT_COLOR);
        } else {
            captionTextStyle = null;
        }
        TextStyle specialTextStyle = (dirtyFlags & 0x1000000L) != 0L && footerModel != null ? footerModel.getBubbleTextPaint() : null;
        // When specialText is false the createTextStyle result stays; without a header, footer or
        // full change the style is nulled, and the caption style is then not written either.
        if (styleFlags != 0L) {
            if (specialText) {
                captionTextStyle = specialTextStyle;
            }
        } else {
            captionTextStyle = null;
        }
        // View writes follow, each under the same mask as the value it uses, so a pass touches
        // only views whose inputs changed.
        if ((dirtyFlags & 0x14001L) != 0L) {
            DataBindingPropertiesKt.setPaddingEnd(this.image, imagePaddingEnd);
        }
        // All header-derived values are written together, including the listeners and the included
        // binding's header model; its footer model is set in the footer block below.
        if (headerFlags != 0L) {
            DataBindingPropertiesKt.setClickListener(this.image, ackClick);
            DataBindingPropertiesKt.setVisible(this.image, imageVisible);
            DataBindingPropertiesKt.setImageUri(this.image, imageUri, null, null);
            DataBindingPropertiesKt.setGestureListener(this.caption, gestureListener);
            DataBindingPropertiesKt.setFullWidth(this.panel, panelFullWidth);
            this.includedSection.setHeaderModel(headerModel);
            DataBindingPropertiesKt.setClickListener(this.dateHeaderContainer, headerClick);
            DataBindingPropertiesKt.setVisible(this.statusDot, attributesPresent);
            DataBindingPropertiesKt.setVisible(this.separatorView, thumbnailUrlPresent);
            DataBindingPropertiesKt.setClickListener(this.avatarImage, itemClick);
            DataBindingPropertiesKt.setClickListener(this.bottomBar, replyClick);
            DataBindingPropertiesKt.setVisible(this.thumbnail, thumbnailUrlPresent);
            DataBindingPropertiesKt.applyTextStyle(this.date, bodyTextStyle);
            DataBindingPropertiesKt.setVisible(this.date, replyTextPresent);
            DataBindingPropertiesKt.setTextWithCallback(this.date, replyText, layoutListener);
            DataBindingPropertiesKt.setVisible(this.topBar, attributesPresent);
            DataBindingPropertiesKt.setClickListener(this.topBar, itemClick);
            TextViewBindingAdapter.setText(this.category, categoryText);
            DataBindingPropertiesKt.applyTextStyle(this.infoText, titleTextStyle);
            TextViewBindingAdapter.setText(this.readTime, readTimeText);
        }
        if (styleFlags != 0L) {
            // Image, avatar icon and thumbnail are reloaded on any header, footer or full change,
            // using the footer's corner-radius value as the size argument and its text color as
            // icon tint; with no footer both are 0.
            DataBindingPropertiesKt.loadImage(this.image, imageUrl, null, iconSize, null, null, false, true);
            DataBindingPropertiesKt.applyTextStyle(this.caption, captionTextStyle);
            DataBindingPropertiesKt.loadIcon(this.avatarImage, avatarIcon, null, iconTint);
            DataBindingPropertiesKt.loadImage(this.thumbnail, thumbnailUrl, null, iconSize, null, null, false, true);
        }
        if ((dirtyFlags & 0x14800L) != 0L) {
            // The avatarVisibility value from slot 11 becomes the caption's end margin.
            DataBindingPropertiesKt.setMarginEnd(this.caption, avatarVisibility);
        }
        if ((dirtyFlags & 0x14080L) != 0L) {
            // Title text and caption visibility update together, so a null title both clears and
            // hides the caption.
            TextViewBindingAdapter.setText(this.caption, title);
            DataBindingPropertiesKt.setVisible(this.caption, titlePresent);
        }
        if ((dirtyFlags & 0x14008L) != 0L) {
            DataBindingPropertiesKt.setMarginEnd(this.panel, contentPaddingEnd);
        }
        if ((dirtyFlags & 0x18000L) != 0L) {
            // Background tint lists need API 21; on older devices the panel and status dot keep
            // their layout backgrounds while the rest of the footer styling still applies.
            if (getBuildSdkInt() >= 21) {
                this.panel.setBackgroundTintList(ColorStateList.valueOf(bubbleBackgroundColor));
                this.statusDot.setBackgroundTintList(ColorStateList.valueOf(statusColor));
            }
            this.includedSection.setFooterModel(footerModel);
            DataBindingPropertiesKt.loadIcon(this.badge, badgeIcon, null, iconTint);
            DataBindingPropertiesKt.applyTextStyle(this.category, categoryTextStyle);
            DataBindingPropertiesKt.applyTextStyle(this.readTime, readTimeTextStyle);
        }
        if ((dirtyFlags & 0x14100L) != 0L) {
            // The panel's background resource comes from the nullable value read for slot 8.
            DataBindingPropertiesKt.setBackgroundResource(this.panel, contentVisibility);
        }
        if ((dirtyFlags & 0x14020L) != 0L) {
            DataBindingPropertiesKt.setVisible(this.includedSection.getRoot(), highlight);
        }
        // setAlpha needs API 11; the alpha is 1.0 or 0.5 from the attachment work state computed
        // above.
        if ((dirtyFlags & 0x14040L) != 0L && getBuildSdkInt() >= 11) {
            this.rootLayout.setAlpha(rootAlpha);
        }
        if ((dirtyFlags & 0x16000L) != 0L) {
            DataBindingPropertiesKt.setVisible(this.dateHeaderContainer, selected);
        }
        if ((dirtyFlags & 0x14010L) != 0L) {
            DataBindingPropertiesKt.setOpacity(this.statusDot, replyOpacity);
        }
        if ((dirtyFlags & 0x14400L) != 0L) {
            DataBindingPropertiesKt.setRotationDegrees(this.avatarImage, rotation);
        }
        if ((dirtyFlags & 0x15000L) != 0L) {
            DataBindingPropertiesKt.setVisible(this.avatarImage, visibility);
        }
        if ((dirtyFlags & 0x14200L) != 0L) {
            this.date.setMaxLines(replyTextLines);
        }
        if ((dirtyFlags & 0x14004L) != 0L) {
            TextViewBindingAdapter.setText(this.infoText, infoTextValue);
        }
        // Runs the included binding's pending work after this one's writes, so it sees the header
        // and footer models it was just given.
        executeBindingsOn(this.includedSection);
    }
    /**
     * Set on dateHeaderContainer; a click calls onReplyClick on the held item. value must be set
     * before any click, which executeBindings ensures by assigning it before attaching the
     * listener.
     */
    public static class HeaderClickListener implements View.OnClickListener {
        public MessageCellItem value;
        @Override
        public void onClick(View arg0) {
            this.value.onReplyClick(arg0);
        }
    }
    /**
     * Set on both avatarImage and topBar; a click calls onToggleExpand on the held item.
     */
    public static class ItemClickListener implements View.OnClickListener {
        public MessageCellItem value;
        @Override
        public void onClick(View arg0) {
            this.value.onToggleExpand(arg0);
        }
    }
    /**
     * Set on the image; a click calls openMedia on the held item.
     */
    public static class AckClickListener implements View.OnClickListener {
        public MessageCellItem value;
        @Override
        public void onClick(View arg0) {
            this.value.openMedia(arg0);
        }
    }
    /**
     * Set on bottomBar; a click calls the held item's own onClick.
     */
    public static class ReplyClickListener implements View.OnClickListener {
        public MessageCellItem value;
        @Override
        public void onClick(View arg0) {
            this.value.onClick(arg0);
        }
    }
}
