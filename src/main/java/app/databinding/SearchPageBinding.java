/*
 * Binds a GroupMembersWidget to a search screen: a CoordinatorLayout root with a SearchView, a
 * PagedGridView, a ProgressBar and two included child bindings, a collapsing navbar and an empty
 * view. executeBindings styles the search view and grid from the widget's style context, feeds the
 * grid from the cells LiveData, shows the progress bar while that list is null, and decides
 * whether the search view is visible. setViewModel, onFieldChange and invalidateAll set bits in
 * mDirtyFlags under the object's lock: 1 for the query LiveData, 2 for the cells LiveData, 4 for a
 * new widget and 8 for a full invalidation.
 */
package app.databinding;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import ui.grid.GridFeedConfig;
import app.messenger.groupedit.GroupMembersWidget;
import app.style.TextStyle;
import app.ui.DataBindingPropertiesKt;
import app.ui.action.CellItem;

import com.renmetix.androidcore.grid.PagedGridView;
import com.ortec.ess7.R;

import androidx.paging.PagedList;

public class SearchPageBinding extends SearchGridBinding3 {
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public long mDirtyFlags;
    public final AppBarBinding2 collapsingNavbar;
    public final ThumbnailRowBinding emptyView;
    public final ProgressBar progressBar;

    static {
        ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes = includes;
        // The view at binding index 0 includes the navbar, which lands at index 5, and the view at
        // index 1 includes the empty view at index 6; mapBindings puts the child binding objects
        // in those slots.
        includes.setIncludes(0, new String[]{"default_collapsing_navbar"}, new int[]{5}, new int[]{R.layout.default_collapsing_navbar});
        includes.setIncludes(1, new String[]{"obvavex_empty_view"}, new int[]{6}, new int[]{R.layout.obvavex_empty_view});
    }

