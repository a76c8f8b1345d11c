/*
 * Binds the notification center screen to a NotificationCenterViewModel, which drives the table's
 * sections, background and refresh colors, a progress bar, the swipe-to-refresh spinner and two
 * included layouts. A new view model or a changed LiveData sets bits in dirtyFlags and requests a
 * rebind. executeBindings swaps those bits out under the lock, reads only the values they select,
 * pushes them to the views and then runs the included bindings. A pull to refresh reaches
 * _internalCallbackOnRefresh through refreshListener.
 */
package app.databinding;

import app.style.CardStyle;
import app.table.TableController;
import app.table.TableSection;
import app.ui.DataBindingPropertiesKt;
import notifications.NotificationCenterViewModel;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.renmetix.androidcore.engine.table.TableView;
import com.ortec.ess7.R;

import java.util.List;

public class NotificationsBinding extends TableBindingBase implements com.ortec.ess7.generated.callback.OnRefreshListener.Listener {
  /**
   * The view at binding index 0 holds notifications_empty_view, whose binding goes in slot 6. The
   * view at index 1 holds default_collapsing_navbar, whose binding goes in slot 5. Seven is the
   * total slot count.
   */
  public static final ViewDataBinding.IncludedLayouts sIncludes;
  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(7);
    sIncludes.setIncludes(
        0,
        new String[] { "notifications_empty_view" },
        new int[] { 6 },
        new int[] { R.layout.notifications_empty_view });
    sIncludes.setIncludes(
        1,
        new String[] { "default_collapsing_navbar" },
        new int[] { 5 },
        new int[] { R.layout.default_collapsing_navbar });
  }
  /**
   * Bits: 0x1 list model loading changed, 0x2 list model items changed, 0x4 viewModel.loading
   * changed, 0x8 view model replaced, 0x10 full invalidation. executeBindings adds 0x80 or 0x100
   * for items present or absent. The starting value of -1 is replaced by 0x10 from invalidateAll
   * in the constructor.
   */
  public long dirtyFlags = -1L;
  // views
  @NonNull
  public final TileBinding emptyViewBinding;
  @NonNull
  public final AppBarBinding2 navbarBinding;
  @NonNull
  public final ProgressBar progressBar;
  // listeners
  @NonNull
  public final SwipeRefreshLayout.OnRefreshListener refreshListener;

  public NotificationsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // The seven mapped slots are 0 content frame, 1 coordinator, 2 swipe layout, 3 table, 4
    // progress bar, and 5 and 6 for the included bindings.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, null));
  }

  private NotificationsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Three is the number of observable slots that updateLiveDataRegistration uses below (ids 0, 1
    // and 2).
    super(bindingComponent, root, 3, (CoordinatorLayout) bindings[1], (FrameLayout) bindings[0],
        (TableView) bindings[3], (SwipeRefreshLayout) bindings[2]);
    rootLayout.setTag(null);
    emptyViewBinding = (TileBinding) bindings[6];
    setContainedBinding(emptyViewBinding);
    navbarBinding = (AppBarBinding2) bindings[5];
    setContainedBinding(navbarBinding);
    progressBar = (ProgressBar) bindings[4];
    progressBar.setTag(null);
    contentFrame.setTag(null);
    tableView.setTag(null);
    swipeRefresh.setTag(null);
    root.setTag(R.id.dataBinding, this);
    // Source id 1 is passed back to _internalCallbackOnRefresh on each pull to refresh.
    this.refreshListener = new com.ortec.ess7.generated.callback.OnRefreshListener(this, 1);
    invalidateAll();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      // Copying and clearing the bits under the lock means a change that arrives during this pass
      // sets fresh bits and schedules another pass instead of being lost.
      this.dirtyFlags = 0;
    }
    final NotificationCenterViewModel viewModel = this.viewModel;

    // the progress bar shows while the items are missing or the list model is loading
    boolean showProgressBar = true;
    Boolean tmpBool = null;
    int stubProgressBarAndroidVisibility = android.view.View.VISIBLE;
    int viewModelStyleThemeColor = 0;
    TableController viewModelGetListModel = null;
    List<TableSection> viewModelGetListModelItemsValue = null;
    boolean viewModelGetListModelItemsIsNull = false;
    int stylesBackgroundColor = 0;
    boolean refreshing = false;
    boolean viewModelGetListModelLoadingValue = false;
    if ((31L & dirtyFlags) != 0L) {

      if ((24L & dirtyFlags) != 0L) {
        // read viewModel.style
        final CardStyle viewModelStyle = viewModel != null ? viewModel.style : null;
        // read viewModel.style.themeColor
        viewModelStyleThemeColor = viewModelStyle != null ? viewModelStyle.getThemeColor() : 0;
      }
      // Mask 27 is items changed, list model loading changed, view model replaced or invalidation.
      // The items are re-read even when only the list model's loading fired, because the progress
      // bar depends on both.
      if ((27L & dirtyFlags) != 0L) {
        // read viewModel.getListModel()
        viewModelGetListModel = viewModel != null ? viewModel.getListModel() : null;
        // read viewModel.getListModel().getItems()
        final LiveData<List<TableSection>> viewModelGetListModelItems = viewModelGetListModel != null ? viewModelGetListModel.getItemsData() : null;
        // Slot 1 now observes this LiveData; passing null drops the observer left on the slot from
        // before.
        updateLiveDataRegistration(1, viewModelGetListModelItems);

        if (viewModelGetListModelItems != null) {
          viewModelGetListModelItemsValue = viewModelGetListModelItems.getValue();
        }

        viewModelGetListModelItemsIsNull = viewModelGetListModelItemsValue == null;
        // The 0x80 or 0x100 bit records whether the list model's loading value has to be read
        // below; it is needed only when items exist.
        if (viewModelGetListModelItemsIsNull) {
          dirtyFlags |= 0x100L;
        }
        else {
          dirtyFlags |= 0x80L;
        }

        if ((24L & dirtyFlags) != 0L) {
          // read viewModel.getListModel().getStyle()
          final CardStyle viewModelGetListModelStyle = viewModelGetListModel != null ? viewModelGetListModel.getStyle() : null;
          // read viewModel.getListModel().getStyle().backgroundColor
          stylesBackgroundColor = viewModelGetListModelStyle != null ? viewModelGetListModelStyle.getBackgroundColor() : 0;
        }
      }
      if ((28L & dirtyFlags) != 0L) {
        // read viewModel.loading
        final LiveData<Boolean> viewModelLoading = viewModel != null ? viewModel.getLoading() : null;
        updateLiveDataRegistration(2, viewModelLoading);

        // read viewModel.loading.getValue()
        refreshing = ViewDataBinding.safeUnbox(viewModelLoading != null ? viewModelLoading.getValue() : null);
      }
    }
    // Reached only when items were non-null in this pass, so viewModelGetListModel was already
    // read above.
    if ((0x80L & dirtyFlags) != 0L) {
      // read viewModel.getListModel().getLoading()
      final LiveData<Boolean> viewModelGetListModelLoading = viewModelGetListModel != null ? viewModelGetListModel.loading : null;
      updateLiveDataRegistration(0, viewModelGetListModelLoading);

      // read viewModel.getListModel().getLoading().getValue()
      viewModelGetListModelLoadingValue = ViewDataBinding.safeUnbox(viewModelGetListModelLoading != null ? viewModelGetListModelLoading.getValue() : tmpBool);
    }
    if ((27L & dirtyFlags) != 0L) {
      if (!viewModelGetListModelItemsIsNull) {
        // Example: with items missing, showProgressBar stays true and the bar is VISIBLE. With
        // items present and list model loading false, the bar is GONE. With items present and
        // loading true, it stays VISIBLE.
        showProgressBar = viewModelGetListModelLoadingValue;
      }
      dirtyFlags |= showProgressBar ? 0x40L : 0x20L;
      if (!showProgressBar) {
        stubProgressBarAndroidVisibility = android.view.View.GONE;
      }
    }
    // batch finished
    if ((24L & dirtyFlags) != 0) {
      this.emptyViewBinding.setViewModel(viewModel);
      this.navbarBinding.setViewModel(viewModel);
      // Without a list model style the color is 0, which ColorDrawable draws fully transparent.
      this.tableView.setBackground(new ColorDrawable(stylesBackgroundColor));
      app.ui.DataBindingPropertiesKt.setRefreshColor(this.swipeRefresh, viewModelStyleThemeColor);
    }
    if ((dirtyFlags & 27L) != 0) {

      this.progressBar.setVisibility(stubProgressBarAndroidVisibility);
    }
    if ((dirtyFlags & 26L) != 0) {
      // Mask 26 leaves out bit 0x1, so a change in the list model's loading alone does not reset
      // the sections.
      this.tableView.setSections(viewModelGetListModelItemsValue);
    }
    if ((dirtyFlags & 16L) != 0) {

      // Attached on full invalidation only, because the final listener never changes.
      this.swipeRefresh.setOnRefreshListener(refreshListener);
    }
    if ((dirtyFlags & 28L) != 0) {

      // This spinner follows viewModel.loading, while the progress bar follows the list model's
      // loading.
      this.swipeRefresh.setRefreshing(refreshing);
    }
    // The included bindings run last so they pick up the view model handed to them earlier in the
    // same pass.
    executeBindingsOn(navbarBinding);
    executeBindingsOn(emptyViewBinding);
  }
  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    if (navbarBinding.hasPendingBindings()) {
      return true;
    }
    if (emptyViewBinding.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assignment rather than OR: 0x10 is in every mask of executeBindings, so the next pass
      // recomputes everything.
      dirtyFlags = 0x10L;
    }
    navbarBinding.invalidateAll();
    emptyViewBinding.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelListModelLoading((LiveData<Boolean>) object, fieldId);
      case 1 :
        return onChangeViewModelListModelItems((LiveData<List<TableSection>>) object, fieldId);
      case 2 :
        return onChangeViewModelLoading((LiveData<Boolean>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelListModelLoading(LiveData<Boolean> ViewModelListModelLoading, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelListModelItems(LiveData<List<TableSection>> ViewModelListModelItems, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelLoading(LiveData<Boolean> ViewModelLoading, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        dirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    navbarBinding.setLifecycleOwner(lifecycleOwner);
    emptyViewBinding.setLifecycleOwner(lifecycleOwner);
  }
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    switch(variableId) {
      case 2 :
        setViewModel((NotificationCenterViewModel) variable);
        return true;
    }
    return false;
  }

  @Override
  public void setViewModel(@Nullable NotificationCenterViewModel ViewModel) {
    this.viewModel = ViewModel;
    synchronized (this) {
      dirtyFlags |= 0x8L;
    }
    // Sets bit 0x8 and notifies property 2, so the next pass rereads every value that depends on
    // the view model.
    notifyPropertyChanged(2);
    requestRebind();
  }

  @Override
  public final void _internalCallbackOnRefresh(int sourceId) {
    // localize variables for thread safety
    // viewModel
    final NotificationCenterViewModel viewModel = this.viewModel;
    // viewModel != null
    boolean viewModelJavaLangObjectNull = false;

    viewModelJavaLangObjectNull = (viewModel) != (null);
    if (viewModelJavaLangObjectNull) {

      viewModel.refresh();
    }
  }
}
