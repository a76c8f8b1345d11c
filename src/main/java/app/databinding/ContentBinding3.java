/*
 * Abstract base binding that keeps a welcome-button model and an avatar top-bar model in public
 * fields; subclasses implement the two abstract setters, which the constructor does not call.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.navbar.AvatarTopBarModel;
import app.navbar.BarButton;

public abstract class ContentBinding3 extends ViewDataBinding {
    public BarButton.WelcomeButton primaryModel;
    public AvatarTopBarModel secondaryModel;

    public ContentBinding3(Object component, View root, int localFieldCount) {
        super(component, root, localFieldCount);
    }

    public abstract void setPrimaryModel(BarButton.WelcomeButton welcomeButton);

    public abstract void setSecondaryModel(AvatarTopBarModel avatarTopBarModel);
}
