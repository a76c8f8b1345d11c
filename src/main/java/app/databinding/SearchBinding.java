/*
 * Binds a search screen to a SearchViewModel: an app bar and toolbar styled from the navigation
 * bar config, a header with a search field and a filters button, a paged grid of results with a
 * progress bar, a footer reset button and an included empty-state layout. The seven observed
 * LiveData fields and the viewModel variable each own one bit of dirtyFlags, and 0x100 means a
 * full refresh; setViewModel, onFieldChange and invalidateAll set bits and request a rebind.
 * executeBindings takes the bits, reads and registers each LiveData whose mask matches, and
 * derives more bits from the result list. It then writes only the view groups whose masks are hit
 * and runs the included binding last. The two nested listeners carry the current view model into
 * click handling.
 */
package app.databinding;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.PagedList;

import com.google.android.material.appbar.AppBarLayout;
import com.renmetix.androidcore.android.NavDestinationVariables;
import com.renmetix.androidcore.grid.PagedGridView;
import com.ortec.ess7.R;

import app.context.ScreenContext;
import app.emptygrid.SearchEmptyState;
import app.navbar.DefaultNavBarStyle;
import app.navbar.NavigationBarConfig;
import app.search.SearchViewModel;
import app.style.IconType;
import app.style.StyleAttribute;
import app.style.TextStyle;
import app.ui.DataBindingPropertiesKt;
import app.ui.LiveDataUtilsKt;
import app.ui.ViewExtensionsKt;
import app.ui.action.CellItem;
import app.util.NavParamsKt;

import java.util.Map;

public class SearchBinding extends ToolbarGridBinding {

    /**
     * Thirteen binding slots; the included empty-state layout placed under the root (slot 0) goes
     * to slot 12.
     */
    public static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(13);

    static {
        INCLUDES.setIncludes(0,
                new String[]{"search_empty_view"},
                new int[]{12},
                new int[]{R.layout.search_empty_view});
    }

    // local fields
    public FiltersClickListener filtersListener;
    /**
     * Like filtersListener, this instance is kept across passes and only its viewModel field is
     * swapped, so a new model does not create new listeners.
     */
    public ClearClickListener clearListener;
    // values
    public long dirtyFlags = -1L;
    // views
    public final ConstraintLayout rootLayout;
    /**
     * Binding of the included empty-state layout; this binding passes it the view model, the
     * lifecycle owner and invalidation, and executes it at the end of each pass.
     */
    public final BaseImageTextBinding emptyView;
    public final ProgressBar progressBar;
    public final Button resetButton;

    public SearchBinding(DataBindingComponent bindingComponent, View root) {
        // Thirteen slots; INCLUDES places the included layout, and no views are mapped by id
        // alone.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, INCLUDES, null));
    }

    private SearchBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Seven is the number of observed local fields, ids 0 to 6, which match the
        // updateLiveDataRegistration calls in executeBindings.
        super(bindingComponent, root, 7,
                (AppBarLayout) bindings[1],
                (PagedGridView) bindings[10],
                (View) bindings[4],
                (ImageButton) bindings[8],
                (ConstraintLayout) bindings[5],
                (TextView) bindings[7],
                (ConstraintLayout) bindings[6],
                (Toolbar) bindings[2],
                (SearchView) bindings[3]);

