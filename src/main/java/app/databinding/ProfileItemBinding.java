/*
 * Binds a user item and an author-card style to a profile row: avatar, title, name, email,
 * subtitle, header and divider. The two setters mark bits 0x1 and 0x2, invalidateAll marks 0x4,
 * and executeBindings turns those bits into view updates. Nothing is observed, so every change
 * arrives through setVariable. The user item supplies text, avatar URL and visibility, while the
 * card supplies case rules, text styles, the divider and the fallback avatar; header visibility
 * combines both. One reused ClickHandler forwards row clicks to whichever user item was bound
 * last.
 */
package app.databinding;

import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import article.UserItemViewModel;
import app.article.ContactProfile;
import app.article2.ArticleCellBase;
import app.style.LocalImageResource;
import app.style.StyleAttribute;
import app.style.TextStyle;
import app.ui.DataBindingPropertiesKt;

import com.renmetix.androidcore.android.CircularImageView;
import com.ortec.ess7.R;

public class ProfileItemBinding extends BaseCardBinding {
    public UserItemViewModel userItem;
    public ArticleCellBase authorCard;
    /**
     * Views that have an id but no binding expression, mapped to slots 8 and 9 so mapBindings
     * places them in the bindings array.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public ClickHandler clickHandler;
    /**
     * During executeBindings, 0x20 is set when the title is hidden and is read later to decide
     * whether to re-read the card's date flag.
     */
    public long dirtyFlags;
    public final ConstraintLayout rootLayout;
    public final ConstraintLayout headerLayout;
    public final TextView nameText;
    public final TextView emailText;
    public final View divider;

    static {
        sViewsWithIds.put(R.id.contentLayout, 8);
        sViewsWithIds.put(R.id.labelsContainer, 9);
    }

