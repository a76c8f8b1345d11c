/*
 * Binds a BaseProfileItem to a row showing either a placeholder avatar or a loaded second avatar,
 * along with a title, an optional subtitle and a click target that exists only while the item is
 * selected. The item is set through setVariable (bit 0x4). The avatar's uri and imageUrl
 * ObservableFields are observed as local fields 0 and 1 (bits 0x1 and 0x2), and invalidateAll sets
 * 0x8. executeBindings reads and clears those bits, derives values, then ORs higher bits into its
 * local copy to record which way a condition went. Of these, 0x80 gates the click handler and
 * 0x400 gates the second look at the uri.
 */
package app.databinding;

import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.media.ImageSource;
import app.style.CardStyle;
import app.style.LocalImageResource;
import app.style.TextStyle;
import app.ui.DataBindingPropertiesKt;
import app.ui.table.BaseProfileItem;

import com.renmetix.androidcore.android.CircularImageView;
import com.ortec.ess7.R;

public class AvatarPairBinding extends BaseDataBinding {
    /**
     * Reused click listener whose item is swapped on each bind.
     */
    public ItemClickHandler clickHandler;

    public long dirtyFlags;

    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final CircularImageView avatarView;
    @NonNull
    public final CircularImageView secondAvatarView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView subtitleView;

    private static Object[] bindings(DataBindingComponent bindingComponent, View rootView) {
        // Six slots in index order: root LinearLayout, content ConstraintLayout, first avatar,
        // second avatar, title and subtitle.
        return ViewDataBinding.mapBindings(bindingComponent, rootView, 6, null, null);
    }

