/*
 * Fills an article profile header from an ArticleItem and a CardStyle. From these it sets the
 * author name, job title, date and comment text, click targets for the content and the author,
 * background colors, text styles, and the author photo with a fallback avatar. setVariable stores
 * either input, sets that input's dirty bit and requests a rebind. executeBindings snapshots the
 * bits, derives values only for the inputs that changed, and writes them to the views in three
 * groups. Two listener objects are created once and reused, with their item replaced on each item
 * pass.
 */
package app.databinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import app.article.ContactProfile;
import app.item.ArticleItem;
import app.item.OpenAuthorProfileTask;
import app.style.LocalImageResource;
import app.style.StyleAttribute;
import app.style.CardStyle;
import app.style.TextStyle;
import app.ui.DataBindingPropertiesKt;
import com.renmetix.androidcore.android.CircularImageView;
import com.ortec.ess7.R;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.GlobalScope;

public class ProfileHeaderBinding2 extends ItemContentBinding {
    public final TextView authorName;
    public final TextView authorPublication;
    public final CircularImageView authorPhoto;
    public final ConstraintLayout container;
    public final TextView publicationDate;
    public final ConstraintLayout contentLayout;
    public final TextView headline;
    public ArticleItem footerView;
    public CardStyle pendingTarget;

    // bit 0: item changed, bit 1: style changed, bit 2: full rebind
    public long dirtyFlags = -1L;
    public ContentClickListener contentListener;
    public AvatarClickListener avatarListener;

