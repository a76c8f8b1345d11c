/*
 * Binds a search-field table row backed by an EditTagsButtonItem. The item's secondaryText sets
 * the title and its visibility, and primaryText feeds the search EditText in both directions.
 * Whether the actions field is null decides if the search wrapper shows, and the style of the
 * item's table colors the views. Observable changes and view-model replacement set bits in
 * dirtyFlags and request a rebind, and executeBindings reads only the parts those bits name.
 * Typing runs searchTextAttrChanged, which writes the text back to primaryText. Clicks on the
 * cancel icon or the field go through one reused ClickHandler.
 */
package app.databinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import app.style.IconType;
import app.style.TextStyle;
import app.table.TableController;
import app.table.TableItemError;
import app.table.TableRow;
import app.table.TableStyle;
import app.ui.DataBindingPropertiesKt;
import app.ui.table.EditTagsButtonItem;

import com.ortec.ess7.R;

public class SearchFieldBinding2 extends GridLayoutBinding {
    public final TextView title;
    public final ImageView cancelIcon;
    public final EditText searchText;
    public final View searchWrapper;
  /**
   * Inverse listener for the two-way text binding. On each text change it copies the EditText's
   * text into the view model's primaryText, and does nothing if the view model or that field is
   * null.
   */
  public InverseBindingListener searchTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      String callbackArg_0 = TextViewBindingAdapter.getTextString(searchText);
      // localize variables for thread safety
      // viewModel != null
      boolean viewModelJavaLangObjectNull = false;
      // viewModel
      TableRow viewModel = (EditTagsButtonItem) SearchFieldBinding2.this.viewModel;
      // viewModel.primaryText != null
      boolean viewModelPrimaryTextJavaLangObjectNull = false;
      // viewModel.primaryText
      ObservableField<String> viewModelPrimaryText = null;

