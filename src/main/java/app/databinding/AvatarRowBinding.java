/*
 * Abstract binding that holds an avatar image view and a title text view, plus a
 * BarButton.ConversationBar view model and a PersonalTypeItem data variable that subclasses set
 * through the two abstract setters.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.navbar.BarButton;
import app.navbar.PersonalTypeItem;
import com.renmetix.androidcore.android.CircularImageView;

public abstract class AvatarRowBinding extends ViewDataBinding {

  public BarButton.ConversationBar viewModel;

  public PersonalTypeItem data;

  public final CircularImageView avatar;

  public final TextView title;

  public AvatarRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircularImageView avatar, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.title = title;
  }

  public abstract void setViewModel(BarButton.ConversationBar viewModel);

  public abstract void setData(PersonalTypeItem data);
}
