/*
 * Binds a BookmarksViewModel to the bookmarks screen, which has a paged list of cells, a progress
 * bar, a search field, an included navbar and an included empty view. Changes are tracked as bits
 * in dirtyFlags: 0x1 when the query LiveData changes, 0x2 when the items LiveData changes, 0x4
 * when the view model is set and 0x8 on full invalidation. setViewModel, onFieldChange and
 * invalidateAll only set bits and request a rebind. executeBindings later reads and clears the
 * bits, pushes only the affected values into the views, then flushes the two included bindings.
 */
package app.databinding;

import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import app.ui.action.CellItem;
import app.ui.action.SwipeActionCallback;
import bookmarks.BookmarksViewModel;
import com.renmetix.androidcore.grid.PagedRowsView;
import com.ortec.ess7.R;
import androidx.paging.PagedList;
import app.emptygrid.BookmarkGrid;
import app.style.TextStyle;
import app.ui.DataBindingPropertiesKt;

public class BookmarksBinding extends SearchResultsBinding {
    /**
     * Describes the two included layouts, the empty view and the collapsing navbar, which are
     * bound into slots 6 and 5.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the bookmarksLayout view id to binding slot 7, so mapBindings finds that view by id.
     */
    public static final SparseIntArray sViewsWithIds;

    /**
     * Pending change bits. The constructor's invalidateAll replaces the all-ones start with 0x8.
     * Bits above 0x8 appear only in the local copy inside executeBindings, where they record
     * derived conditions for one pass.
     */
    public long dirtyFlags = -1L;

    /**
     * Binding of the included empty view; it gets the same view model and is flushed after this
     * binding's own views.
     */
    public final AbstractItemBinding bookmarksEmptyView;

    public final AppBarBinding2 defaultNavbar;

    public final ProgressBar progressBar;

    public BookmarksBinding(DataBindingComponent component, View root) {
        // mapBindings walks the layout once and fills eight slots: 0 root frame, 1 coordinator, 2
        // search view, 3 rows view, 4 progress bar, 5 navbar binding, 6 empty view binding, 7
        // bookmarks layout.
        this(component, root, ViewDataBinding.mapBindings(component, root, 0x8, sIncludes, sViewsWithIds));
    }

