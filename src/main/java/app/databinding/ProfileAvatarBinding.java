/*
 * Abstract binding base for a notification-group row. It keeps the profile image, text, badge,
 * divider and layout views in final fields, along with the row's model, and subclasses implement
 * setModel.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.ui.table.NotificationGroupTableItem;

import com.renmetix.androidcore.android.CircularImageView;

public abstract class ProfileAvatarBinding extends ViewDataBinding {
    public NotificationGroupTableItem model;
    public final CircularImageView profileImage;
    public final TextView titleText;
    public final ImageView badgeImage;
    public final View selectionIndicator;
    public final ConstraintLayout contentLayout;
    public final View dividerLine;
    public final TextView subtitleText;
    public final View bottomDivider;

    /**
     * Stores each view argument in the field at the same position, so callers must pass the views
     * in the declared order.
     */
    public ProfileAvatarBinding(Object _bindingComponent, View _root, int _localFieldCount, CircularImageView profileImage, TextView avatarFallback, ImageView errors, View notificationsView, ConstraintLayout contentLayout, View v1, TextView v2, View v3) {
        super(_bindingComponent, _root, _localFieldCount);
        this.profileImage = profileImage;
        this.titleText = avatarFallback;
        this.badgeImage = errors;
        this.selectionIndicator = notificationsView;
        this.contentLayout = contentLayout;
        this.dividerLine = v1;
        this.subtitleText = v2;
        this.bottomDivider = v3;
    }

    /**
     * Implementations assign the model and schedule the rebind that pushes its values into the
     * views.
     */
    public abstract void setModel(NotificationGroupTableItem model);
}