    public ProfileHeaderBinding2(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 7, null, null));
    }

    private ProfileHeaderBinding2(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0, (TextView) bindings[5], (TextView) bindings[3], (CircularImageView) bindings[4],
                (ConstraintLayout) bindings[0], (TextView) bindings[6], (ConstraintLayout) bindings[1], (TextView) bindings[2]);
        this.authorName = (TextView) bindings[5];
        this.authorPublication = (TextView) bindings[3];
        this.authorPhoto = (CircularImageView) bindings[4];
        this.container = (ConstraintLayout) bindings[0];
        this.publicationDate = (TextView) bindings[6];
        this.contentLayout = (ConstraintLayout) bindings[1];
        this.headline = (TextView) bindings[2];
        authorName.setTag(null);
        authorPublication.setTag(null);
        ((CircularImageView) authorPhoto).setTag(null);
        container.setTag(null);
        ((TextView) publicationDate).setTag(null);
        ((ConstraintLayout) contentLayout).setTag(null);
        ((TextView) headline).setTag(null);
        // Each mapped view's tag is cleared, and the root is tagged with this binding so the
        // binding can be found from the root view.
        root.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 4L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable id 1 carries the ArticleItem and id 6 the CardStyle. Each has its own dirty
        // bit, so a later pass can skip the work for whichever input did not change.
        if (1 == variableId) {
            this.footerView = (ArticleItem)variable;
            synchronized(this) {
                this.dirtyFlags |= 1L;
            }

            this.notifyPropertyChanged(1);
            this.requestRebind();
        } else if (6 == variableId) {
            this.pendingTarget = (CardStyle)variable;
            synchronized(this) {
                this.dirtyFlags |= 2L;
            }

            this.notifyPropertyChanged(6);
            this.requestRebind();
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, so changes inside the item or style objects never mark anything dirty.
        // Only setVariable or invalidateAll leads to a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        ArticleItem item = (ArticleItem)this.footerView;
        CardStyle style = (CardStyle)this.pendingTarget;
        String fullName = null;
        String publication = null;
        String headlineText = null;
        String dateText = null;
        ContentClickListener contentClick = null;
        AvatarClickListener avatarClick = null;
        String photoUrl = null;
        LocalImageResource avatarFallback = null;
        int textBackgroundColor = 0;
        int backgroundColor = 0;
        TextStyle nameStyle = null;
        TextStyle publicationStyle = null;
        TextStyle dateStyle = null;
        TextStyle headlineStyle = null;
        // Mask 5 is item or full rebind, mask 6 is style or full rebind, and mask 7 is any bit.
        // For example, setting only the style gives flags 2: 2 & 5 = 0 skips the text, 2 & 6
        // restyles, and 2 & 7 reloads the image.
        if ((dirtyFlags & 7L) != 0L) {
            // With a null item the texts and listeners stay null, so the views below are cleared
            // rather than left showing old values.
            if ((dirtyFlags & 5L) != 0L && item != null) {
                ContactProfile profile = item.getProfile();
                publication = profile != null ? profile.getJobTitle() : null;
                headlineText = item.getArticle().getComment();
                if (profile == null) {
                    fullName = null;
                } else {
                    fullName = profile.getFullName();
                }

                // The name falls back to the article's author when there is no profile or its full
                // name is null.
                if (fullName == null) {
                    fullName = item.getArticle().getAuthor();
                }

                // Only the listener's item is swapped, so the same instance stays attached across
                // items.
                contentClick = this.contentListener;
                if (contentClick == null) {
                    contentClick = this.contentListener = new ContentClickListener();
                }

                contentClick.item = item;
                dateText = item.getStyleSpec().formatDate(item.getArticle().getCdate());
                avatarClick = this.avatarListener;
                if (avatarClick == null) {
                    avatarClick = this.avatarListener = new AvatarClickListener();
                }

                avatarClick.item = item;
            }

            if (item != null) {
                // The URL is read on any dirty bit, not just item changes, because the image load
                // below also runs after a style-only change and needs it again.
                photoUrl = item.getProfile() != null ? item.getProfile().getPicture() : null;
            }

            if (style != null) {
                // Without a style no fallback is built, and the image load receives null for it.
                avatarFallback = new LocalImageResource("avatar_fallback", null, 2);
                // a style-defined fallback avatar replaces the default one, keeping it as its own fallback
                String fallbackName = style.resolveString(StyleAttribute.AVATAR_FALL_BACK);
                if (fallbackName != null) {
                    LocalImageResource resolved = app.config2.AppConfigImagesKt.resolveImage(style.getRemoteConfig(), fallbackName, null);
                    LocalImageResource withFallback;
                    // If the style names no fallback, or the name does not resolve to an image,
                    // the default one is kept.
                    if (resolved == null) {
                        withFallback = null;
                    } else {
                        withFallback = LocalImageResource.copy$default(resolved, null, avatarFallback, 1);
                    }

                    if (withFallback != null) {
                        avatarFallback = withFallback;
                    }
                }
            }

            // Without a style the colors stay 0 and the text styles null, and these values are
            // still applied below whenever bit 1 or 2 is set.
            if ((dirtyFlags & 6L) != 0L && style != null) {
                textBackgroundColor = style.getTextBackgroundColor();
                publicationStyle = style.createMetaStyle();
                backgroundColor = style.getBackgroundColor();
                dateStyle = style.createDateStyle();
                nameStyle = style.createAuthorStyle();
                headlineStyle = style.createBodyStyle();
            }
        }

        if ((dirtyFlags & 5L) != 0L) {
            TextViewBindingAdapter.setText(this.authorName, fullName);
            DataBindingPropertiesKt.setClickListener(this.authorName, avatarClick);
            TextViewBindingAdapter.setText(this.authorPublication, publication);
            DataBindingPropertiesKt.setClickListener((CircularImageView)this.authorPhoto, avatarClick);
            TextViewBindingAdapter.setText((TextView)this.publicationDate, dateText);
            DataBindingPropertiesKt.setClickListener((ConstraintLayout)this.contentLayout, contentClick);
            TextViewBindingAdapter.setText((TextView)this.headline, headlineText);
        }

        if ((dirtyFlags & 6L) != 0L) {
            DataBindingPropertiesKt.applyTextStyle(this.authorName, nameStyle);
            DataBindingPropertiesKt.applyTextStyle(this.authorPublication, publicationStyle);
            // A new ColorDrawable is created on each style pass; color 0 gives a fully transparent
            // background.
            this.container.setBackground(new ColorDrawable(backgroundColor));
            DataBindingPropertiesKt.applyTextStyle((TextView)this.publicationDate, dateStyle);
            ((ConstraintLayout)this.contentLayout).setBackground(new ColorDrawable(textBackgroundColor));
            DataBindingPropertiesKt.applyTextStyle((TextView)this.headline, headlineStyle);
        }

        if ((dirtyFlags & 7L) != 0L) {
            // The image is reloaded on any change because the URL depends on the item and the
            // fallback depends on the style.
            DataBindingPropertiesKt.loadImage((CircularImageView)this.authorPhoto, photoUrl, avatarFallback, null, null, null, false, false);
        }

    }

    public static class AvatarClickListener implements View.OnClickListener {
        public ArticleItem item;

        @Override
        public void onClick(View view) {
            // executeBindings sets the item before this listener is attached to the name and photo
            // views.
            ArticleItem article = this.item;
            ContactProfile profile = article.getProfile();
            if (profile != null) {
                // Opening the profile runs as a coroutine in GlobalScope, so it is not tied to the
                // view's lifecycle. Nothing happens when the item has no profile.
                BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new OpenAuthorProfileTask(profile, article, view));
            }

        }
    }

    public static class ContentClickListener implements View.OnClickListener {
        public ArticleItem item;

        @Override
        public void onClick(View view) {
            // Clicks on the content area are passed to the item together with the clicked view.
            item.onClick(view);
        }
    }
}
