/*
 * Binds a conversation list cell. A ConversationCellItem supplies the image URL, unread count,
 * title and latest message text as LiveData, plus a time text and click handling; a CardStyle
 * supplies colours, text styles, case rules and shadow. setVariable routes to setModel or
 * setStyle, and each of these, like the LiveData changes reported through onFieldChange, sets a
 * bit in dirtyFlags and requests a rebind. executeBindings then takes and clears the flags under
 * the instance lock and updates only the views whose masks intersect them. The bits are 0x1 image
 * URL, 0x2 unread count, 0x4 title, 0x8 latest message text, 0x10 model, 0x20 style and 0x40 full
 * invalidation.
 */
package app.databinding;

import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import androidx.databinding.adapters.TextViewBindingAdapter;
import grid.messenger.conversations.ConversationCellItem;
import grid.messenger.conversations.CardStyle;
import app.style.IconType;
import app.style.LocalImageResource;
import app.style.TextStyle;
import app.ui.DataBindingPropertiesKt;

import com.ortec.ess7.R;

public class ItemSeparatorBinding extends ItemBaseBinding {

    /**
     * Maps R.id.separator to binding slot 7, so mapBindings finds that view by its id and stores
     * it at index 7 of the array.
     */
    public static final SparseIntArray SEPARATOR_IDS;

    static {
        SEPARATOR_IDS = new SparseIntArray();
        SEPARATOR_IDS.put(R.id.separator, 7);
    }

    /**
     * Created lazily in executeBindings and then reused on every rebind; only its item is
     * replaced.
     */
    @Nullable
    public ClickListener clickHandler;

    /**
     * Starts with every bit set. The constructor's invalidateAll replaces this with 0x40 before
     * the first bind runs.
     */
    public long dirtyFlags = -1L;

    public ItemSeparatorBinding(@NonNull DataBindingComponent component, @NonNull View root) {
        // mapBindings fills an 8-slot array. Indexes 0 to 6 hold the layout's bound views and
        // index 7 holds the separator found through SEPARATOR_IDS.
        this(
                component,
                root,
                ViewDataBinding.mapBindings(
                        component,
                        root,
                        8,
                        null,
                        SEPARATOR_IDS
                )
        );
    }

    private ItemSeparatorBinding(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings
    ) {
        // The 4 is the number of observed local fields, matching LiveData slots 0 to 3 in
        // executeBindings. Array entries are cast and passed in the order the base constructor
        // expects.
        super(
                bindingComponent,
                root,
                4,
                (TextView) bindings[2],
                (TextView) bindings[4],
                (ImageView) bindings[6],
                (ConstraintLayout) bindings[0],
                (ImageView) bindings[1],
                (View) bindings[7],
                (TextView) bindings[3],
                (TextView) bindings[5],
                1
        );

        // Clears the tags mapBindings used to locate each view, since the views are now held in
        // fields.
        titleView.setTag(null);

        subtitleView.setTag(null);

        iconView.setTag(null);

        rootLayout.setTag(null);

        thumbnailView.setTag(null);

        captionView.setTag(null);

        footerView.setTag(null);

        // Stores this binding on the root under R.id.dataBinding so it can be looked up from the
        // view.
        root.setTag(R.id.dataBinding, this);

        // Schedules the first, full bind.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Variable id 1 is the model and 6 is the style. Any other id returns false so the caller
        // knows it was not handled.
        if (1 == variableId) {
            setModel((ConversationCellItem) value);
            return true;
        }

        if (6 == variableId) {
            setStyle((CardStyle) value);
            return true;
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only 0x40 rather than every bit. Every mask tested in executeBindings includes
            // 0x40, so a full invalidation still runs all branches.
            dirtyFlags = 0x40L;
        }

        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration: 0 image URL, 1 unread
        // count, 2 title, 3 latest message text.
        switch (localFieldId) {
            case 0:
                return onLiveDataChangeModelImageUrl((LiveData<String>) object, fieldId);
            case 1:
                return onLiveDataChangeModelUnreadCount((LiveData<String>) object, fieldId);
            case 2:
                return onLiveDataChangeModelTitle((LiveData<String>) object, fieldId);
            case 3:
                return onLiveDataChangeModelLatestMessageText((LiveData<String>) object, fieldId);
        }

        return false;
    }

    private boolean onLiveDataChangeModelImageUrl(LiveData<String> element, int fieldId) {
        boolean anyDirty = false;

        // fieldId 0 reports a new LiveData value. Any other id leaves the flags untouched and
        // returns false.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }

            anyDirty = true;
        }