      viewModelJavaLangObjectNull = (viewModel) != (null);
      if (viewModelJavaLangObjectNull) {

        viewModelPrimaryText = viewModel.primaryText;

        viewModelPrimaryTextJavaLangObjectNull = (viewModelPrimaryText) != (null);
        if (viewModelPrimaryTextJavaLangObjectNull) {

          viewModelPrimaryText.set(callbackArg_0);
        }
      }
    }
  };
  // views
  @NonNull
  public final ConstraintLayout container;
  // variables
  @Nullable
  public ClickHandler clickHandler;
  /**
   * Bits: 0x1 secondaryText changed, 0x2 actions changed, 0x4 primaryText changed, 0x8 view model
   * replaced, 0x10 full invalidation. executeBindings adds 32 or 64 from the actions test.
   */
  public long dirtyFlags = -1L;

  public SearchFieldBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // No included layouts. The five mapped slots are 0 container, 1 search wrapper, 2 title, 3
    // search text and 4 cancel icon.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, null));
  }

  private SearchFieldBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Three is the number of observable slots registered in executeBindings (ids 0 to 2).
    super(bindingComponent, root, 3, (ImageView) bindings[4], (EditText) bindings[3], (View) bindings[1],
        (TextView) bindings[2]);
    this.title = (TextView) bindings[2];
    this.cancelIcon = (ImageView) bindings[4];
    this.searchText = (EditText) bindings[3];
    this.searchWrapper = (View) bindings[1];
    cancelIcon.setTag(null);
    searchText.setTag(null);
    searchWrapper.setTag(null);
    container = (ConstraintLayout) bindings[0];
    container.setTag(null);
    title.setTag(null);
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    switch(variableId) {
      case 1 :
        // Id 1 is the view model variable; a non-null value that is not an EditTagsButtonItem
        // throws ClassCastException.
        this.viewModel = (EditTagsButtonItem) variable;
        synchronized (this) {
          dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        requestRebind();
        return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    final EditTagsButtonItem viewModel = (EditTagsButtonItem) this.viewModel;

    String viewModelTitleGet = null;
    boolean viewModelTitleGetJavaLangObjectNull = false;
    ClickHandler handler = null;
    String viewModelSubtitle = null;
    IconType viewModelCancelIcon = null;
    int stylesAccentColor = 0;
    TextStyle titleStylesHeader = null;
    int stylesBackgroundColor = 0;
    TextStyle stylesBody = null;
    int viewModelGetTableItemErrorVisibility = 0;
    String viewModelPrimaryTextGet = null;
    if ((31L & dirtyFlags) != 0L) {

      // Mask 25 is secondaryText changed, view model replaced or invalidation.
      if ((25L & dirtyFlags) != 0L) {
        // read viewModel.title
        final ObservableField<String> viewModelTitle = viewModel != null ? viewModel.secondaryText : null;
        // With no view model, the null registration drops the listener left from the previous
        // item.
        updateRegistration(0, viewModelTitle);

        if (viewModelTitle != null) {
          // read viewModel.title.get()
          viewModelTitleGet = viewModelTitle.get();
        }

        // read viewModel.title.get() != null
        viewModelTitleGetJavaLangObjectNull = (viewModelTitleGet) != (null);
      }
      if ((24L & dirtyFlags) != 0L) {
        TableController viewModelController = null;
        if (viewModel != null) {
          // One ClickHandler is created on first use and kept. Each pass only points it at the
          // current item, so the listeners set below stay the same object.
          handler = this.clickHandler;
          if (handler == null) {
            handler = new ClickHandler();
            this.clickHandler = handler;
          }
          handler.value = viewModel;
          // read viewModel.subtitle
          viewModelSubtitle = viewModel.subtitle;
          // The cancel icon is DROP_RIGHT_ARROW whenever a view model exists, and null otherwise.
          viewModelCancelIcon = IconType.DROP_RIGHT_ARROW;
          // read viewModel.controller
          viewModelController = viewModel.table;
        }

        // read viewModel.controller.getStyle()
        final TableStyle viewModelControllerStyle = viewModelController != null ? viewModelController.getStyle() : null;
        // Without a controller or style, the colors stay 0 and the text styles null, so the
        // container gets a transparent ColorDrawable.
        if (viewModelControllerStyle != null) {
          stylesAccentColor = viewModelControllerStyle.getThemeColor();
          titleStylesHeader = viewModelControllerStyle.getTitleStyle();
          stylesBackgroundColor = viewModelControllerStyle.getBackgroundColor();
          stylesBody = viewModelControllerStyle.getBodyStyle();
        }
      }
      if ((26L & dirtyFlags) != 0L) {
        // read viewModel.tableItemError
        final ObservableField<TableItemError> viewModelTableItemError = viewModel != null ? viewModel.actions : null;
        updateRegistration(1, viewModelTableItemError);

        // read viewModel.tableItemError.get() != null
        final boolean viewModelTableItemErrorJavaLangObjectNull = (viewModelTableItemError != null ? viewModelTableItemError.get() : null) != null;
        // Example: actions holding any non-null value makes the search wrapper VISIBLE; a null
        // value, or no view model, makes it GONE.
        dirtyFlags |= viewModelTableItemErrorJavaLangObjectNull ? 64L : 32L;

        // read viewModel.tableItemError.get() != null ? View.VISIBLE : View.GONE
        viewModelGetTableItemErrorVisibility = viewModelTableItemErrorJavaLangObjectNull ? android.view.View.VISIBLE : android.view.View.GONE;
      }
      if ((28L & dirtyFlags) != 0L) {
        // read viewModel.primaryText
        final ObservableField<String> viewModelPrimaryText = viewModel != null ? viewModel.primaryText : null;
        updateRegistration(2, viewModelPrimaryText);

        if (viewModelPrimaryText != null) {
          // read viewModel.primaryText.get()
          viewModelPrimaryTextGet = viewModelPrimaryText.get();
        }
      }
    }
    // batch finished
    if ((24L & dirtyFlags) != 0) {
      // With no view model, handler is null, and that null is handed to setClickListener for both
      // views.
      app.ui.DataBindingPropertiesKt.setClickListener(this.cancelIcon, handler);
      app.ui.DataBindingPropertiesKt.loadIcon(this.cancelIcon, viewModelCancelIcon, null, null);
      this.searchText.setHint(viewModelSubtitle);
      app.ui.DataBindingPropertiesKt.setClickListener(this.searchText, handler);
      app.ui.DataBindingPropertiesKt.applyTextStyle(this.searchText, stylesBody);
      app.ui.DataBindingPropertiesKt.setSelectionColor(this.searchText, stylesAccentColor);
      this.container.setBackground(new ColorDrawable(stylesBackgroundColor));
      app.ui.DataBindingPropertiesKt.applyTextStyle(this.title, titleStylesHeader);
    }
    if ((28L & dirtyFlags) != 0) {
      // TextViewBindingAdapter.setText leaves the field untouched when the text already matches,
      // so the value the watcher wrote back does not reset the text.
      TextViewBindingAdapter.setText(this.searchText, viewModelPrimaryTextGet);
    }
    if ((16L & dirtyFlags) != 0) {
      // Attached on full invalidation only, so replacing the view model does not add a second
      // watcher.
      TextViewBindingAdapter.setTextWatcher(this.searchText, null, null, null, searchTextAttrChanged);
    }
    if ((26L & dirtyFlags) != 0) {
      this.searchWrapper.setVisibility(viewModelGetTableItemErrorVisibility);
    }
    if ((25L & dirtyFlags) != 0) {
      TextViewBindingAdapter.setText(this.title, viewModelTitleGet);
      // The title is shown only when secondaryText holds a non-null value.
      app.ui.DataBindingPropertiesKt.setVisible(this.title, viewModelTitleGetJavaLangObjectNull);
    }
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slots match the registrations in executeBindings: 0 secondaryText, 1 actions, 2 primaryText.
    // Only fieldId 0, the whole-value change, sets a bit.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelTitle((ObservableField<String>) object, fieldId);
      case 1 :
        return onChangeViewModelTableItemError((ObservableField<TableItemError>) object, fieldId);
      case 2 :
        return onChangeViewModelPrimaryText((ObservableField<String>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelTitle(ObservableField<String> ViewModelTitle, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelTableItemError(ObservableField<TableItemError> ViewModelTableItemError, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelPrimaryText(ObservableField<String> ViewModelPrimaryText, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        dirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
      return false;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Replaces all bits with 0x10, which every mask in executeBindings includes, so the next
      // pass recomputes everything.
      dirtyFlags = 0x10;
    }
    requestRebind();
  }

  /**
   * Click listener shared by the cancel icon and the search text; executeBindings sets value
   * before attaching the handler.
   */
  public static class ClickHandler implements android.view.View.OnClickListener {
    public EditTagsButtonItem value;

    @Override
    public void onClick(android.view.View arg0) {
      // localize variables for thread safety
      // view
      android.view.View view = arg0;
      // value
      EditTagsButtonItem value = this.value;
      // value.onClick
      kotlin.jvm.functions.Function1<android.view.View, kotlin.Unit> valueOnClick = value.onClick;

      // The item's own onClick takes precedence; otherwise the click goes to the controller's
      // bindItem with default arguments.
      if (valueOnClick != null) {
        valueOnClick.invoke(view);
      }
      else {
        // without an own click handler the row's controller handles the click
        TableController.bindItem$default(value.table, value, view, false, 4, null);
      }
    }
  }
}