    private BookmarksBinding(DataBindingComponent component, View root, Object[] bindings) {
        // The 0x2 is the number of locally observed fields: the query LiveData and the items
        // LiveData.
        super(component, root, 0x2, (PagedRowsView) bindings[0x3], (ConstraintLayout) bindings[0x7],
                (CoordinatorLayout) bindings[0x1], (SearchView) bindings[0x2]);
        // mapBindings finds views through their binding tags; clearing the tags afterwards leaves
        // the views untagged.
        bookmarksRecyclerView.setTag(null);
        coordinatorLayout.setTag(null);
        ((FrameLayout) bindings[0x0]).setTag(null);
        bookmarksEmptyView = (AbstractItemBinding) bindings[0x6];
        if (bookmarksEmptyView != null) {
            // Marks the included binding as contained, so its rebinds are scheduled through this
            // binding.
            setContainedBinding(bookmarksEmptyView);
        }
        defaultNavbar = (AppBarBinding2) bindings[0x5];
        if (defaultNavbar != null) {
            setContainedBinding(defaultNavbar);
        }
        progressBar = (ProgressBar) bindings[0x4];
        progressBar.setTag(null);
        bookmarkSearch.setTag(null);
        // Storing the binding on the root view lets it be looked up from that view later.
        root.setTag(R.id.dataBinding, this);
        // Sets bit 0x8, so the first executeBindings applies every value.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirty;
        // The flags are copied and cleared under the lock. A change reported while the views
        // update lands in dirtyFlags and triggers another pass instead of being lost.
        synchronized (this) {
            dirty = this.dirtyFlags;
            dirtyFlags = 0L;
        }
        BookmarksViewModel viewModel = this.viewModel;
        BookmarkGrid settings;
        SearchView.OnQueryTextListener queryTextListener;
        SwipeActionCallback swipeCallback;
        int backgroundColor;
        String searchHint;
        int iconColor;
        PagedList items;
        int hasItems;
        TextStyle searchTextStyle;
        boolean itemsMissing;
        // 0xf means any of the four external changes. When none is set, every value defaults to
        // null, 0 or false.
        if ((dirty & 0xfL) != 0L) {

            // Settings, the swipe callback and the query listener come only from the view model.
            // They are read when it was set (0x4) or on full invalidation (0x8).
            if ((dirty & 0xcL) != 0L) {
                if (viewModel != null) {
                    settings = viewModel.settings;
                    queryTextListener = (SearchView.OnQueryTextListener) viewModel.queryTextListener.getValue();
                    swipeCallback = viewModel.swipeCallback;
                } else {
                    settings = null;
                    swipeCallback = null;
                    queryTextListener = null;
                }

                if (settings != null) {
                    backgroundColor = settings.getBackgroundColor();
                    // The hint LiveData is read here but not observed. A later hint change
                    // therefore shows only after the view model is set again or everything is
                    // invalidated.
                    searchHint = (String) settings.searchHint.getValue();
                    iconColor = settings.getThemeColor();
                    searchTextStyle = settings.createBodyStyle();
                } else {
                    searchHint = null;
                    searchTextStyle = null;
                    backgroundColor = 0;
                    iconColor = 0;
                }
            } else {
                settings = null;
                swipeCallback = null;
                searchHint = null;
                queryTextListener = null;
                searchTextStyle = null;
                backgroundColor = 0;
                iconColor = 0;
            }
            LiveData<PagedList<CellItem>> itemsData;
            if (viewModel != null) {
                itemsData = viewModel.items;
            } else {
                itemsData = null;
            }

            // Observes the items LiveData under local id 1, so its changes come back through
            // onFieldChange as bit 0x2.
            updateLiveDataRegistration(1, itemsData);
            if (itemsData != null) {
                items = itemsData.getValue();
            } else {
                items = null;
            }
            long progressDirty = dirty & 0xeL;
            if (progressDirty != 0L) {
                // The progress bar shows while there is no list: the view model is missing, its
                // items LiveData is missing, or the LiveData has no value yet.
                itemsMissing = items == null;
                if (progressDirty != 0L) {
                    dirty |= itemsMissing ? 0x200L : 0x100L;
                }
            } else {
                itemsMissing = false;
            }
            // hasItems is 1 for any list, even an empty one. Bits 0x20 and 0x10 record the two
            // outcomes for the later steps.
            if (items != null) {
                hasItems = 1;
            } else {
                hasItems = 0;
            }
            if ((dirty & 0xfL) != 0L) {
                if (hasItems != 0) {
                    dirty |= 0x20L;
                } else {
                    dirty |= 0x10L;
                }
            }
        } else {
            items = null;
            settings = null;
            swipeCallback = null;
            searchHint = null;
            queryTextListener = null;
            searchTextStyle = null;
            hasItems = 0;
            backgroundColor = 0;
            iconColor = 0;
            itemsMissing = false;
        }
        long itemsDirty = dirty & 0x20L;
        int notEmpty;
        if (itemsDirty != 0L) {
            // Bits 0x80 and 0x40 record whether the list has at least one element; they are
            // computed only when a list exists.
            if ((items != null ? items.size() : 0) > 0) {
                notEmpty = 1;
            } else {
                notEmpty = 0;
            }
            if (itemsDirty != 0L) {
                if (notEmpty != 0) {
                    dirty |= 0x80L;
                } else {
                    dirty |= 0x40L;
                }
            }
        } else {
            notEmpty = 0;
        }

        boolean searchVisible;
        boolean hasQuery;
        // The query is read and observed only for a list that is present but empty. In that case a
        // non-null query keeps the search field visible.
        if ((0x40L & dirty) != 0L) {
            LiveData query;
            if (viewModel != null) {
                query = viewModel.query;
            } else {
                query = null;
            }
            searchVisible = false;
            // Observes the query LiveData under local id 0; its changes arrive as bit 0x1.
            updateLiveDataRegistration(0, query);
            if ((query != null ? (String) query.getValue() : null) != null) {
                hasQuery = true;
            } else {
                hasQuery = false;
            }
        } else {
            searchVisible = false;
            hasQuery = false;
        }
        // Example: an empty list (0x20 and 0x40 set) with query "abc" gives notEmpty 0 and
        // hasQuery true, so showSearch is true. A null list leaves 0x20 clear, so showSearch is
        // false.
        boolean showSearch = (dirty & 0x20L) != 0L ? notEmpty != 0 ? true : hasQuery : false;
        long searchDirty = dirty & 0xfL;
        if (searchDirty != 0L) {
            // The search field stays hidden while there is no list at all, whatever the query.
            searchVisible = hasItems == 0 ? false : showSearch;
        }

        // 0xe means items changed, view model set, or full invalidation. A query change alone does
        // not resubmit the list.
        if ((0xeL & dirty) != 0L) {
            bookmarksRecyclerView.setCells(items);
            DataBindingPropertiesKt.setVisible(progressBar, itemsMissing);
        }

        // Styling, swipe handling and the query listener depend only on the view model and its
        // settings. They are applied when the view model is set or on full invalidation.
        if ((dirty & 0xcL) != 0L) {
            bookmarksRecyclerView.setStyle(settings);
            DataBindingPropertiesKt.attachItemTouchHelper(bookmarksRecyclerView, swipeCallback);
            bookmarksEmptyView.setModel(viewModel);
            defaultNavbar.setViewModel(viewModel);
            DataBindingPropertiesKt.setSearchTextStyle(bookmarkSearch, searchTextStyle);
            bookmarkSearch.setBackground(new ColorDrawable(backgroundColor));
            DataBindingPropertiesKt.setQueryListener(bookmarkSearch, queryTextListener);
            bookmarkSearch.setQueryHint(searchHint);
            DataBindingPropertiesKt.setSearchIconColor(bookmarkSearch, iconColor);
        }
        if (searchDirty != 0L) {
            DataBindingPropertiesKt.setVisible(bookmarkSearch, searchVisible);
        }

        // Flushes the included bindings after this one, including the view model just handed to
        // them.
        executeBindingsOn(defaultNavbar);
        executeBindingsOn(bookmarksEmptyView);


    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId matches the ids passed to updateLiveDataRegistration: 0 is the query, 1 is
        // the items.
        switch (localFieldId) {
            case 0:
                androidx.lifecycle.MutableLiveData queryData = (androidx.lifecycle.MutableLiveData) object;
                // fieldId 0 means the observed value changed. Returning true has the base class
                // schedule a rebind.
                if (fieldId == 0) {
                    synchronized (this) {
                        dirtyFlags |= 0x1L;
                    }
                    return true;
                }
                break;
            case 1:
                LiveData itemsData = (LiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        dirtyFlags |= 0x2L;
                    }
                    return true;
                }
                break;

        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included bindings need the same owner, so their LiveData observers follow the same
        // lifecycle.
        defaultNavbar.setLifecycleOwner(lifecycleOwner);
        bookmarksEmptyView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean handled = true;

        // Variable id 0x2 is the view model. Any other id returns false, so the caller can tell it
        // was not applied.
        if (0x2 == variableId) {

            setViewModel((BookmarksViewModel) variable);

        } else
            handled = false;
        return handled;

    }

