/*
 * Binds a settings table screen to a SettingsViewModel. The options table's LiveData items fill
 * the TableView and its style sets the table background. The loading ObservableBoolean shows both
 * the overlay and the progress bar, and the view model is also handed to the included navbar.
 * Changes set bits in dirtyFlags and request a rebind. executeBindings swaps the bits out under
 * the lock, recomputes only what they select, then runs the navbar binding.
 */
package app.databinding;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import app.settings.EditUserProfileTable;
import app.settings.SettingsViewModel;
import app.style.CardStyle;
import app.table.TableSection;
import app.ui.DataBindingPropertiesKt;
import com.renmetix.androidcore.engine.table.TableView;
import com.ortec.ess7.R;

import java.util.List;

public class TableScreenBinding extends CategoryBindingBase {
  public static final ViewDataBinding.IncludedLayouts sIncludes;
  static {
    // Six binding slots; the view at index 1 holds default_collapsing_navbar, whose binding goes
    // in slot 5.
    sIncludes = new ViewDataBinding.IncludedLayouts(6);
    sIncludes.setIncludes(
        1,
        new String[] { "default_collapsing_navbar" },
        new int[] { 5 },
        new int[] { R.layout.default_collapsing_navbar });
  }
  /**
   * Bits: 0x1 options items changed, 0x2 loading changed, 0x4 view model replaced, 0x8 full
   * invalidation. The constructor's invalidateAll replaces the starting value of -1 with 8.
   */
  public long dirtyFlags = -1L;
  // views
  @NonNull
  public final AppBarBinding2 navbarBinding;
  @NonNull
  public final View overlay;
  @NonNull
  public final ProgressBar progressBar;
  @NonNull
  public final TableView table;

  public TableScreenBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, null));
  }

  private TableScreenBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Two is the number of observable slots: 0 for the options items LiveData and 1 for the
    // loading flag.
    super(bindingComponent, root, 2, (CoordinatorLayout) bindings[1]);
    rootLayout.setTag(null);
    final FrameLayout frameLayout = (FrameLayout) bindings[0];
    frameLayout.setTag(null);
    navbarBinding = (AppBarBinding2) bindings[5];
    setContainedBinding(navbarBinding);
    table = (TableView) bindings[2];
    table.setTag(null);
    overlay = (View) bindings[3];
    overlay.setTag(null);
    progressBar = (ProgressBar) bindings[4];
    progressBar.setTag(null);
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      // Taking the bits and zeroing them under the lock lets a change during this pass schedule a
      // new pass.
      this.dirtyFlags = 0;
    }
    final SettingsViewModel viewModel = this.viewModel;
    List<TableSection> viewModelOptionsItemsValue = null;
    int stylesSectionsBackgroundColor = 0;
    ObservableBoolean viewModelLoadingValue = null;
    boolean viewModelIsLoading = false;
    if ((15L & dirtyFlags) != 0L) {

      if ((14L & dirtyFlags) != 0L) {

        if (viewModel != null) {
          // read viewModel.loading
          viewModelLoadingValue = viewModel.loading;
        }
        // With no view model, the null registration drops any listener on the previous loading
        // flag, and viewModelIsLoading stays false.
        updateRegistration(1, viewModelLoadingValue);


        if (viewModelLoadingValue != null) {
          // read viewModel.loading.get()
          viewModelIsLoading = viewModelLoadingValue.get();
        }
      }
      if ((13L & dirtyFlags) != 0L) {

        // read viewModel.options
        final EditUserProfileTable viewModelOptions = viewModel != null ? viewModel.options : null;
        // Items and style both come from viewModel.options; null options leave the items null and
        // the color 0.
        final LiveData<List<TableSection>> viewModelOptionsItems = viewModelOptions != null ? viewModelOptions.getItemsData() : null;
        updateLiveDataRegistration(0, viewModelOptionsItems);

        if (viewModelOptionsItems != null) {
          viewModelOptionsItemsValue = viewModelOptionsItems.getValue();
        }

        // Mask 12 is view model replaced or invalidation, so a change to the items alone skips
        // rereading the style.
        if ((12L & dirtyFlags) != 0L) {
          // read viewModel.options.sections
          final CardStyle viewModelOptionsSections = viewModelOptions != null ? viewModelOptions.getStyle() : null;
          // read viewModel.options.sections.backgroundColor
          stylesSectionsBackgroundColor = viewModelOptionsSections != null ? viewModelOptionsSections.getBackgroundColor() : 0;
        }
      }
    }
    // batch finished
    if ((12L & dirtyFlags) != 0) {
      this.navbarBinding.setViewModel(viewModel);
      // A background color of 0 gives a transparent ColorDrawable.
      this.table.setBackground(new ColorDrawable(stylesSectionsBackgroundColor));
    }
    if ((13L & dirtyFlags) != 0) {
      this.table.setSections(viewModelOptionsItemsValue);
    }
    if ((dirtyFlags & 14L) != 0) {

      // Example: loading true passes true to setVisible for both the overlay and the progress bar.
      // Loading false, or no view model, passes false to both.
      app.ui.DataBindingPropertiesKt.setVisible(this.overlay, viewModelIsLoading);
      app.ui.DataBindingPropertiesKt.setVisible(this.progressBar, viewModelIsLoading);
    }
    executeBindingsOn(navbarBinding);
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
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assigning 8, which every mask in executeBindings includes, makes the next pass recompute
      // everything.
      dirtyFlags = 8;
    }
    navbarBinding.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot ids follow the registrations in executeBindings. Only fieldId 0, the whole-value
    // change, marks a bit.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelOptionsItems((LiveData<List<TableSection>>) object, fieldId);
      case 1 :
        return onChangeViewModelLoading((ObservableBoolean) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelOptionsItems(LiveData<List<TableSection>> ViewModelOptionsItems, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelLoading(ObservableBoolean ViewModelLoading, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // The navbar include gets the same owner, so its LiveData observers follow this screen's
    // lifecycle.
    navbarBinding.setLifecycleOwner(lifecycleOwner);
  }
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    switch(variableId) {
      // Id 2 is the viewModel variable; other ids return false as not handled.
      case 2 :
        setViewModel((SettingsViewModel) variable);
        return true;
    }
    return false;
  }

  @Override
  public void setViewModel(@Nullable SettingsViewModel ViewModel) {
    this.viewModel = ViewModel;
    synchronized (this) {
      dirtyFlags |= 0x4L;
    }
    // Sets bit 0x4 and notifies property 2, so the next pass reloads the items, style, loading
    // state and navbar.
    notifyPropertyChanged(2);
    requestRebind();
  }
}