        appBar.setTag(null);
        gridView.setTag(null);
        contentDivider.setTag(null);
        navButton.setTag(null);
        headerLayout.setTag(null);
        titleText.setTag(null);
        footerLayout.setTag(null);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        emptyView = (BaseImageTextBinding) bindings[12];
        // Attaches the included binding to this one so that it is managed together with it.
        setContainedBinding(this.emptyView);
        progressBar = (ProgressBar) bindings[11];
        progressBar.setTag(null);
        resetButton = (Button) bindings[9];
        resetButton.setTag(null);
        toolbar.setTag(null);
        searchView.setTag(null);
        // Registering the binding on the root view lets it be found from that view later.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Taking and clearing the bits under the lock means a change that arrives during this pass
        // sets fresh bits and schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        SearchViewModel viewModel = this.viewModel;
        int filtersBackgroundColor;
        SearchEmptyState gridStyle;
        int backgroundColor;
        int buttonTextColor;
        IconType filterIcon;
        Integer filtersIconTint;
        boolean resetVisible;
        boolean cellsMissing;
        String queryHint;
        boolean searchVisible;
        boolean appBarVisible;
        ClearClickListener clearClickListener;
        int iconColor;
        PagedList<CellItem> cells;
        int dividerColor;
        boolean headerVisible;
        SearchView.OnQueryTextListener queryTextListener;
        String resetButtonText;
        FiltersClickListener filtersClickListener;
        boolean dividerVisible;
        int toolbarTitleColor;
        int toolbarBackgroundColor;
        String title;
        NavigationBarConfig navigationBarConfig;
        int headerBackgroundColor;
        TextStyle textStyle;
        // 0x1ff covers all nine outside bits, 0x1 to 0x100; when none is set, every value falls
        // back to its default.
        if ((dirtyFlags & 0x1ffL) != 0L) {
            // 0x180 is the model bit or the full refresh. The listeners, query listener, header
            // visibility and preset tag change only with the model itself, not with any observed
            // LiveData.
            if ((dirtyFlags & 0x180L) != 0L) {
                String currentTag;
                if (viewModel != null) {
                    filtersClickListener = this.filtersListener;
                    if (filtersClickListener == null) {
                        filtersClickListener = new FiltersClickListener();
                        this.filtersListener = filtersClickListener;
                    }
                    // Pointing the reused listener at the current model keeps clicks going to the
                    // newest view model.
                    filtersClickListener.viewModel = viewModel;
                    clearClickListener = this.clearListener;
                    if (clearClickListener == null) {
                        clearClickListener = new ClearClickListener();
                        this.clearListener = clearClickListener;
                    }
                    clearClickListener.viewModel = viewModel;
                    // The query listener and headerVisible are read once and not observed, so a
                    // later change to them shows only after setViewModel or invalidateAll.
                    queryTextListener = viewModel.queryTextListener.getValue();
                    headerVisible = viewModel.headerVisible;
                    currentTag = viewModel.currentTag;
                } else {
                    headerVisible = false;
                    currentTag = null;
                    clearClickListener = null;
                    queryTextListener = null;
                    filtersClickListener = null;
                }
                // the search field is only shown when no tag is preset
                searchVisible = currentTag == null;
            } else {
                headerVisible = false;
                searchVisible = false;
                clearClickListener = null;
                queryTextListener = null;
                filtersClickListener = null;
            }
            // 0x183 adds the filters colour and tint bits: the icon colour and filter icon drawn
            // together with those LiveData values also come from the style, so the style is
            // fetched again when only they change.
            if ((dirtyFlags & 0x183L) != 0L) {
                if (viewModel != null) {
                    gridStyle = viewModel.getStyle();
                } else {
                    gridStyle = null;
                }
                // Texts, colours and background come from the style only on a model change or full
                // refresh. On a colour-only change they stay at their defaults, but the block that
                // writes them is skipped as well.
                if ((dirtyFlags & 0x180L) != 0L && gridStyle != null) {
                    queryHint = (String) gridStyle.hint.getValue();
                    textStyle = gridStyle.createBodyStyle();
                    backgroundColor = gridStyle.getBackgroundColor();
                    resetButtonText = (String) gridStyle.resetLabel.getValue();
                    buttonTextColor = gridStyle.resolveColor(StyleAttribute.FOOTER_BUTTON_TEXT_COLOR);
                    headerBackgroundColor = gridStyle.resolveColor(StyleAttribute.HEADER_BACKGROUND_COLOR);
                } else {
                    queryHint = null;
                    resetButtonText = null;
                    textStyle = null;
                    backgroundColor = 0;
                    buttonTextColor = 0;
                    headerBackgroundColor = 0;
                }
                if ((dirtyFlags & 0x182L) != 0L && gridStyle != null) {
                    filterIcon = gridStyle.preferences;
                } else {
                    filterIcon = null;
                }
                if ((dirtyFlags & 0x181L) != 0L && gridStyle != null) {
                    iconColor = gridStyle.resolveColor(StyleAttribute.ICON_COLOR);
                } else {
                    iconColor = 0;
                }
            } else {
                filterIcon = null;
                iconColor = 0;
                queryHint = null;
                gridStyle = null;
                resetButtonText = null;
                textStyle = null;
                backgroundColor = 0;
                buttonTextColor = 0;
                headerBackgroundColor = 0;
            }
            // Local field 0 holds the filters button background colour; a missing LiveData or a
            // null value unboxes to 0.
            if ((dirtyFlags & 0x181L) != 0L) {
                LiveData<Integer> filtersBackgroundColorData;
                if (viewModel != null) {
                    filtersBackgroundColorData = viewModel.filtersBackgroundColor;
                } else {
                    filtersBackgroundColorData = null;
                }
                this.updateLiveDataRegistration(0, filtersBackgroundColorData);
                filtersBackgroundColor = ViewDataBinding.safeUnbox(
                        filtersBackgroundColorData != null ? filtersBackgroundColorData.getValue() : null);
            } else {
                filtersBackgroundColor = 0;
            }
            // Local field 1 holds the tint, kept as a nullable Integer so that null can reach
            // setIcon.
            if ((dirtyFlags & 0x182L) != 0L) {
                LiveData<Integer> filtersIconTintData;
                if (viewModel != null) {
                    filtersIconTintData = viewModel.filtersIconTint;
                } else {
                    filtersIconTintData = null;
                }
                this.updateLiveDataRegistration(1, filtersIconTintData);
                if (filtersIconTintData != null) {
                    filtersIconTint = filtersIconTintData.getValue();
                } else {
                    filtersIconTint = null;
                }
            } else {
                filtersIconTint = null;
            }
            // 0x1a4 joins the results bit 0x4, the loading bit 0x20 and the model and refresh
            // bits, because the progress bar depends on both the list and the loading flag.
            if ((dirtyFlags & 0x1a4L) != 0L) {
                LiveData<PagedList<CellItem>> cellsData;
                if (viewModel != null) {
                    cellsData = viewModel.searchResults;
                } else {
                    cellsData = null;
                }
                this.updateLiveDataRegistration(2, cellsData);
                if (cellsData != null) {
                    cells = cellsData.getValue();
                } else {
                    cells = null;
                }
                cellsMissing = cells == null;
                // A null list sets the local bit 0x400 and a present one 0x200; these bits live
                // only in this pass's copy and steer the progress logic below.
                if (cellsMissing) {
                    dirtyFlags |= 0x400L;
                } else {
                    dirtyFlags |= 0x200L;
                }
            } else {
                cells = null;
                cellsMissing = false;
            }
            // Local field 3: showingAdvanced decides whether the reset button is visible.
            if ((dirtyFlags & 0x188L) != 0L) {
                MutableLiveData<Boolean> resetVisibleData;
                if (viewModel != null) {
                    resetVisibleData = viewModel.showingAdvanced;
                } else {
                    resetVisibleData = null;
                }
                this.updateLiveDataRegistration(3, resetVisibleData);
                resetVisible = ViewDataBinding.safeUnbox(
                        resetVisibleData != null ? resetVisibleData.getValue() : null);
            } else {
                resetVisible = false;
            }
            // Local field 4: statusText becomes the header title text.
            if ((dirtyFlags & 0x190L) != 0L) {
                MutableLiveData<String> titleData;
                if (viewModel != null) {
                    titleData = viewModel.statusText;
                } else {
                    titleData = null;
                }
                this.updateLiveDataRegistration(4, titleData);
                if (titleData != null) {
                    title = titleData.getValue();
                } else {
                    title = null;
                }
            } else {
                title = null;
            }
            // Local field 6: the app bar shows only while a navigation bar config is present.
            // Without a style, the divider is hidden and the colours are 0; a config whose style
            // has isShowSeparator false shows the app bar without a divider.
            if ((dirtyFlags & 0x1c0L) != 0L) {
                LiveData<NavigationBarConfig> navigationBarConfigData;
                if (viewModel != null) {
                    navigationBarConfigData = viewModel.getState();
                } else {
                    navigationBarConfigData = null;
                }
                this.updateLiveDataRegistration(6, navigationBarConfigData);
                if (navigationBarConfigData != null) {
                    navigationBarConfig = navigationBarConfigData.getValue();
                } else {
                    navigationBarConfig = null;
                }
                DefaultNavBarStyle navBarStyle;
                if (navigationBarConfig != null) {
                    navBarStyle = navigationBarConfig.style;
                } else {
                    navBarStyle = null;
                }
                appBarVisible = navigationBarConfig != null;
                TextStyle titleTextStyle;
                if (navBarStyle != null) {
                    dividerColor = navBarStyle.getSeparatorColor();
                    titleTextStyle = navBarStyle.getFontStyle();
                    dividerVisible = navBarStyle.isShowSeparator();
                    toolbarBackgroundColor = navBarStyle.getBackgroundColor();
                } else {
                    titleTextStyle = null;
                    toolbarBackgroundColor = 0;
                    dividerColor = 0;
                    dividerVisible = false;
                }
                if (titleTextStyle != null) {
                    toolbarTitleColor = titleTextStyle.color;
                } else {
                    toolbarTitleColor = 0;
                }
            } else {
                navigationBarConfig = null;
                toolbarBackgroundColor = 0;
                appBarVisible = false;
                dividerColor = 0;
                dividerVisible = false;
                toolbarTitleColor = 0;
            }
        } else {
            navigationBarConfig = null;
            cells = null;
            dividerColor = 0;
            dividerVisible = false;
            appBarVisible = false;
            headerBackgroundColor = 0;
            gridStyle = null;
            headerVisible = false;
            filtersClickListener = null;
            cellsMissing = false;
            toolbarTitleColor = 0;
            toolbarBackgroundColor = 0;
            title = null;
            filtersIconTint = null;
            filterIcon = null;
            iconColor = 0;
            searchVisible = false;
            queryHint = null;
            queryTextListener = null;
            resetButtonText = null;
            clearClickListener = null;
            textStyle = null;
            filtersBackgroundColor = 0;
            resetVisible = false;
            backgroundColor = 0;
            buttonTextColor = 0;
        }
        boolean cellsEmpty;
        // For a present list, size 0 sets 0x1000 and any other size sets 0x800; a null list never
        // reaches the size check.
        if ((dirtyFlags & 0x200L) != 0L) {
            cellsEmpty = (cells != null ? cells.size() : 0) == 0;
            if (cellsEmpty) {
                dirtyFlags |= 0x1000L;
            } else {
                dirtyFlags |= 0x800L;
            }
        } else {
            cellsEmpty = false;
        }
        boolean progressVisible;
        // The loading LiveData (local field 5) is read and registered only when the list is
        // present but empty.
        if ((dirtyFlags & 0x1000L) != 0L) {
            LiveData<Boolean> loadingData;
            if (viewModel != null) {
                loadingData = viewModel.isLoading;
            } else {
                loadingData = null;
            }
            this.updateLiveDataRegistration(5, loadingData);
            progressVisible = ViewDataBinding.safeUnbox(loadingData != null ? loadingData.getValue() : null);
        } else {
            progressVisible = false;
        }
        // loading only shows the progress bar while the loaded list is empty
        if ((dirtyFlags & 0x200L) == 0L || !cellsEmpty) {
            progressVisible = false;
        }
        int progressVisibility;
        // A null list turns the progress bar on whatever isLoading says; an empty list with
        // isLoading true also shows it, and a list of 3 items hides it.
        if ((dirtyFlags & 0x1a4L) != 0L) {
            if (cellsMissing) {
                progressVisible = true;
            }
            dirtyFlags |= progressVisible ? 0x4000L : 0x2000L;
            progressVisibility = progressVisible ? View.VISIBLE : View.GONE;
        } else {
            // This 0 is never applied, since the visibility is written only under the same 0x1a4
            // mask.
            progressVisibility = 0;
        }
        // The app bar, divider and toolbar are redrawn only on a config change, a model change or
        // a full refresh.
        if ((dirtyFlags & 0x1c0L) != 0L) {
            DataBindingPropertiesKt.setVisibleOrGone(appBar, appBarVisible);
            contentDivider.setBackground(new ColorDrawable(dividerColor));
            DataBindingPropertiesKt.setVisibleOrGone(contentDivider, dividerVisible);
            toolbar.setBackground(new ColorDrawable(toolbarBackgroundColor));
            DataBindingPropertiesKt.setNavigationBarConfig(toolbar, navigationBarConfig);
            toolbar.setTitleTextColor(toolbarTitleColor);
        }
        // Cells are set on a results change, a model change or a full refresh, but not on a
        // loading change alone even though cells was read then.
        if ((dirtyFlags & 0x184L) != 0L) {
            gridView.setCells(cells);
        }
        // Writes everything that comes from the style or from the model's unobserved fields; one
        // header background colour fills the title, footer, reset button and search field.
        if ((dirtyFlags & 0x180L) != 0L) {
            gridView.setStyle(gridStyle);
            DataBindingPropertiesKt.setClickListener(navButton, filtersClickListener);
            DataBindingPropertiesKt.setVisibleOrGone(headerLayout, headerVisible);
            titleText.setBackground(new ColorDrawable(headerBackgroundColor));
            DataBindingPropertiesKt.setTextStyle(titleText, textStyle);
            footerLayout.setBackground(new ColorDrawable(headerBackgroundColor));
            rootLayout.setBackground(new ColorDrawable(backgroundColor));
            // Giving the model to the included layout here and executing it at the end keeps the
            // empty state in step with this pass.
            emptyView.setModel(viewModel);
            resetButton.setBackgroundColor(headerBackgroundColor);
            DataBindingPropertiesKt.setClickListener(resetButton, clearClickListener);
            TextViewBindingAdapter.setText(resetButton, resetButtonText);
            resetButton.setTextColor(buttonTextColor);
            searchView.setBackground(new ColorDrawable(headerBackgroundColor));
            DataBindingPropertiesKt.setQueryTextListener(searchView, queryTextListener);
            searchView.setQueryHint(queryHint);
            DataBindingPropertiesKt.setVisibleOrGone(searchView, searchVisible);
            DataBindingPropertiesKt.setQueryTextStyle(searchView, textStyle);
            DataBindingPropertiesKt.setSearchIconColor(searchView, iconColor);
        }
        if ((dirtyFlags & 0x181L) != 0L) {
            // Uses both the observed background colour and the style's icon colour, hence the
            // joint mask 0x181.
            DataBindingPropertiesKt.setRoundedBackground(navButton, filtersBackgroundColor, 1, iconColor, 8.0F);
        }
        if ((dirtyFlags & 0x182L) != 0L) {
            // Uses both the style's filter icon and the observed tint, hence the joint mask 0x182.
            DataBindingPropertiesKt.setIcon(navButton, filterIcon, null, filtersIconTint);
        }
        if ((dirtyFlags & 0x190L) != 0L) {
            DataBindingPropertiesKt.setFormattedText(titleText, title, true, false);
        }
        if ((dirtyFlags & 0x1a4L) != 0L) {
            progressBar.setVisibility(progressVisibility);
        }
        if ((dirtyFlags & 0x188L) != 0L) {
            DataBindingPropertiesKt.setVisibleOrGone(resetButton, resetVisible);
        }
        // Runs the included binding's pending work after its model was set above.
        executeBindingsOn(this.emptyView);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // field id 0 stands for a change of the whole object
        switch (localFieldId) {
            // Each case matches one updateLiveDataRegistration index and sets bit 1 << id; for
            // example id 4, statusText, sets 0x10. A change with another field id returns false,
            // so no rebind is asked for.
            case 0: {
                LiveData<Integer> object1 = (LiveData<Integer>) object;
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.dirtyFlags |= 0x0000000000000001;
                }
                return true;
            }

