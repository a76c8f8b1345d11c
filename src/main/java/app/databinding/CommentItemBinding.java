/*
 * Binds one comment row from two variables and one observed LiveData, using a bit mask of dirty
 * inputs. setVariable and onFieldChange set bits in mDirtyFlags and request a rebind.
 * executeBindings then takes and clears the flags under the lock, reads only the inputs whose bits
 * are set, and works out visibility, indentation and text. It writes them to the views in groups
 * gated by the same masks. The comment item supplies text, avatar, listeners and reply/menu
 * visibility; the edit item supplies colours, text styles, paddings and icons; the status
 * LiveData's value becomes the reply button's text. Two click listeners are created lazily and
 * pointed at the current item on each rebind.
 */
package app.databinding;

import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import app.article.Comment2;
import app.context.CommentContext;
import app.i18n.UiStringKey;
import app.mentions.MentionsModel;
import app.config2.AppConfigImagesKt;
import app.style.DimensionKey;
import app.style.IconType;
import app.style.LocalImageResource;
import app.style.SpacingLevel;
import app.style.TextStyle;
import app.style.StyleAttribute;
import app.ui.DataBindingPropertiesKt;
import comments.EditCommentItem;
import comments.CommentMenuItemListener;
import items.CommentItem;
import com.renmetix.androidcore.android.CircularImageView;
import com.linkedin.android.spyglass.ui.MentionsEditText;
import com.ortec.ess7.R;
import engine.user.User;

import kotlin.jvm.internal.Intrinsics;

/**
 * Binds one comment row: the CommentItem (bit 0x2) supplies content and listeners, the
 * EditCommentItem (bit 0x4) supplies styling, and the status LiveData (bit 0x1) drives the reply
 * button's text.
 */
public class CommentItemBinding extends BaseItemBinding {
    /**
     * These views are taken from the mapped bindings array by fixed index; index 0, the row's
     * content layout, is handed only to the superclass and is reached here as contentLayout.
     */
    public final TextView title;
    public final MentionsEditText detail;
    public final CircularImageView image;
    public final TextView subtitle;
    public final ImageView extraImage;
    public final ConstraintLayout bottomContent;
    public final TextView button;

    /**
     * These are created on the first bind that has a non-null item and are reused afterwards; each
     * rebind only replaces their viewModel field.
     */
    public CommentClickListener replyClickListener;
    public CommentMenuListener menuListener;
    // 0x1: status live data, 0x2: viewModel, 0x4: editCommentItem, 0x8: full rebind;
    // higher bits record which side of a computed condition was taken
    public long mDirtyFlags = -1;