    @Override
    public void setViewModel(BookmarksViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x4 drives the settings, listener and list steps in executeBindings.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(0x2);
        requestRebind();

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {

            if (dirtyFlags != 0L) {
                return true;
            }

        }
        // Included bindings count too, since executeBindings flushes them.
        if (defaultNavbar.hasPendingBindings()) {
            return true;
        }
        if (bookmarksEmptyView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs the bit. 0x8 alone satisfies every change mask checked
            // (0xf, 0xe, 0xc), so earlier bits add nothing.
            dirtyFlags = 0x8;
        }
        // The included bindings are invalidated too, so the next pass redraws them fully.
        defaultNavbar.invalidateAll();
        bookmarksEmptyView.invalidateAll();
        requestRebind();
    }

    static {
        // Eight slots, matching the count given to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(0x8);


        // Slot 0, the root frame, hosts the empty view layout, which is bound into slot 6.
        sIncludes.setIncludes(0x0, new String[]{"bookmarks_empty_view"}, new int[]{0x6}, new int[]{R.layout.bookmarks_empty_view});
        // Slot 1, the coordinator layout, hosts the collapsing navbar layout, which is bound into
        // slot 5.
        sIncludes.setIncludes(0x1, new String[]{"default_collapsing_navbar"}, new int[]{0x5}, new int[]{R.layout.default_collapsing_navbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bookmarksLayout, 0x7);
    }
}