            case 1: {
                LiveData<Integer> object1 = (LiveData<Integer>) object;
                if (fieldId != 0) {
                    return false;
                }

                synchronized (this) {
                    this.dirtyFlags |= 0x0000000000000002;
                }
                return true;
            }

            case 2: {
                LiveData<PagedList<CellItem>> object1 = (LiveData<PagedList<CellItem>>) object;
                if (fieldId != 0) {
                    return false;
                }

                synchronized (this) {
                    this.dirtyFlags |= 0x0000000000000004;
                }
                return true;
            }

            case 3: {
                MutableLiveData<Boolean> object1 = (MutableLiveData<Boolean>) object;
                if (fieldId != 0) {
                    return false;
                }

                synchronized (this) {
                    this.dirtyFlags |= 0x0000000000000008;
                }
                return true;
            }

            case 4: {
                MutableLiveData<String> object1 = (MutableLiveData<String>) object;
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.dirtyFlags |= 0x0000000000000010;
                }
                return true;
            }

            case 5: {
                LiveData<Boolean> object1 = (LiveData<Boolean>) object;
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.dirtyFlags |= 0x0000000000000020;
                }
                return true;
            }

            case 6: {
                LiveData<NavigationBarConfig> object1 = (LiveData<NavigationBarConfig>) object;
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.dirtyFlags |= 0x0000000000000040;
                }
                return true;
            }

            default:
                return false;
        }
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Passes the owner on to the included binding so that its LiveData observers follow the
        // same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        this.emptyView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet;
        // 2 is the binding id of the viewModel variable
        if (2 == variableId) {
            setViewModel((SearchViewModel) variable);
            variableSet = true;
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(SearchViewModel viewModel) {
        // The model is stored before the bit is set, so the pass that the bit triggers reads the
        // new model.
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 0x0000000000000080;
        }
        // Tells observers of this binding that the variable with id 2 changed.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included layout also counts, so this answer covers the empty view
        // too.
        if (this.emptyView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 0x100 alone is enough because every mask in executeBindings contains it;
            // the included binding is invalidated as well.
            this.dirtyFlags = 0x0000000000000100;
        }
        this.emptyView.invalidateAll();
        super.requestRebind();
    }

    public static class ClearClickListener implements View.OnClickListener {

        public SearchViewModel viewModel;

        @Override
        public void onClick(View view) {
            // The model is set by a binding pass with a non-null view model, since a null model
            // gives the button a null listener instead of this one.
            SearchViewModel viewModel = this.viewModel;
            // Clearing both the channel and the time filter resets the search.
            LiveDataUtilsKt.setValueSafely(viewModel.channelSelection, null);
            LiveDataUtilsKt.setValueSafely(viewModel.timeRangeSelection, null);
        }

    }

    public static class FiltersClickListener implements View.OnClickListener {

        public SearchViewModel viewModel;

        @Override
        public void onClick(View view) {
            SearchViewModel viewModel = this.viewModel;
            ScreenContext screenContext = viewModel.host;
            Map<String, Object> variables = viewModel.arguments;
            // The bundle carries a single NavDestinationVariables under the
            // navDestinationVariables key, built from the host screen context's parcelable form.
            Bundle bundle = new Bundle();
            // The variables are passed as the map's JSON (toNavParams), or null when the viewModel
            // has none.
            bundle.putParcelable("navDestinationVariables",
                    new NavDestinationVariables(screenContext.toParcelable(),
                            variables == null ? null : NavParamsKt.toNavParams(variables)));
            // Navigates along to_searchFilters with the bundle and with null options and extras.
            ViewExtensionsKt.findNavController(view).navigate(R.id.to_searchFilters, bundle, null, null);
        }

    }
}