    public CommentItemBinding(DataBindingComponent bindingComponent, View root) {
        // Collects the 8 tagged views under root into an array indexed by binding slot; no include
        // or view-id tables are passed.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, null));
    }
    private CommentItemBinding(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // The 1 is the number of observed local fields, matching slot 0, which
        // updateLiveDataRegistration and onFieldChange use for the status LiveData.
        super(bindingComponent, root, 1,
                (TextView) bindings[4],
                (MentionsEditText) bindings[6],
                (CircularImageView) bindings[3],
                (ConstraintLayout) bindings[0],
                (TextView) bindings[2],
                (ImageView) bindings[5],
                (ConstraintLayout) bindings[1],
                (TextView) bindings[7]);
        this.title = (TextView) bindings[4];
        this.detail = (MentionsEditText) bindings[6];
        this.image = (CircularImageView) bindings[3];
        this.subtitle = (TextView) bindings[2];
        this.extraImage = (ImageView) bindings[5];
        this.bottomContent = (ConstraintLayout) bindings[1];
        this.button = (TextView) bindings[7];
        // Clears the binding tags that mapBindings used to locate each view, leaving the tags free
        // for other uses.
        this.title.setTag(null);
        ((MentionsEditText) this.detail).setTag(null);
        ((CircularImageView) this.image).setTag(null);
        ((ConstraintLayout) this.contentLayout).setTag(null);
        this.subtitle.setTag(null);
        ((ImageView) this.extraImage).setTag(null);
        ((ConstraintLayout) this.bottomContent).setTag(null);
        ((TextView) this.button).setTag(null);
        // Stores this binding on the root under the data-binding id so it can be looked up from
        // the view later.
        root.setTag(R.id.dataBinding, this);
        // Starts with the full-rebind bit so that the first executeBindings writes every view.
        invalidateAll();
    }


    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 1 is the comment item and marks bit 0x2; id 6 below is the edit item and marks bit
        // 0x4. Each notifies observers of the property and then schedules a rebind.
        if (1 == variableId) {
            this.stateA = (CommentItem) variable;
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(1);
            requestRebind();
        }
        else if (6 == variableId) {
            this.stateB = (EditCommentItem) variable;
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            notifyPropertyChanged(6);
            requestRebind();
        }
        else {
            // An unrecognised id leaves both fields untouched and reports false, so the caller
            // knows the variable does not belong to this layout.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the status LiveData registered in executeBindings, is observed. A
        // fieldId of 0 signals a value change and sets bit 0x1, so the next pass re-reads the
        // reply button text; any other id is ignored.
        switch (localFieldId) {
            case 0 :
                LiveData viewModelStatusLiveData = (LiveData) object;
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Overwrites rather than ORs: 0x8 is inside every group mask used later (0xf, 0xe,
            // 0xa, 0xc, 0xb), so this one bit is enough to run every branch.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The initial value of -1 also counts as pending, so a fresh binding reports work
            // before its first pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags in one locked step means a setVariable arriving mid-pass
        // sets fresh bits for the next pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CommentItem viewModel = (CommentItem) stateA;
        EditCommentItem editCommentItem = (EditCommentItem) stateB;
        int viewModelIsReply = 0;
        CommentClickListener viewModelReplyClickListener = null;
        String viewModelAuthorName = null;
        CommentMenuListener viewModelMenuListener = null;
        Spannable viewModelBodySpannable = null;
        String viewModelHeaderText = null;
        boolean viewModelTextVisible = false;
        int viewModelReplyVisibility = 0;
        int viewModelIsOwnComment = 0;
        String viewModelAvatarLink = null;
        String viewModelStatusLiveDataValue = null;

        // Group masks: 0xe means item, edit item or full; 0xa means item or full; 0xc means edit
        // item or full; 0xb means status, item or full.
        if ((dirtyFlags & 0xfL) != 0) {

                if ((dirtyFlags & 0xeL) != 0) {
                    boolean viewModelReply = false;
                    if(viewModel!= null)
                    {
                        viewModelAvatarLink = viewModel.avatarUrl;

                        viewModelReply = viewModel.isReply();
                    }
                    // Records the reply branch in bit 0x200 for a reply or 0x100 for a top-level
                    // comment; a null item counts as top-level. The later 0x300 block uses these
                    // bits to pick the indentation.
                    viewModelIsReply = viewModelReply ? 1 : 0;
                    if((dirtyFlags & 0xeL) != 0) {
                        if(viewModelIsReply!=0) {
                            dirtyFlags |= 0x200L;
                        } else {
                            dirtyFlags |= 0x100L;
                        }
                    }
                }

                if((dirtyFlags & 0xaL) != 0)
                {
                    CommentContext viewModelContext = null;
                    boolean viewModelReplyHidden = false;
                    if(viewModel!=null)
                    {
                        // The listener is reused across rebinds and only retargeted, so the button
                        // keeps one listener object while the item it forwards to changes.
                        viewModelReplyClickListener = replyClickListener;
                        if(viewModelReplyClickListener == null) {
                            viewModelReplyClickListener = new CommentClickListener();
                            replyClickListener = viewModelReplyClickListener;
                        }
                        viewModelReplyClickListener.viewModel = viewModel;

                        viewModelAuthorName = viewModel.authorName;

                        viewModelMenuListener = menuListener;
                        if (viewModelMenuListener == null) {
                            viewModelMenuListener = new CommentMenuListener();
                            menuListener = viewModelMenuListener;
                        }
                        viewModelMenuListener.viewModel = viewModel;

                        // deleted comments show a placeholder, others get their mentions formatted
                        viewModelBodySpannable = viewModel.getComment().getDeleted()
                                ? new SpannableString(viewModel.getContext().getStrings().translate(UiStringKey.COMMENTS_DELETED_TEXT))
                                : viewModel.getComment().getText() != null
                                ? viewModel.mentionsModel.getValue().createSpannableText(viewModel.getComment().getText(), ((CommentContext) viewModel.getContext()).getEntities(), true)
                                : null;
                        // The header is the comment's date, formatted by the cell style.
                        viewModelHeaderText = viewModel.getStyleSpec().formatDate(viewModel.getComment().getCdate());
                        viewModelTextVisible = viewModel.isTextVisible();
                        viewModelContext = (CommentContext) viewModel.getContext();
                        viewModelReplyHidden = viewModel.isReplyHidden;
                    }
                    if((dirtyFlags & 0xaL) != 0) {
                        // Bits 0x80 and 0x40 record whether the reply button is hidden or shown in
                        // this pass.
                        dirtyFlags |= viewModelReplyHidden ? 128L : 64L;
                    }
                    boolean viewModelIsAuthor = false;
                    // The author check compares the uid of the context's comment with the current
                    // user's uid. When there is no current user, null is compared instead, so the
                    // result is true only when the comment uid is also null.
                    if(viewModelContext != null)
                    {
                        // the menu is only offered to the comment's author
                        String authorUid = viewModelContext.comment.getUid();
                        User currentUser = viewModelContext.getCurrentState();
                        viewModelIsAuthor = Intrinsics.areEqual(authorUid, currentUser == null ? null : currentUser.getUid());
                    }
                    // 8 and 0 are View.GONE and View.VISIBLE; a null item leaves the reply button
                    // visible.
                    viewModelReplyVisibility = viewModelReplyHidden ? 8 : 0;
                    viewModelIsOwnComment = viewModelIsAuthor ? 1 : 0;
                    if((dirtyFlags & 0xaL) != 0) {
                        // Bit 0x20 marks an own comment and enables the deleted-state check
                        // further down; 0x10 marks someone else's.
                        if(viewModelIsOwnComment != 0) {
                            dirtyFlags |= 0x20L;
                        } else {
                            dirtyFlags |= 0x10L;
                        }
                    }
                }

            if((dirtyFlags & 0xbL) != 0){
                LiveData<String> viewModelStatusLiveData = null;
                if(viewModel != null)
                {
                    viewModelStatusLiveData = viewModel.statusLiveData;
                }
                // Moves observation slot 0 to the current item's status LiveData, or clears it
                // when the item is null. This is why a later change to that LiveData reaches
                // onFieldChange.
                updateLiveDataRegistration(0, viewModelStatusLiveData);
                if(viewModelStatusLiveData != null)
                {
                    // The value may still be null before anything is posted, in which case the
                    // button's text is set to null.
                    viewModelStatusLiveDataValue = viewModelStatusLiveData.getValue();
                }
            }

        }

        int editCommentItemMenuIconColor = 0;
        int editCommentItemBackgroundColor = 0;
        TextStyle editCommentItemBodyTextStyle = null;
        TextStyle editCommentItemButtonTextStyle = null;
        LocalImageResource editCommentItemAvatarFallback = null;
        TextStyle editCommentItemHeaderTextStyle = null;
        TextStyle editCommentItemSubtitleTextStyle = null;
        IconType editCommentItemMenuIcon = null;
        SpacingLevel editCommentItemSpacing = null;
        float editCommentItemPaddingRight = 0;
        if((dirtyFlags & 0xeL) != 0)
        {
            // Style values are read only when the edit item itself changed or a full rebind is
            // due; otherwise the style views are not rewritten.
            if((dirtyFlags & 0xcL) != 0)
            {
                if(editCommentItem != null)
                {
                    editCommentItemSpacing = editCommentItem.getSpacing();
                    editCommentItemMenuIconColor = editCommentItem.getThemeColor();
                    editCommentItemMenuIcon = editCommentItem.mode;
                    editCommentItemBackgroundColor = editCommentItem.getBackgroundColor();
                    editCommentItemButtonTextStyle = editCommentItem.createMetaStyle();
                    editCommentItemBodyTextStyle = editCommentItem.createBodyStyle();
                    editCommentItemSubtitleTextStyle = editCommentItem.createAuthorStyle();
                    editCommentItemHeaderTextStyle = editCommentItem.createDateStyle();
                }
                if(editCommentItemSpacing != null)
                {
                    // Right padding stays 0 when there is no edit item or it has no spacing.
                    editCommentItemPaddingRight = editCommentItemSpacing.getPadding(DimensionKey.CELL_PADDING_RIGHT);
                }
            }

            // The avatar fallback is rebuilt whenever 0xe is dirty, including item-only changes,
            // because setImageUrl further down receives it on every such pass.
            if(editCommentItem != null)
            {
                // the styled avatar fallback image, if any, falls back to the default one
                editCommentItemAvatarFallback = new LocalImageResource("avatar_fallback", null, 2);
                String avatarFallbackName = editCommentItem.resolveString(StyleAttribute.AVATAR_FALL_BACK);
                if(avatarFallbackName != null)
                {
                    // If the configured name resolves to an image, a copy is made with the default
                    // resource as its second argument. If nothing resolves, the default created
                    // above is kept.
                    LocalImageResource avatarImage = AppConfigImagesKt.resolveImage(editCommentItem.getRemoteConfig(), avatarFallbackName, null);
                    LocalImageResource avatarFallback;
                    if(avatarImage == null) {
                        avatarFallback = null;
                    } else {
                        avatarFallback = LocalImageResource.copy$default(avatarImage, null, editCommentItemAvatarFallback, 1);
                    }
                    if(avatarFallback != null) {
                        editCommentItemAvatarFallback = avatarFallback;
                    }
                }
            }
        }

        float editCommentItemPaddingLeft = 0;
        float contentStart = 0;
        // 0x300 is set only in a pass where 0xe was dirty, so the left padding is read here even
        // when the 0xc block skipped spacing. Example: a left padding of 16 gives a reply a start
        // of 32.
        if((dirtyFlags  & 0x300L)!= 0)
        {
            if(editCommentItem != null)
            {
                editCommentItemSpacing = editCommentItem.getSpacing();
            }
            if(editCommentItemSpacing != null)
            {
                editCommentItemPaddingLeft = editCommentItemSpacing.getPadding(DimensionKey.CELL_PADDING_LEFT);
            }
            // replies are indented twice as far
            if((dirtyFlags & 0x200L) != 0)
            {
                contentStart = 2.0F * editCommentItemPaddingLeft;
            }
        }

        boolean menuVisible = false;
        // Only an own comment reaches this check; it keeps the menu visible unless the comment is
        // marked deleted. A null item counts as not deleted.
        if((dirtyFlags & 0x20L) != 0)
        {
            Comment2 viewModelComment = null;
            if(viewModel != null)
            {
                viewModelComment = viewModel.getComment();
            }
            menuVisible = !(viewModelComment != null ? viewModelComment.getDeleted() : false);
        }

        int menuVisibility = 0;
        if((dirtyFlags & 0xaL) != 0)
        {
            // Together with the block above, the menu shows only for own, non-deleted comments;
            // 2048 and 1024 record the outcome.
            if(viewModelIsOwnComment == 0) {
                menuVisible = false;
            }
            if((dirtyFlags & 0xaL) != 0) {
                dirtyFlags |= menuVisible ? 2048L : 1024L;
            }
            menuVisibility = menuVisible ? 0 : 8;
        }

        // A top-level comment starts at the plain left padding while a reply keeps the doubled
        // value. Example: padding 16 gives 16 for a top-level comment and 32 for a reply; outside
        // 0xe, contentStart is reset to 0.
        if((dirtyFlags & 0xeL) != 0)
        {
            if(viewModelIsReply == 0) {
                contentStart = editCommentItemPaddingLeft;
            }
        } else {
            contentStart = 0;
        }

        // Content, listeners and visibilities are written only when the item changed; an
        // edit-item-only change leaves them as they were.
        if((dirtyFlags & 0xaL) != 0)
        {
            TextViewBindingAdapter.setText(this.title, viewModelHeaderText);
            TextViewBindingAdapter.setText((MentionsEditText) this.detail, viewModelBodySpannable);
            DataBindingPropertiesKt.setVisible((MentionsEditText) this.detail, viewModelTextVisible);
            TextViewBindingAdapter.setText(this.subtitle, viewModelAuthorName);
            DataBindingPropertiesKt.setOnClick((ImageView) this.extraImage, viewModelMenuListener);
            ((ImageView) this.extraImage).setVisibility(menuVisibility);
            DataBindingPropertiesKt.setOnClick((TextView) this.button, viewModelReplyClickListener);
            ((TextView) this.button).setVisibility(viewModelReplyVisibility);
        }

        if((dirtyFlags & 0xcL) != 0)
        {
            DataBindingPropertiesKt.setTextStyle(this.title, editCommentItemHeaderTextStyle);
            DataBindingPropertiesKt.setTextStyle((MentionsEditText) this.detail, editCommentItemBodyTextStyle);
            DataBindingPropertiesKt.setTextStyle((MentionsEditText) this.detail, editCommentItemBodyTextStyle);
            ((ConstraintLayout) this.contentLayout).setBackground(new ColorDrawable(editCommentItemBackgroundColor));
            DataBindingPropertiesKt.setPaddingEnd((ConstraintLayout) this.contentLayout, editCommentItemPaddingRight);
            DataBindingPropertiesKt.setTextStyle(this.subtitle, editCommentItemSubtitleTextStyle);
            DataBindingPropertiesKt.setIcon((ImageView) this.extraImage, editCommentItemMenuIcon, null, editCommentItemMenuIconColor);
            ((ConstraintLayout) this.bottomContent).setBackground(new ColorDrawable(editCommentItemBackgroundColor));
            DataBindingPropertiesKt.setTextStyle((TextView) this.button, editCommentItemButtonTextStyle);
        }

        // Avatar and start padding depend on both variables, so either change rewrites them
        // together.
        if((dirtyFlags & 0xeL) != 0)
        {
            DataBindingPropertiesKt.setImageUrl((CircularImageView) this.image, viewModelAvatarLink, editCommentItemAvatarFallback, null, null, null, false, false);
            DataBindingPropertiesKt.setPaddingStart((ConstraintLayout) this.contentLayout, contentStart);
        }

        if((dirtyFlags & 0xbL) != 0)
        {
            // The button's text comes only from the status value and is written under 0xb, apart
            // from its listener and visibility in the item block.
            TextViewBindingAdapter.setText((TextView) this.button, viewModelStatusLiveDataValue);
        }
    }

    /**
     * Forwards clicks to the item bound in the last pass; executeBindings sets viewModel before
     * the listener is attached to the button.
     */
    public static class CommentClickListener implements View.OnClickListener {
        public CommentItem viewModel;

        @Override
        public void onClick(View v) {
            viewModel.onClick(v);
        }
    }


    /**
     * Opens a popup anchored at the clicked view with translated Edit and Delete entries. Both use
     * group 0 and id 0 and are ordered 0 and 1; the selection is handed to a
     * CommentMenuItemListener built for the same item.
     */
    public static class CommentMenuListener implements View.OnClickListener {
        public CommentItem viewModel;

        @Override
        public void onClick(View view) {
            PopupMenu popup = new PopupMenu(view.getContext(), view);
            popup.getMenu().add(0, 0, 0, viewModel.getContext().getStrings().translate(UiStringKey.EDIT));
            popup.getMenu().add(0, 0, 1, viewModel.getContext().getStrings().translate(UiStringKey.DELETE));

            popup.setOnMenuItemClickListener(new CommentMenuItemListener(viewModel));
            popup.show();
        }
    }
}