        return anyDirty;
    }

    private boolean onLiveDataChangeModelUnreadCount(LiveData<String> element, int fieldId) {
        boolean anyDirty = false;

        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }

            anyDirty = true;
        }

        return anyDirty;
    }

    private boolean onLiveDataChangeModelTitle(LiveData<String> element, int fieldId) {
        boolean anyDirty = false;

        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }

            anyDirty = true;
        }

        return anyDirty;
    }

    private boolean onLiveDataChangeModelLatestMessageText(LiveData<String> element, int fieldId) {
        boolean anyDirty = false;

        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }

            anyDirty = true;
        }

        return anyDirty;
    }

    /**
     * Marks 0x10, which every model-derived mask includes, so a new model refreshes all model
     * views on the next pass.
     */
    private void setModel(@Nullable ConversationCellItem element) {
        this.contentModel = element;

        synchronized (this) {
            dirtyFlags |= 0x10L;
        }

        notifyPropertyChanged(1);

        requestRebind();
    }

    private void setStyle(@Nullable CardStyle preferences) {
        // The style is kept in the base field actionModel and cast back to CardStyle in
        // executeBindings.
        this.actionModel = preferences;

        synchronized (this) {
            dirtyFlags |= 0x20L;
        }

        notifyPropertyChanged(6);

        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;

        // The flags are copied and cleared under the same lock the setters use, so a change
        // arriving mid-bind sets fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        final ConversationCellItem model = this.contentModel;
        final CardStyle preferences = (CardStyle) this.actionModel;

        String modelImageUrl = null;
        String modelUnreadCount = null;
        boolean modelUnreadCountVisible = false;
        String modelLatestMessageTimeText = null;
        boolean modelLatestMessageTimeTextVisible = false;
        ClickListener modelClickListener = null;
        String modelTitle = null;
        boolean modelTitleVisible = false;
        String modelLatestMessageText = null;
        boolean modelLatestMessageTextVisible = false;

        // Model values are computed only when one of bits 0x1 to 0x40 is set. For example, a title
        // change sets 0x4, which matches only masks 0x74 and 0x54, so only captionView's text and
        // visibility are updated.
        if ((0x7FL & dirtyFlags) != 0L) {
            if ((0x71L & dirtyFlags) != 0L) {
                // Re-points slot 0 at the current model's LiveData. It passes null when there is
                // no model.
                final LiveData<String> imageUrlData = model != null ? model.imageUrl : null;
                updateLiveDataRegistration(0, imageUrlData);
                modelImageUrl = imageUrlData != null ? imageUrlData.getValue() : null;
            }

            if ((0x52L & dirtyFlags) != 0L) {
                final LiveData<String> unreadCountData = model != null ? model.unreadCount : null;
                updateLiveDataRegistration(1, unreadCountData);
                modelUnreadCount = unreadCountData != null ? unreadCountData.getValue() : null;
                // The unread badge is shown for any non-null count, including an empty string.
                modelUnreadCountVisible = modelUnreadCount != null;
            }

            // Mask 0x50 covers a model change or full invalidation. With a null model the listener
            // and time text stay null, which hides subtitleView and clears the root's click
            // listener.
            if ((0x50L & dirtyFlags) != 0L) {
                if (model != null) {
                    modelClickListener = clickHandler;

                    if (modelClickListener == null) {
                        modelClickListener = new ClickListener();
                        clickHandler = modelClickListener;
                    }

                    modelClickListener.item = model;
                    modelLatestMessageTimeText = model.latestMessageTimeText;
                }

                modelLatestMessageTimeTextVisible = modelLatestMessageTimeText != null;
            }

            if ((0x74L & dirtyFlags) != 0L) {
                final LiveData<String> titleData = model != null ? model.title : null;
                updateLiveDataRegistration(2, titleData);
                modelTitle = titleData != null ? titleData.getValue() : null;
                // Visibility is decided only when 0x54 also matches. A style-only change (0x20)
                // enters this block through 0x74 but leaves visibility false, and the apply guard
                // at 0x54 skips it too.
                modelTitleVisible = (0x54L & dirtyFlags) != 0L && modelTitle != null;
            }

            if ((0x78L & dirtyFlags) != 0L) {
                final LiveData<String> latestMessageTextData = model != null ? model.latestMessageText : null;
                updateLiveDataRegistration(3, latestMessageTextData);
                modelLatestMessageText = latestMessageTextData != null ? latestMessageTextData.getValue() : null;

                // Mirrors the title case: a style-only change rereads the text for case handling
                // but does not recompute visibility.
                if ((0x58L & dirtyFlags) != 0L) {
                    modelLatestMessageTextVisible = modelLatestMessageText != null;
                }
            }
        }

        LocalImageResource placeholderImage = null;
        boolean styleCircular = false;
        int placeholderResId = 0;
        int styleThemeColor = 0;
        boolean styleLowerCaseTitle = false;
        boolean styleUpperCaseTitle = false;
        boolean styleLowerCaseBody = false;
        boolean styleUpperCaseBody = false;
        int styleTextBackgroundColor = 0;
        TextStyle subtitle = null;
        TextStyle title = null;
        TextStyle footer = null;
        TextStyle caption = null;
        IconType iconType = null;
        boolean styleVisible = false;
        int elevation = 0;

        // Mask 0x7D is every low bit except 0x2, because the unread count uses no style values.
        if ((0x7DL & dirtyFlags) != 0L) {
            // These values feed the single loadImage call below, so they are recomputed whenever
            // the image URL, model, style or everything changes.
            if ((0x71L & dirtyFlags) != 0L && preferences != null) {
                placeholderImage = preferences.buildAvatar();
                styleCircular = true;
                placeholderResId = preferences.getTextBackgroundColor();
                styleThemeColor = preferences.getThemeColor();
            }

            if ((0x74L & dirtyFlags) != 0L && preferences != null) {
                styleLowerCaseTitle = preferences.isLowerCaseTitle();
                styleUpperCaseTitle = preferences.isUpperCaseTitle();
            }

            if ((0x78L & dirtyFlags) != 0L && preferences != null) {
                styleLowerCaseBody = preferences.isLowerCaseBody();
                styleUpperCaseBody = preferences.isUpperCaseBody();
            }

            // Mask 0x60 covers a style change or full invalidation. With a null style the
            // background colour stays 0 (transparent), the text styles stay null and the elevation
            // stays 0.
            if ((0x60L & dirtyFlags) != 0L) {
                if (preferences != null) {
                    styleTextBackgroundColor = preferences.getTextBackgroundColor();
                    subtitle = preferences.createMetaStyle();
                    title = preferences.createBodyStyle();
                    footer = preferences.metaTextStyle();
                    iconType = IconType.DROP_RIGHT_ARROW;
                    styleVisible = preferences.isShadowEnabled();
                    caption = preferences.createTitleTextStyle();
                }

                if ((0x60L & dirtyFlags) != 0L) {
                    dirtyFlags |= styleVisible ? 0x100L : 0x80L;
                }

                // Gives an elevation of 6 when the style enables the shadow, otherwise 0.
                elevation = styleVisible ? 6 : 0;
            }
        }

        // titleView shows the latest message text, so its visibility follows that text.
        if ((0x58L & dirtyFlags) != 0L) {
            DataBindingPropertiesKt.setVisible(titleView, modelLatestMessageTextVisible);
        }

        if ((0x60L & dirtyFlags) != 0L) {
            DataBindingPropertiesKt.applyTextStyle(titleView, title);
            DataBindingPropertiesKt.applyTextStyle(subtitleView, subtitle);
            DataBindingPropertiesKt.loadIcon(iconView, iconType, null, null);
            rootLayout.setBackground(new ColorDrawable(styleTextBackgroundColor));
            DataBindingPropertiesKt.applyTextStyle(captionView, caption);
            DataBindingPropertiesKt.applyTextStyle(footerView, footer);

            // setElevation and setBackgroundTintList exist only from API 21 (Lollipop). Older
            // devices skip the elevation and the unread badge tint.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                rootLayout.setElevation(elevation);
                footerView.setBackgroundTintList(ColorStateList.valueOf(styleThemeColor));
            }
        }

        if ((0x78L & dirtyFlags) != 0L) {
            // With a null style both case flags are false, so the text is passed through unchanged
            // by case rules.
            DataBindingPropertiesKt.setTextWithCase(titleView, modelLatestMessageText, styleUpperCaseBody, styleLowerCaseBody);
        }

        if ((0x50L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(subtitleView, modelLatestMessageTimeText);
            DataBindingPropertiesKt.setVisible(subtitleView, modelLatestMessageTimeTextVisible);
            // The whole row acts as the click target through the reused ClickListener.
            DataBindingPropertiesKt.setClickListener(rootLayout, modelClickListener);
        }

        if ((0x71L & dirtyFlags) != 0L) {
            // Combines the image URL with the style's placeholder, colour values and circular flag
            // in one image load.
            DataBindingPropertiesKt.loadImage(thumbnailView, modelImageUrl, placeholderImage, placeholderResId, styleCircular, styleThemeColor, false, false);
        }

        if ((0x54L & dirtyFlags) != 0L) {
            DataBindingPropertiesKt.setVisible(captionView, modelTitleVisible);
        }

        if ((0x74L & dirtyFlags) != 0L) {
            DataBindingPropertiesKt.setTextWithCase(captionView, modelTitle, styleUpperCaseTitle, styleLowerCaseTitle);
        }

        if ((0x52L & dirtyFlags) != 0L) {
            // footerView carries the unread count and is hidden when the count is null.
            TextViewBindingAdapter.setText(footerView, modelUnreadCount);
            DataBindingPropertiesKt.setVisible(footerView, modelUnreadCountVisible);
        }
    }

    /**
     * Forwards each click to the item set during the last bind. One instance lives per binding.
     */
    public static class ClickListener implements View.OnClickListener {

        public ConversationCellItem item;

        @Override
        public void onClick(@NonNull View view) {
            this.item.onClick(view);
        }
    }
}
