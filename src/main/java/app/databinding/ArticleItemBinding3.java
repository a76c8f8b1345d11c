/*
 * Binds one article row from an ArticleItem and an AvatarHeaderStyle: a contact card with a title,
 * a section subtitle, a content line, an avatar and a checkmark. setVariable stores either value
 * and sets its dirty bit. The item's selected-state and section-start LiveData are registered as
 * fields 0 and 1, and their changes arrive through onFieldChange. executeBindings derives each
 * value only when one of its input bits is set, adding bits 5 to 8 during the pass to record which
 * section-start branches were taken. It then writes texts, styles, visibility, margin, click
 * listener and avatar, and clicks on the row container are forwarded to the bound item.
 */
package app.databinding;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.article.ContactProfile;
import items.ArticleItem;
import app.style.IconType;
import app.style.LocalImageResource;
import app.style.TextStyle;
import app.ui.DataBindingPropertiesKt;
import com.renmetix.androidcore.android.CircularImageView;
import com.ortec.ess7.R;
import ui.grid.AvatarHeaderStyle;

public class ArticleItemBinding3
  extends CardBinding2
{
  /**
   * Created on the first bind that has an item and reused afterwards. Each pass points it at the
   * current item before it is attached to the container.
   */
  public ClickListener clickHandler;
  // Bits 0-1: observed LiveData fields, 2-3: variables, 4: invalidate all, 5-8: selection branches.
  public long dirtyFlags = -1L;
  
  public ArticleItemBinding3(DataBindingComponent bindingComponent, View view)
  {
    // Six view slots, with no included layouts and no id-only views.
    this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 6, null, null));
  }
  
  // The views are mapped once and handed on to the superclass.
  private ArticleItemBinding3(DataBindingComponent bindingComponent, View view, Object[] bindings)
  {
    // Two local field ids, 0 and 1, for the LiveData sources registered in executeBindings.
    super(bindingComponent, view, 2, (TextView)bindings[4], (ImageView)bindings[5], (CircularImageView)bindings[2], (TextView)bindings[3], (ConstraintLayout)bindings[0], (TextView)bindings[1]);
    this.title.setTag(null);
    this.icon.setTag(null);
    ((CircularImageView)this.card).setTag(null);
    ((TextView)this.content).setTag(null);
    ((ConstraintLayout)this.container).setTag(null);
    ((TextView)this.subtitle).setTag(null);
    // Lets the binding be looked up from its root view.
    view.setTag(R.id.dataBinding, this);
    // Schedules a full first pass.
    invalidateAll();
  }
  
  @Override
  public boolean hasPendingBindings()
  {
    synchronized (this)
    {
      if (this.dirtyFlags != 0L) {
        return true;
      }
      return false;
    }
  }
  
  @Override
  public void invalidateAll()
  {
    synchronized (this)
    {
      // Bit 4 (16) is in every mask that executeBindings tests, so the next pass rebinds every
      // view. Replacing the flags also drops the all-ones initial value.
      this.dirtyFlags = 16L;
    }
    requestRebind();
  }
  
  @Override
  public void executeBindings()
  {
    long dirty;
    // Flags are taken and cleared under the lock, so changes that arrive during the pass set fresh
    // bits for the next one.
    synchronized (this)
    {
      dirty = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
    ArticleItem item = (ArticleItem)this.footer;
    AvatarHeaderStyle style = (AvatarHeaderStyle)this.pendingData;
    String titleText;
    ClickListener clickListener;
    boolean selected;
    int marginStart;
    String picture;
    String subtitleText;
    String contentText;
    boolean iconVisible;
    boolean titleVisible;
    // 0x1f is bits 0 to 4, which are all the bits set from outside this method; bits 5 to 8 arise
    // only inside this pass.
    if ((0x1fL & dirty) != 0L)
    {
      // Text values and the click listener depend only on the item, so they are derived only for
      // bit 2 or bit 4.
      if ((dirty & 0x14L) != 0L)
      {
        if (item != null)
        {
          titleText = item.getProfile().getFullName();
          clickListener = this.clickHandler;
          if (clickListener == null)
          {
            clickListener = new ClickListener();
            this.clickHandler = clickListener;
          }
          clickListener.viewModel = item;
          // The subtitle view is the section header; the content line is the style's subtitle
          // field, else the job title (as the profile header shows it).
          subtitleText = item.sectionTitle;
          // Example: with a null style or a null subtitle field, the content shows the job title;
          // otherwise the named profile field is shown.
          String subtitleField = style != null ? (String) style.subtitle.getValue() : null;
          contentText = subtitleField == null ? item.getProfile().getJobTitle() : item.getProfile().getProfileString(subtitleField);
        }
        else
        {
          titleText = null;
          clickListener = null;
          subtitleText = null;
          contentText = null;
        }
        // The title is hidden when the profile has no full name.
        titleVisible = titleText != null;
      }
      else
      {
        titleVisible = false;
        titleText = null;
        clickListener = null;
        subtitleText = null;
        contentText = null;
      }
      // 0x15 reacts to the selected-state LiveData itself (bit 0) as well as to a new item. The
      // checkmark follows its value, and null reads as hidden.
      if ((dirty & 0x15L) != 0L)
      {
        LiveData<Boolean> iconVisibleData;
        if (item != null) {
          iconVisibleData = item.getSelectedState();
        } else {
          iconVisibleData = null;
        }
        updateLiveDataRegistration(0, iconVisibleData);
        iconVisible = ViewDataBinding.safeUnbox(iconVisibleData != null ? iconVisibleData.getValue() : null);
      }
      else
      {
        iconVisible = false;
      }
      // 0x1c includes the style bit because the avatar is loaded together with the style's
      // fallback image, so a change to either input reloads it.
      if ((dirty & 0x1cL) != 0L)
      {
        ContactProfile author;
        if (item != null) {
          author = item.getProfile();
        } else {
          author = null;
        }
        if (author != null) {
          picture = author.getPicture();
        } else {
          picture = null;
        }
      }
      else
      {
        picture = null;
      }
      // 0x16 covers the section-start LiveData (bit 1), the item and full invalidation. The branch
      // taken is recorded as bit 6 for a section's first row and bit 5 otherwise; bit 6 then gates
      // reading the section-start LiveData below.
      long selectionDirty = dirty & 0x16L;
      if (selectionDirty != 0L)
      {
        if (item != null) {
          selected = item.isSectionStart();
        } else {
          selected = false;
        }
        if (selectionDirty != 0L)
        {
          if (selected) {
            dirty |= 0x40L;
          } else {
            dirty |= 0x20L;
          }
        }
        long marginDirty = dirty & 0x14L;
        if (marginDirty != 0L)
        {
          int selectedFlag;
          if (selected) {
            selectedFlag = 1;
          } else {
            selectedFlag = 0;
          }
          if (marginDirty != 0L) {
            dirty |= selectedFlag != 0 ? 256L : 128L;
          }
          // A section's first row shifts the avatar to a 48dp start margin (as the placeholder
          // cell does), others use 16dp.
          marginStart = selectedFlag != 0 ? 48 : 16;
        }
        else
        {
          // This zero is never written to the view: the margin is set only under 0x14, and that
          // case always takes the branch above.
          marginStart = 0;
        }
      }
      else
      {
        marginStart = 0;
        selected = false;
      }
    }
    else
    {
      titleText = null;
      marginStart = 0;
      subtitleText = null;
      clickListener = null;
      selected = false;
      titleVisible = false;
      contentText = null;
      iconVisible = false;
      picture = null;
    }
    long imageDirty = 0x1cL & dirty;
    int iconTint;
    int backgroundColor;
    IconType iconType;
    TextStyle subtitleStyle;
    TextStyle contentStyle;
    LocalImageResource avatarFallback;
    TextStyle titleStyle;
    if (imageDirty != 0L)
    {
      // Example: a new item alone gives dirty 0x4, so imageDirty is set but 0x18 is not. The
      // styles stay null here and are not applied, since their setters also need 0x18.
      if ((dirty & 0x18L) != 0L && style != null)
      {
        backgroundColor = style.getBackgroundColor();
        titleStyle = style.createTitleTextStyle();
        iconType = IconType.CHECKMARK_SELECTED;
        subtitleStyle = style.createHeaderStyle();
        iconTint = style.getThemeColor();
        contentStyle = style.createBodyStyle();
      }
      else
      {
        backgroundColor = 0;
        titleStyle = null;
        iconType = null;
        subtitleStyle = null;
        iconTint = 0;
        contentStyle = null;
      }
      // The fallback is fetched whenever the avatar is reloaded, even when only the item changed.
      if (style != null) {
        avatarFallback = style.avatarFallback();
      } else {
        avatarFallback = null;
      }
    }
    else
    {
      titleStyle = null;
      iconType = null;
      contentStyle = null;
      backgroundColor = 0;
      avatarFallback = null;
      iconTint = 0;
      subtitleStyle = null;
    }
    boolean enabled;
    // Bit 6 is set only above, for a section's first row, so the section-start LiveData is read
    // and registered as field 1 only for such rows.
    if ((dirty & 0x40L) != 0L)
    {
      LiveData enabledData;
      if (item != null) {
        enabledData = item.getSectionStart();
      } else {
        enabledData = null;
      }
      updateLiveDataRegistration(1, enabledData);
      enabled = ViewDataBinding.safeUnbox(enabledData != null ? (Boolean)enabledData.getValue() : null);
    }
    else
    {
      enabled = false;
    }
    long subtitleDirty = dirty & 0x16L;
    // Example: a section's first row whose section-start value is true shows the subtitle. Any
    // other row, or a null value, hides it.
    boolean subtitleVisible = subtitleDirty != 0L && selected ? enabled : false;
    // Texts, avatar margin and click listener are written only for a new item or on full
    // invalidation.
    if ((dirty & 0x14L) != 0L)
    {
      TextViewBindingAdapter.setText(this.title, titleText);
      DataBindingPropertiesKt.setVisible(this.title, titleVisible);
      DataBindingPropertiesKt.setMarginStartDp((CircularImageView)this.card, marginStart);
      TextViewBindingAdapter.setText((TextView)this.content, contentText);
      DataBindingPropertiesKt.setClickListener((ConstraintLayout)this.container, clickListener);
      TextViewBindingAdapter.setText((TextView)this.subtitle, subtitleText);
    }
    // Styles, checkmark tint and background are written only for a new style or on full
    // invalidation. With a null style, the background becomes color 0.
    if ((dirty & 0x18L) != 0L)
    {
      DataBindingPropertiesKt.applyTextStyle(this.title, titleStyle);
      DataBindingPropertiesKt.loadIcon(this.icon, iconType, null, iconTint);
      DataBindingPropertiesKt.applyTextStyle((TextView)this.content, contentStyle);
      ((ConstraintLayout)this.container).setBackground(new ColorDrawable(backgroundColor));
      DataBindingPropertiesKt.applyTextStyle((TextView)this.subtitle, subtitleStyle);
    }
    if ((dirty & 0x15L) != 0L) {
      DataBindingPropertiesKt.setVisible(this.icon, iconVisible);
    }
    if (imageDirty != 0L) {
      // The picture is loaded with the style's fallback image, and the remaining options are
      // passed as null or false.
      DataBindingPropertiesKt.loadImage((CircularImageView)this.card, picture, avatarFallback, null, null, null, false, false);
    }
    if (subtitleDirty != 0L) {
      DataBindingPropertiesKt.setVisible((TextView)this.subtitle, subtitleVisible);
    }
  }
  
  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId)
  {
    // Field 0 marks bit 0 and field 1 marks bit 1, but only when fieldId is 0, meaning the whole
    // value changed. Any other local id or fieldId returns false, so no rebind is requested.
    boolean changed = false;
    if (localFieldId != 0)
    {
      if (localFieldId != 1) {
        return false;
      }
      androidx.lifecycle.MutableLiveData enabledData = (androidx.lifecycle.MutableLiveData)object;
      if (fieldId == 0)
      {
        synchronized (this)
        {
          this.dirtyFlags |= 2L;
          changed = true;
        }
      }
      return changed;
    }
    LiveData iconVisibleData = (LiveData)object;
    if (fieldId == 0)
    {
      synchronized (this)
      {
        this.dirtyFlags |= 1L;
        changed = true;
      }
    }
    return changed;
  }
  
  @Override
  public boolean setVariable(int variableId, Object value)
  {
    // Variable 1 is the item, stored in footer with bit 2, and variable 6 is the style, stored in
    // pendingData with bit 3. Each one notifies observers and schedules a rebind.
    boolean handled = true;
    if (1 == variableId)
    {
      this.footer = ((ArticleItem)value);
      synchronized (this)
      {
        this.dirtyFlags |= 4L;
      }
      notifyPropertyChanged(1);
      requestRebind();
    }
    else if (6 == variableId)
    {
      this.pendingData = ((AvatarHeaderStyle)value);
      synchronized (this)
      {
        this.dirtyFlags |= 8L;
      }
      notifyPropertyChanged(6);
      requestRebind();
    }
    else
    {
      handled = false;
    }
    return handled;
  }
  
  /**
   * Being a static class, it holds only the item and not the binding. onClick forwards the tapped
   * view to that item.
   */
  public static class ClickListener
    implements View.OnClickListener
  {
    public ArticleItem viewModel;
    
    @Override
    public void onClick(View view)
    {
      this.viewModel.onClick(view);
    }
  }
}