    public SearchPageBinding(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 7, sIncludes, null));
    }

    private SearchPageBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Binding indices: 0 is the root, 1 the ConstraintLayout that holds the empty view, 2 the
        // search view, 3 the grid and 4 the progress bar.
        super(bindingComponent, view, 2, (CoordinatorLayout) bindings[0], (PagedGridView) bindings[3], (SearchView) bindings[2]);
        this.mDirtyFlags = -1L;
        this.coordinatorLayout.setTag(null);
        AppBarBinding2 navbarBinding = (AppBarBinding2) bindings[5];
        this.collapsingNavbar = navbarBinding;
        if (navbarBinding != null) {
            // setContainedBinding ties the child to this binding, so the child's rebind requests
            // go through this one.
            setContainedBinding(navbarBinding);
        }
        ((ConstraintLayout) bindings[1]).setTag(null);
        ThumbnailRowBinding emptyViewBinding = (ThumbnailRowBinding) bindings[6];
        this.emptyView = emptyViewBinding;
        if (emptyViewBinding != null) {
            setContainedBinding(emptyViewBinding);
        }
        ProgressBar progressBar = (ProgressBar) bindings[4];
        this.progressBar = progressBar;
        progressBar.setTag(null);
        this.pagedGridView.setTag(null);
        this.searchView.setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The children receive the same lifecycle owner as this binding, which its LiveData
        // registrations use.
        super.setLifecycleOwner(lifecycleOwner);
        this.collapsingNavbar.setLifecycleOwner(lifecycleOwner);
        this.emptyView.setLifecycleOwner(lifecycleOwner);
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int i, Object obj) {
        // Only variable id 2 is handled, and it is routed through setViewModel so the same dirty
        // bit and notification apply.
        if (2 != i) {
            return false;
        }
        setViewModel((GroupMembersWidget) obj);
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        int i;
        boolean z;
        TextStyle textStyle;
        int i2;
        String str;
        long j;
        int i4;
        boolean z2;
        boolean z3;
        boolean z4;
        boolean z5;
        GridFeedConfig cardStyle;
        View.OnFocusChangeListener onQueryTextFocusChangeListener;
        SearchView.OnQueryTextListener queryTextListener;
        LiveData<PagedList<CellItem>> liveData2;
        PagedList<CellItem> itemList;
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        GroupMembersWidget groupMembersWidget = this.viewModel;
        long j2 = 15 & j;
        if (j2 != 0) {
            // Bits 4 and 8 (mask 12) read the style context and listeners; a null widget or null
            // style context leaves the colors at 0 and the hint and text style null.
            if ((j & 12) != 0) {
                if (groupMembersWidget != null) {
                    cardStyle = groupMembersWidget.buildStyleContext();
                    onQueryTextFocusChangeListener = groupMembersWidget.getFocusChangeListener();
                    queryTextListener = groupMembersWidget.getQueryListenerProperty();
                } else {
                    cardStyle = null;
                    onQueryTextFocusChangeListener = null;
                    queryTextListener = null;
                }
                if (cardStyle != null) {
                    i2 = cardStyle.getBackgroundColor();
                    str = cardStyle.getSearchHint();
                    i = cardStyle.getThemeColor();
                    textStyle = cardStyle.createBodyStyle();
                } else {
                    i2 = 0;
                    i = 0;
                    str = null;
                    textStyle = null;
                }
            } else {
                i = 0;
                str = null;
                i2 = 0;
                textStyle = null;
                cardStyle = null;
                onQueryTextFocusChangeListener = null;
                queryTextListener = null;
            }
            z = groupMembersWidget != null ? groupMembersWidget.buildStyleContext().isSearchable() : false;
            if (j2 != 0) {
                // Bit 16 marks a non-searchable style and bit 32 a searchable one; only the 16
                // path computes the list- and query-based visibility below.
                j |= z ? 32L : 16L;
            }
            // Mask 14 (bits 2, 4, 8) re-reads the cells list. A null list shows the progress bar
            // (0, VISIBLE) and a non-null list hides it (8, GONE).
            if ((j & 14) != 0) {
                liveData2 = groupMembersWidget != null ? groupMembersWidget.getCellsLiveData() : null;
                updateLiveDataRegistration(1, liveData2);
                itemList = liveData2 != null ? liveData2.getValue() : null;
                z2 = itemList == null;
                if ((j & 14) != 0) {
                    j = z2 ? j | 2048 : j | 1024;
                }
                i4 = z2 ? 0 : 8;
            } else {
                liveData2 = null;
                itemList = null;
                i4 = 0;
            }
        } else {
            i = 0;
            z = false;
            textStyle = null;
            i2 = 0;
            str = null;
            i4 = 0;
            cardStyle = null;
            onQueryTextFocusChangeListener = null;
            queryTextListener = null;
            liveData2 = null;
            itemList = null;
        }
        // If only the query changed (j = 1), the block above was skipped and liveData2 is still
        // null, so the cells LiveData is fetched and registered again here.
        if ((16 & j) != 0) {
            if (groupMembersWidget != null) {
                liveData2 = groupMembersWidget.getCellsLiveData();
            }
            updateLiveDataRegistration(1, liveData2);
            if (liveData2 != null) {
                itemList = liveData2.getValue();
            }
            z2 = itemList != null;
            if ((j & 16) != 0) {
                j = z2 ? j | 128 : j | 64;
            }
        } else {
            z2 = false;
        }
        long j3 = j & 128;
        if (j3 != 0) {
            int size = itemList != null ? itemList.size() : 0;
            z3 = size > 0;
            if (j3 != 0) {
                // Bit 512 marks a non-empty list and bit 256 an empty one; only the empty case
                // reads the query.
                j = z3 ? j | 512 : j | 256;
            }
        } else {
            z3 = false;
        }
        if ((256 & j) != 0) {
            // The query LiveData is registered in slot 0 only on this path: a non-searchable style
            // with a non-null, empty list.
            LiveData liveData = groupMembersWidget != null ? groupMembersWidget.getQueryInput() : null;
            updateLiveDataRegistration(0, liveData);
            z4 = (liveData != null ? (String) liveData.getValue() : null) != null;
        } else {
            z4 = false;
        }
        if ((128 & j) != 0) {
            z5 = z3 ? true : z4;
        } else {
            z5 = false;
        }
        if ((j & 16) == 0 || !z2) {
            z5 = false;
        }
        boolean z7 = false;
        // The search view is shown when the style is searchable, or the list has items, or the
        // list is empty but the query value is non-null. For example, a non-searchable style, an
        // empty list and a null query give z7 = false, and the search view is hidden.
        if (j2 != 0) {
            z7 = z ? true : z5;
        }
        // Bits 4 and 8 push the widget into both child bindings and apply the style, listeners,
        // hint and color to the search view and grid.
        if ((12 & j) != 0) {
            this.collapsingNavbar.setViewModel(groupMembersWidget);
            this.emptyView.setViewModel(groupMembersWidget);
            this.pagedGridView.setStyle(cardStyle);
            DataBindingPropertiesKt.setQueryTextStyle(this.searchView, textStyle);
            this.searchView.setBackground(new ColorDrawable(i2));
            this.searchView.setOnQueryTextFocusChangeListener(onQueryTextFocusChangeListener);
            DataBindingPropertiesKt.setQueryListener(this.searchView, queryTextListener);
            this.searchView.setQueryHint(str);
            DataBindingPropertiesKt.setSearchColor(this.searchView, i);
        }
        if ((14 & j) != 0) {
            this.progressBar.setVisibility(i4);
            this.pagedGridView.setCells(itemList);
        }
        if (j2 != 0) {
            DataBindingPropertiesKt.setVisible(this.searchView, z7);
        }
        // The children are flushed on every pass, so their own pending changes are bound together
        // with this binding's.
        executeBindingsOn(this.collapsingNavbar);
        executeBindingsOn(this.emptyView);
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending work if either child still has unbound changes, even when this binding's
        // own flags are clear.
        return this.collapsingNavbar.hasPendingBindings() || this.emptyView.hasPendingBindings();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 8L;
        }
        // Invalidating the children too makes a full rebind also refresh the navbar and the empty
        // view.
        this.collapsingNavbar.invalidateAll();
        this.emptyView.invalidateAll();
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int i, Object obj, int i2) {
        if (i != 0) {
            if (i != 1) {
                return false;
            }
            // A change in the cells LiveData sets bit 2, which rebinds the progress bar and the
            // grid (mask 14) and the search view's visibility (mask 15).
            LiveData liveData = (LiveData) obj;
            if (i2 != 0) {
                return false;
            }
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        }
        // Slot 0 is the query LiveData and slot 1 the items LiveData, matching the updateLiveDataRegistration() calls in
        // executeBindings().
        androidx.lifecycle.MutableLiveData queryData = (androidx.lifecycle.MutableLiveData) obj;
        if (i2 != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override // app.databinding.SearchGridBinding3
    public void setViewModel(GroupMembersWidget groupMembersWidget) {
        // Bit 4 is inside masks 12, 14 and 15, so a new widget refreshes every section of
        // executeBindings.
        this.viewModel = groupMembersWidget;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        // notifyPropertyChanged(2) notifies listeners of variable 2 before requestRebind() schedules the rebind for bit 4.
        notifyPropertyChanged(2);
        requestRebind();
    }
}