    public ProfileItemBinding(DataBindingComponent bindingComponent, View root) {
        // Collects ten views: tagged views fill their binding slots, and the two id-only views
        // land at 8 and 9.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }

    private ProfileItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means nothing is observed, which is why onFieldChange always returns
        // false.
        super(bindingComponent, root, 0
                , (CircularImageView) bindings[1]
                , (ConstraintLayout) bindings[8]
                , (TextView) bindings[4]
                , (LinearLayout) bindings[9]
                , (TextView) bindings[3]
        );
        // The invalidateAll call below replaces this -1 with 0x4 alone.
        this.dirtyFlags = -1;

        ((CircularImageView) cardView)
                .setTag(null);
        titleView
                .setTag(null);
        this.rootLayout =
                (ConstraintLayout) bindings[0];
        this.rootLayout
                .setTag(null);
        this.headerLayout =
                (ConstraintLayout) bindings[2];
        this.headerLayout
                .setTag(null);
        this.nameText =
                (TextView) bindings[5];
        this.nameText
                .setTag(null);
        this.emailText =
                (TextView) bindings[6];
        this.emailText
                .setTag(null);
        this.divider =
                (View) bindings[7];
        this.divider
                .setTag(null);
        subtitleView
                .setTag(null);

        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 passes every guard in executeBindings, because each mask there (0x7, 0x6, 0x5)
            // includes it.
            dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable ids 1 and 6 are accepted. Each marks its own bit, notifies listeners of the
        // binding and schedules a rebind; any other id returns false.
        if (1 == variableId) {
            this.userItem = (UserItemViewModel) variable;
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(1);
            requestRebind();
        } else if (6 == variableId) {
            this.authorCard = (ArticleCellBase) variable;
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(6);
            requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change can ask for a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Takes and clears the bits under the lock, so changes that arrive mid-bind trigger a
            // new pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        UserItemViewModel userItem = (UserItemViewModel) this.userItem;
        ArticleCellBase authorCard = (ArticleCellBase) this.authorCard;
        // 0x1: userItem, 0x2: authorCard, 0x4: invalidate all
        long anyDirtyFlags = dirtyFlags & 0x7L;
        String userItemName;
        String userItemTitle;
        int titleGravity;
        boolean authorCardNameLowercase;
        boolean authorCardTitleUppercase;
        boolean authorCardNameUppercase;
        boolean userItemNameVisible;
        boolean userItemEmailVisible;
        int authorCardDividerColor;
        boolean authorCardDividerVisible;
        String userItemAvatarUrl;
        TextStyle authorCardTitleStyle;
        boolean authorCardSubtitleLowercase;
        LocalImageResource authorCardAvatarFallback;
        boolean authorCardTitleLowercase;
        boolean authorCardEmailLowercase;
        boolean authorCardSubtitleUppercase;
        TextStyle authorCardSubtitleStyle;
        TextStyle authorCardEmailStyle;
        TextStyle authorCardNameStyle;
        boolean authorCardEmailUppercase;
        ClickHandler userItemClickHandler;
        String userItemEmail;
        String userItemSubtitle;
        boolean userItemTitleVisible;
        boolean authorCardShowSubtitle;

        if (anyDirtyFlags != 0) {
            if (userItem != null) {
                // The email and picture come from the author profile. A null profile leaves both
                // null, which later hides the email.
                ContactProfile userProfile = userItem.context3.getAuthorProfile();
                userItemEmail = userProfile != null ? userProfile.getEmail() : null;
                if (userProfile == null) {
                    userItemAvatarUrl = null;
                } else {
                    userItemAvatarUrl = userProfile.getPicture();
                }
                userItemName = userItem.getAuthor();
                userItemTitle = userItem.getDescription();
                userItemSubtitle = userItem.getCaption();
                // The title shows only when the style enables it and a description exists. A
                // non-null description under a style that hides titles stays hidden.
                userItemTitleVisible = userItem.getStyleSpec().isShowTitle() && userItemTitle != null;
            } else {
                userItemAvatarUrl = null;
                userItemName = null;
                userItemTitle = null;
                userItemEmail = null;
                userItemSubtitle = null;
                userItemTitleVisible = false;
            }
            if (anyDirtyFlags != 0) {
                // Records the title branch: 0x40 when the title is shown, 0x20 when it is hidden.
                // 0x20 is checked after this block.
                if (userItemTitleVisible) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }
            if (authorCard != null) {
                authorCardNameLowercase = authorCard.isLowerCaseMeta();
                authorCardTitleLowercase = authorCard.isLowerCaseTitle();
                authorCardEmailLowercase = authorCard.isLowerCaseBody();
                authorCardSubtitleUppercase = authorCard.isUpperCaseDate();
                // Starts from the built-in avatar resource. It is replaced only when the card
                // names a fallback and the remote config resolves that name to an image.
                authorCardAvatarFallback = new LocalImageResource("avatar_fallback", null, 2);
                String fallbackName = authorCard.resolveString(StyleAttribute.AVATAR_FALL_BACK);
                if (fallbackName != null) {
                    LocalImageResource resolvedImage = app.config2.AppConfigImagesKt.resolveImage(authorCard.getRemoteConfig(), fallbackName, null);
                    LocalImageResource imageWithFallback;
                    if (resolvedImage == null) {
                        imageWithFallback = null;
                    } else {
                        // Copies the resolved image with the built-in resource placed in its
                        // second property.
                        imageWithFallback = LocalImageResource.copy$default(resolvedImage, null, authorCardAvatarFallback, 1);
                    }
                    if (imageWithFallback != null) {
                        authorCardAvatarFallback = imageWithFallback;
                    }
                }
                authorCardEmailUppercase = authorCard.isUpperCaseBody();
                authorCardSubtitleLowercase = authorCard.isLowerCaseDate();
                authorCardTitleUppercase = authorCard.isUpperCaseTitle();
                authorCardNameUppercase = authorCard.isUpperCaseMeta();
            } else {
                authorCardAvatarFallback = null;
                authorCardNameLowercase = false;
                authorCardEmailUppercase = false;
                authorCardSubtitleLowercase = false;
                authorCardTitleUppercase = false;
                authorCardTitleLowercase = false;
                authorCardEmailLowercase = false;
                authorCardSubtitleUppercase = false;
                authorCardNameUppercase = false;
            }
            // The click handler is prepared only when the user item or full invalidation is dirty
            // and a user item exists. Otherwise the listener is set to null.
            if ((dirtyFlags & 0x5L) != 0 && userItem != null) {
                userItemNameVisible = userItemName != null;
                userItemEmailVisible = userItemEmail != null;
                userItemClickHandler = this.clickHandler;
                if (userItemClickHandler == null) {
                    // Created once and then reused. Updating its userItem retargets clicks without
                    // installing a new listener.
                    userItemClickHandler = new ClickHandler();
                    this.clickHandler = userItemClickHandler;
                }
                userItemClickHandler.userItem = userItem;
            } else {
                userItemClickHandler = null;
                userItemNameVisible = false;
                userItemEmailVisible = false;
            }
            // 0x6 covers the author card and full invalidation; card styles are recomputed only
            // then.
            long authorCardDirtyFlags = dirtyFlags & 0x6L;
            if (authorCardDirtyFlags != 0) {
                if (authorCard != null) {
                    authorCardDividerColor = authorCard.getSeparatorColor();
                    authorCardDividerVisible = authorCard.isShowSeparator();
                    authorCardShowSubtitle = authorCard.isShowDate();
                    authorCardSubtitleStyle = authorCard.createDateStyle();
                    authorCardEmailStyle = authorCard.createBodyStyle();
                    authorCardTitleStyle = authorCard.createTitleTextStyle();
                    authorCardNameStyle = authorCard.createAuthorStyle();
                } else {
                    authorCardShowSubtitle = false;
                    authorCardSubtitleStyle = null;
                    authorCardDividerColor = 0;
                    authorCardDividerVisible = false;
                    authorCardEmailStyle = null;
                    authorCardTitleStyle = null;
                    authorCardNameStyle = null;
                }
                int showSubtitleFlag;
                if (authorCardShowSubtitle) {
                    showSubtitleFlag = 1;
                } else {
                    showSubtitleFlag = 0;
                }
                if (authorCardDirtyFlags != 0) {
                    dirtyFlags |= showSubtitleFlag != 0 ? 0x10L : 0x8L;
                }
                // The title aligns right when the date subtitle is shown and left otherwise. For
                // example, isShowDate true gives Gravity.RIGHT.
                titleGravity = showSubtitleFlag != 0 ? Gravity.RIGHT : Gravity.LEFT;
            } else {
                authorCardNameStyle = null;
                authorCardTitleStyle = null;
                titleGravity = 0;
                authorCardDividerColor = 0;
                authorCardDividerVisible = false;
                authorCardShowSubtitle = false;
                authorCardSubtitleStyle = null;
                authorCardEmailStyle = null;
            }
        } else {
            authorCardNameUppercase = false;
            authorCardNameLowercase = false;
            userItemName = null;
            authorCardEmailUppercase = false;
            userItemEmail = null;
            authorCardTitleUppercase = false;
            userItemTitleVisible = false;
            authorCardEmailLowercase = false;
            userItemTitle = null;
            userItemSubtitle = null;
            authorCardTitleLowercase = false;
            authorCardSubtitleLowercase = false;
            authorCardShowSubtitle = false;
            userItemClickHandler = null;
            authorCardSubtitleStyle = null;
            authorCardEmailStyle = null;
            authorCardNameStyle = null;
            authorCardTitleStyle = null;
            titleGravity = 0;
            userItemAvatarUrl = null;
            authorCardAvatarFallback = null;
            authorCardSubtitleUppercase = false;
            userItemNameVisible = false;
            userItemEmailVisible = false;
            authorCardDividerColor = 0;
            authorCardDividerVisible = false;
        }
        // When only the user item changed, the card block above was skipped and left showSubtitle
        // false. For a hidden title, this re-reads the card's date flag so the header check below
        // uses it. For example, bits 0x1 with a hidden title and isShowDate true give a visible
        // header.
        if ((dirtyFlags & 0x20L) != 0 && authorCard != null) {
            authorCardShowSubtitle = authorCard.isShowDate();
        }
        long bindFlags = dirtyFlags & 0x7L;
        boolean headerVisible;
        if (bindFlags != 0) {
            // The header shows when the title is visible or, failing that, when the card shows the
            // date.
            headerVisible = userItemTitleVisible ? true : authorCardShowSubtitle;
        } else {
            headerVisible = false;
        }
        if (bindFlags != 0) {
            // Text and image updates run on any of the three bits, because the values come from
            // the user item while the case rules and fallback come from the card.
            DataBindingPropertiesKt.loadImage((CircularImageView) this.cardView, userItemAvatarUrl, authorCardAvatarFallback, null, null, null, false, false);
            DataBindingPropertiesKt.setTextWithCase(this.titleView, userItemTitle, authorCardTitleUppercase, authorCardTitleLowercase);
            DataBindingPropertiesKt.setVisible(this.headerLayout, headerVisible);
            DataBindingPropertiesKt.setTextWithCase(this.nameText, userItemName, authorCardNameUppercase, authorCardNameLowercase);
            DataBindingPropertiesKt.setTextWithCase(this.emailText, userItemEmail, authorCardEmailUppercase, authorCardEmailLowercase);
            DataBindingPropertiesKt.setTextWithCase(this.subtitleView, userItemSubtitle, authorCardSubtitleUppercase, authorCardSubtitleLowercase);
        }
        if ((0x6L & dirtyFlags) != 0) {
            this.titleView.setGravity(titleGravity);
            DataBindingPropertiesKt.applyTextStyle(this.titleView, authorCardTitleStyle);
            // The root background is always set to transparent, whatever the card style.
            this.rootLayout.setBackground(new ColorDrawable(0));
            DataBindingPropertiesKt.applyTextStyle(this.nameText, authorCardNameStyle);
            DataBindingPropertiesKt.applyTextStyle(this.emailText, authorCardEmailStyle);
            this.divider.setBackground(new ColorDrawable(authorCardDividerColor));
            DataBindingPropertiesKt.setVisible(this.divider, authorCardDividerVisible);
            DataBindingPropertiesKt.setVisible(this.subtitleView, authorCardShowSubtitle);
            DataBindingPropertiesKt.applyTextStyle(this.subtitleView, authorCardSubtitleStyle);
        }
        // Visibility and click wiring depend only on the user item or full invalidation.
        if ((dirtyFlags & 0x5L) != 0) {
            DataBindingPropertiesKt.setVisible(this.titleView, userItemTitleVisible);
            DataBindingPropertiesKt.setClickListener(this.rootLayout, userItemClickHandler);
            DataBindingPropertiesKt.setVisible(this.nameText, userItemNameVisible);
            DataBindingPropertiesKt.setVisible(this.emailText, userItemEmailVisible);
        }
    }

    // Listener Stub Implementations
    public static class ClickHandler implements android.view.View.OnClickListener {
        /**
         * The item that clicks are forwarded to; it is reassigned on each qualifying bind.
         */
        public UserItemViewModel userItem;

        @Override
        public void onClick(android.view.View view) {
            // Relies on userItem being set, which executeBindings does before it attaches the
            // handler.
            this.userItem.onClick(view);
        }
    }
}
