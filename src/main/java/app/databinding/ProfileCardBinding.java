/*
 * Fills a user profile card from a UserProfileMenuItem. The avatar image, full name and job title
 * come from its avatar2 LiveData, while the background, text styles and a click handler come from
 * its table's style. Dirty bits are 1 for an avatar change, 2 for a new item and 4 for
 * invalidateAll. executeBindings takes and clears them, refreshes the user views under mask 7 and
 * the styled, clickable container under mask 6. A click hands the item, its table and the clicked
 * view to TableController.bindItem.
 */
package app.databinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import kotlin.jvm.internal.Intrinsics;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import engine.user.User;

import com.renmetix.androidcore.android.CircularImageView;
import com.ortec.ess7.R;

import java.util.Objects;

import app.style.LocalImageResource;
import app.style.TextStyle;
import app.table.TableController;
import app.table.TableRow;
import app.table.TableStyle;
import app.ui.table.UserProfileMenuItem;
import app.ui.DataBindingPropertiesKt;

public class ProfileCardBinding extends CardItemBindingBase {
    /**
     * Lists the one view with no binding expression, found by its id and stored at index 4 of the
     * mapped bindings.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Kept across rebinds, so each pass only repoints its value at the current item instead of
     * building a new listener.
     */
    public ProfileCardBinding.ClickHandler clickHandler;
    // dirty flag
    public long dirtyFlags = -1L;
    public final ConstraintLayout container;
    public final TextView nameText;
    public final TextView jobText;

    static {
        sViewsWithIds.put(R.id.linearLayout2, 4);
    }

    public ProfileCardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private ProfileCardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A slot count of 1 covers the avatar LiveData. Index 0 is the root container, 1 the
        // avatar, and 2 and 3 the name and job texts.
        super(bindingComponent, root, 1, (CircularImageView) bindings[1], (LinearLayout) bindings[4]);
        ((CircularImageView) contentView).setTag(null);
        this.container = (ConstraintLayout) bindings[0];
        this.container.setTag(null);
        this.nameText = (TextView) bindings[2];
        this.nameText.setTag(null);
        this.jobText = (TextView) bindings[3];
        this.jobText.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable 1 sets bit 2, which falls in both masks, so a new item refreshes both user data
        // and styling.
        if (1 == variableId) {
            viewModel = (UserProfileMenuItem) variable;
            synchronized (this) {
                dirtyFlags |= 2L;
            }
            notifyPropertyChanged(1);
            requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        UserProfileMenuItem item = (UserProfileMenuItem) viewModel;
        // Example: only the avatar changed, so the bits are 1. 1 & 7 is non-zero, so the image and
        // texts reload. 1 & 6 is zero, so the style branch is skipped and the container keeps its
        // listener and colours.
        long userFlags = 7L & dirtyFlags;
        LocalImageResource avatarFallback;
        String profileImageUrl;
        int backgroundColor;
        boolean hasJobTitle;
        String fullName;
        String jobTitle;
        TextStyle metaStyle;
        TextStyle titleStyle;
        ClickHandler handler;
        if (userFlags != 0L) {
            LiveData<User> avatar;
            if (item != null) {
                // avatarFallback is read here but not registered, so a later change to it shows
                // only when some other bit triggers a pass.
                avatarFallback = (LocalImageResource) item.avatarFallback.getValue();
                avatar = item.avatar2;
            } else {
                avatarFallback = null;
                avatar = null;
            }
            // Re-registering slot 0 on every user pass moves the observer to the current item's
            // LiveData, or drops it when there is none.
            updateLiveDataRegistration(0, avatar);
            User user;
            if (avatar != null) {
                user = avatar.getValue();
            } else {
                user = null;
            }
            if (user != null) {
                profileImageUrl = user.getProfileImageUrl();
                fullName = user.getFullName();
                jobTitle = user.getJobTitle();
            } else {
                jobTitle = null;
                profileImageUrl = null;
                fullName = null;
            }
            // Only a null job title makes hasJobTitle false; an empty string still counts as
            // present.
            hasJobTitle = jobTitle != null;
            if ((dirtyFlags & 6L) != 0L) {
                TableController table;
                if (item != null) {
                    table = item.table;
                    handler = clickHandler;
                    if (handler == null) {
                        handler = new ClickHandler();
                        clickHandler = handler;
                    }
                    // The handler is shared, so pointing it at the current item is what routes
                    // later clicks to this row.
                    handler.value = item;
                } else {
                    table = null;
                    handler = null;
                }
                TableStyle tableStyle;
                if (table != null) {
                    tableStyle = table.getStyle();
                } else {
                    tableStyle = null;
                }
                if (tableStyle != null) {
                    titleStyle = tableStyle.getTitleStyle();
                    backgroundColor = tableStyle.getBackgroundColor();
                    metaStyle = tableStyle.createMetaStyle();
                } else {
                    backgroundColor = 0;
                    metaStyle = null;
                    titleStyle = null;
                }
            } else {
                backgroundColor = 0;
                metaStyle = null;
                handler = null;
                titleStyle = null;
            }
        } else {
            backgroundColor = 0;
            hasJobTitle = false;
            metaStyle = null;
            profileImageUrl = null;
            titleStyle = null;
            handler = null;
            jobTitle = null;
            fullName = null;
            avatarFallback = null;
        }
        if (userFlags != 0L) {
            // A null URL is passed on along with the fallback resource, which is also null when no
            // item is bound.
            DataBindingPropertiesKt.loadImage((CircularImageView) contentView, profileImageUrl, avatarFallback, null, null, null, false, false);
            TextViewBindingAdapter.setText(this.nameText, fullName);
            TextViewBindingAdapter.setText(this.jobText, jobTitle);
            DataBindingPropertiesKt.setVisible(this.jobText, hasJobTitle);
        }
        if ((dirtyFlags & 6L) != 0L) {
            this.container.setBackground(new ColorDrawable(backgroundColor));
            // With no item, the handler is null and the container gets a null listener.
            DataBindingPropertiesKt.setOnClickListener(this.container, handler);
            DataBindingPropertiesKt.applyTextStyle(this.nameText, titleStyle);
            DataBindingPropertiesKt.applyTextStyle(this.jobText, metaStyle);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelAvatar((LiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelAvatar(LiveData ViewModelAvatar, int fieldId) {
        // Only fieldId 0, the whole-value change a LiveData observer reports, marks bit 1.
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 4 is the full-rebind flag included in both masks used by executeBindings().
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    public static class ClickHandler implements View.OnClickListener {
        public UserProfileMenuItem value;

        @Override
        public void onClick(View view) {
            // The item doubles as the table row handed to its controller.
            TableRow row = this.value;
            // Clicking before an item is bound throws instead of reaching bindItem with a null
            // row.
            Objects.requireNonNull(row);
            Intrinsics.checkNotNullParameter(view, "view");
            // Kotlin default-argument bridge; mask 4 leaves the flag argument at its default
            TableController.bindItem$default(row.table, row, view, false, 4, null);
        }
    }
}