    public AvatarPairBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View rootView) {
        this(bindingComponent, rootView, bindings(bindingComponent, rootView));
    }

    private AvatarPairBinding(DataBindingComponent bindingComponent, View rootView, Object[] bindings) {
        // Declares two local fields: the avatar uri and url observers at ids 0 and 1.
        super(bindingComponent, rootView, 2, 3);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentLayout = (ConstraintLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.avatarView = (CircularImageView) bindings[2];
        this.avatarView.setTag(null);
        this.secondAvatarView = (CircularImageView) bindings[3];
        this.secondAvatarView.setTag(null);
        this.titleView = (TextView) bindings[4];
        this.titleView.setTag(null);
        this.subtitleView = (TextView) bindings[5];
        this.subtitleView.setTag(null);
        // The binding is stored as a tag on the root so it can be looked up from the view.
        rootView.setTag(R.id.dataBinding, this);
        dirtyFlags = -1L;
        // The -1 is replaced by 0x8 here, and every mask in executeBindings includes 0x8.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 1 is accepted; it stores the item, marks 0x4 and schedules a rebind.
        if (1 == variableId) {
            this.boundView = (BaseProfileItem) variable;
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            notifyPropertyChanged(1);
            requestRebind();
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Copying and clearing under the lock keeps changes that arrive mid-pass for the next
        // pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        BaseProfileItem boundView = (BaseProfileItem) this.boundView;
        boolean boundViewSelected;
        String subtitle;
        String title;
        int avatarForeground;
        int textBackgroundColor;
        ImageSource avatar;
        androidx.databinding.ObservableField avatarUriField;
        Uri avatarUri;
        boolean hasUrl;
        LocalImageResource placeholderImage;
        String avatarUrl;
        boolean hasSubtitle;
        TextStyle titleStyle;
        TextStyle bodyStyle;
        if ((dirtyFlags & 0xfL) != 0L) {
            // 0xc selects a new item or a full invalidation; text, styles, selection and
            // background come only from the item itself.
            long boundViewFlags = dirtyFlags & 0xcL;
            if (boundViewFlags != 0L) {
                CardStyle boundViewCardStyle;
                if (boundView != null) {
                    boundViewSelected = boundView.selected;
                    boundViewCardStyle = boundView.profileHeader;
                    subtitle = boundView.jobTitle;
                    title = boundView.fullName;
                } else {
                    boundViewSelected = false;
                    subtitle = null;
                    title = null;
                    boundViewCardStyle = null;
                }
                if (boundViewFlags != 0L) {
                    // A selected item sets 0x80, which later allows a click handler to be built.
                    if (boundViewSelected) {
                        dirtyFlags |= 0x80L | 0x2000L;
                    } else {
                        dirtyFlags |= 0x40L | 0x1000L;
                    }
                }
                // A selected item gets the selectableItemBackground attribute, resolved from the
                // theme to a drawable when bound.
                avatarForeground = boundViewSelected ? android.R.attr.selectableItemBackground : 0;
                // A null job title hides the subtitle view.
                hasSubtitle = subtitle != null;
                // Without a card style the texts get null styles and the background color 0, which
                // makes the root's ColorDrawable transparent.
                if (boundViewCardStyle != null) {
                    titleStyle = boundViewCardStyle.createTitleTextStyle();
                    bodyStyle = boundViewCardStyle.createBodyStyle();
                    textBackgroundColor = boundViewCardStyle.getTextBackgroundColor();
                } else {
                    textBackgroundColor = 0;
                    titleStyle = null;
                    bodyStyle = null;
                }
            } else {
                avatarForeground = 0;
                boundViewSelected = false;
                hasSubtitle = false;
                subtitle = null;
                title = null;
                textBackgroundColor = 0;
                titleStyle = null;
                bodyStyle = null;
            }
            if (boundView != null) {
                avatar = boundView.settings;
            } else {
                avatar = null;
            }
            // 0xd covers a uri change, a new item and a full invalidation; re-registering makes
            // the uri observer follow the current item's field.
            if ((dirtyFlags & 0xdL) != 0L) {
                if (avatar != null) {
                    avatarUriField = avatar.uri;
                } else {
                    avatarUriField = null;
                }
                updateRegistration(0, avatarUriField);
                if (avatarUriField != null) {
                    avatarUri = (Uri) avatarUriField.get();
                } else {
                    avatarUri = null;
                }
            } else {
                avatarUriField = null;
                avatarUri = null;
            }
            androidx.databinding.ObservableField avatarUrlField;
            if (avatar != null) {
                avatarUrlField = avatar.imageUrl;
            } else {
                avatarUrlField = null;
            }
            // Any of bits 0x1 to 0x8 reaches this point, so the url observer is re-registered on
            // every pass that changes anything.
            updateRegistration(1, avatarUrlField);
            if (avatarUrlField != null) {
                avatarUrl = (String) avatarUrlField.get();
            } else {
                avatarUrl = null;
            }
            // 0x800 records a url and 0x400 its absence; only the 0x400 case reads the uri again
            // below.
            hasUrl = avatarUrl != null;
            if ((dirtyFlags & 0xfL) != 0L) {
                if (hasUrl) {
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x400L;
                }
            }
            // The fallback image is needed for a url change, a new item or a full invalidation,
            // because it serves the first avatar and is also the placeholder for the url load.
            if ((dirtyFlags & 0xeL) != 0L && boundView != null) {
                placeholderImage = boundView.avatarFallback;
            } else {
                placeholderImage = null;
            }
        } else {
            avatarUriField = null;
            avatarUri = null;
            avatarForeground = 0;
            subtitle = null;
            title = null;
            placeholderImage = null;
            hasSubtitle = false;
            textBackgroundColor = 0;
            boundViewSelected = false;
            avatar = null;
            hasUrl = false;
            avatarUrl = null;
            titleStyle = null;
            bodyStyle = null;
        }
        // without a url, the uri decides whether an image is shown
        boolean hasImage;
        // Example: with no url and a non-null uri, hasImage is true; with neither, it is false and
        // the placeholder avatar stays visible.
        if ((dirtyFlags & 0x400L) != 0L) {
            if (avatar != null) {
                avatarUriField = avatar.uri;
            }
            updateRegistration(0, avatarUriField);
            if (avatarUriField != null) {
                avatarUri = (Uri) avatarUriField.get();
            }
            hasImage = avatarUri != null;
        } else {
            hasImage = false;
        }
        ItemClickHandler clickHandler;
        // The handler is built only under bit 0x80, which is set only for a selected non-null
        // item.
        if ((dirtyFlags & 0x80L) != 0L && boundView != null) {
            clickHandler = this.clickHandler;
            if (clickHandler == null) {
                clickHandler = new ItemClickHandler();
                this.clickHandler = clickHandler;
            }
            clickHandler.item = boundView;
        } else {
            clickHandler = null;
        }
        // The handler is also dropped when the item bits are not dirty or the item is not
        // selected, so an unselected item binds a null handler to contentLayout.
        if ((dirtyFlags & 0xcL) == 0L || !boundViewSelected) {
            clickHandler = null;
        }
        long imageFlags = dirtyFlags & 0xfL;
        int secondAvatarVisibility;
        int avatarVisibility;
        if (imageFlags != 0L) {
            // A url alone counts as having an image, whatever the uri holds.
            if (hasUrl) {
                hasImage = true;
            }
            if (imageFlags != 0L) {
                if (hasImage) {
                    dirtyFlags |= 0x20L | 0x200L;
                } else {
                    dirtyFlags |= 0x10L | 0x100L;
                }
            }
            secondAvatarVisibility = View.GONE;
            // Exactly one avatar is shown: with an image, the second avatar is visible and the
            // first gone; without one, the reverse.
            avatarVisibility = hasImage ? View.GONE : View.VISIBLE;
            if (hasImage) {
                secondAvatarVisibility = View.VISIBLE;
            }
        } else {
            secondAvatarVisibility = 0;
            avatarVisibility = 0;
        }
        if ((dirtyFlags & 0xcL) != 0L) {
            this.rootLayout.setBackground(new ColorDrawable(textBackgroundColor));
            DataBindingPropertiesKt.setOnClick(this.contentLayout, clickHandler);
            // A non-zero value is a theme attribute, resolved through obtainStyledAttributes into
            // a drawable, and the TypedArray is recycled after use; zero gives a transparent
            // ColorDrawable that replaces any earlier foreground.
            if (avatarForeground != 0) {
                TypedArray attrs = this.avatarView.getContext().obtainStyledAttributes(new int[] {avatarForeground});
                this.avatarView.setForeground(attrs.getDrawable(0));
                attrs.recycle();
            } else {
                this.avatarView.setForeground(new ColorDrawable(avatarForeground));
            }
            // The fallback goes into the first avatar, the one visible when no image is available.
            DataBindingPropertiesKt.loadLocalImage(this.avatarView, placeholderImage, null);
            TextViewBindingAdapter.setText(this.titleView, title);
            DataBindingPropertiesKt.applyTextStyle(this.titleView, titleStyle);
            TextViewBindingAdapter.setText(this.subtitleView, subtitle);
            DataBindingPropertiesKt.setVisible(this.subtitleView, hasSubtitle);
            DataBindingPropertiesKt.applyTextStyle(this.subtitleView, bodyStyle);
        }
        // Both visibilities are applied for any change, since url and uri both feed hasImage.
        if ((dirtyFlags & 0xfL) != 0L) {
            this.avatarView.setVisibility(avatarVisibility);
            this.secondAvatarView.setVisibility(secondAvatarVisibility);
        }
        if ((dirtyFlags & 0xeL) != 0L) {
            // The url load gets the fallback as its placeholder; the uri load below targets the
            // same view, so when both are dirty the uri call runs last.
            DataBindingPropertiesKt.loadImage(this.secondAvatarView, avatarUrl, placeholderImage, null, null, null, false, false);
        }
        if ((dirtyFlags & 0xdL) != 0L) {
            DataBindingPropertiesKt.loadImageUri(this.secondAvatarView, avatarUri, null, null);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeAvatarUri((androidx.databinding.ObservableField) object, fieldId);
            case 1 :
                return onChangeAvatarUrl((androidx.databinding.ObservableField) object, fieldId);
        }
        return false;
    }

    /**
     * Field id 0 is the whole-value change an ObservableField reports when set; it marks 0x1 so
     * the uri is re-read.
     */
    private boolean onChangeAvatarUri(androidx.databinding.ObservableField avatarUri, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Same rule for the url field, marking 0x2 so the url, fallback and visibilities are
     * refreshed.
     */
    private boolean onChangeAvatarUrl(androidx.databinding.ObservableField avatarUrl, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit still awaits executeBindings.
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 0x8 rather than OR-ing because it alone selects every view group.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    public static class ItemClickHandler implements View.OnClickListener {
        public BaseProfileItem item;

        @Override
        public void onClick(View view) {
            // Forwards the click to the item stored at the last bind; the handler is attached only
            // while that item is selected.
            item.onViewClick(view);
        }
    }
}
