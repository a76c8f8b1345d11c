/*
 * Binds a SearchViewModel to an empty-state panel made of an icon, a title, a subtitle and the
 * panel layout. Setting the model, or a change in one of four observed LiveData (empty title,
 * empty subtitle, isLoading, searchResults), sets a bit in dirtyFlags and requests a rebind.
 * executeBindings then takes and clears those bits under the lock and updates only the views whose
 * inputs changed. The panel's visibility flag is true only when loading is false and the results
 * list exists but holds no items. Colours, image and text styles come from the model's
 * SearchEmptyState.
 */
package app.databinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.ui.DataBindingPropertiesKt;
import app.ui.action.CellItem;
import app.emptygrid.SearchEmptyState;
import androidx.paging.PagedList;
import app.search.SearchViewModel;
import app.style.LocalImageResource;
import app.style.TextStyle;

import com.ortec.ess7.R;

public class InnerLayoutBinding2 extends BaseImageTextBinding {

    /**
     * Maps the innerLayout view id to binding index 4, so mapBindings finds that view by its id.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.innerLayout, 4);
    }

    public final ConstraintLayout innerLayout;
    /**
     * Bits: 0x1 empty title, 0x2 empty subtitle, 0x4 isLoading, 0x8 searchResults, 0x10 model,
     * 0x20 full refresh. 0x40/0x80 and 0x100 to 0x800 are derived only inside executeBindings. The
     * -1 start value is replaced by 0x20 in the constructor's invalidateAll.
     */
    public long dirtyFlags = -1L;

    public InnerLayoutBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private InnerLayoutBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base class receives the icon (index 1), the view at index 4 and the two text views
        // (indexes 3 and 2). Four LiveData slots are observed, hence the local field count of 4.
        super(bindingComponent, root, 4, (ImageView) bindings[1], (ConstraintLayout) bindings[4], (TextView) bindings[3], (TextView) bindings[2]);
        // Clears the tags that mapBindings used to locate these views.
        icon.setTag(null);
        this.innerLayout = (ConstraintLayout) bindings[0];
        this.innerLayout.setTag(null);
        titleView.setTag(null);
        subtitleView.setTag(null);
        // Lets DataBindingUtil.getBinding(root) return this binding.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        // The bits are copied and cleared under the lock. A change that arrives during this pass
        // sets fresh bits and schedules another pass, so it is not lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        SearchViewModel model = this.model;
        SearchEmptyState emptyState = null;
        TextStyle subtitleStyle = null;
        int backgroundColor5 = 0;
        boolean notLoading = false;
        TextStyle titleStyle = null;
        String title = null;
        int placeHolder = 0;
        String subtitle = null;
        LiveData<String> titleLive = null;
        LiveData<String> subtitleLive = null;
        boolean resultsEmpty = false;
        LocalImageResource image = null;
        LiveData<Boolean> loadingLive = null;
        LiveData<PagedList<CellItem>> resultsLive = null;
        PagedList<CellItem> results = null;
        if ((dirtyFlags & 63L) != 0) {
            // 48 = 0x10|0x20. Styling depends only on the model reference and not on any LiveData,
            // so it is refreshed only when the model is set or everything is invalidated. With a
            // null model or style, the icon gets a null image, the background colour 0 and the
            // views null text styles.
            if ((dirtyFlags & 48L) != 0) {
                if (model != null) {
                    emptyState = model.getStyle();
                }

                if (emptyState != null) {
                    subtitleStyle = emptyState.createBodyStyle();
                    image = (LocalImageResource) emptyState.image.getValue();
                    placeHolder = emptyState.resolveColor(app.style.StyleAttribute.ICON_COLOR);
                    titleStyle = emptyState.createTitleTextStyle();
                    backgroundColor5 = emptyState.getBackgroundColor();
                }
            }

            // 49 = 0x1|0x10|0x20. Registering slot 0 with the current LiveData, or null, moves the
            // observer when the model changes. The title stays null if the LiveData or its value
            // is null.
            if ((dirtyFlags & 49L) != 0) {

                if (model != null) {
                    titleLive = model.emptyTitle;
                }

                updateLiveDataRegistration(0, titleLive);
                if (titleLive != null) {
                    title = titleLive.getValue();
                }
            }
            if ((dirtyFlags & 50L) != 0) {

                if (model != null) {
                    subtitleLive = model.emptySubtitle;
                }

                updateLiveDataRegistration(1, subtitleLive);
                if (subtitleLive != null) {
                    subtitle = subtitleLive.getValue();
                }
            }
            // 60 = 0x4|0x8|0x10|0x20. A change in results also re-evaluates loading, because the
            // panel's visibility depends on both.
            if ((dirtyFlags & 60L) != 0) {

                if (model != null) {
                    loadingLive = model.isLoading;
                }

                updateLiveDataRegistration(2, loadingLive);
                // A null LiveData or a null value unboxes to false, so an unknown loading state
                // counts as not loading.
                notLoading = !ViewDataBinding.safeUnbox(loadingLive != null ? loadingLive.getValue() : null);
                if ((dirtyFlags & 60L) != 0) {
                    // 0x80 selects the branch below that reads searchResults. 0x40 records
                    // loading, where the results are skipped.
                    if (notLoading) {
                        dirtyFlags |= 0x80;
                    } else {
                        dirtyFlags |= 0x40;
                    }
                }
            }
        }

        // The results are only observed while not loading (0x80) and their size only when present (0x800).
        boolean hasResults = false;
        if ((dirtyFlags & 0x80) != 0) {

            if (model != null) {
                resultsLive = model.searchResults;
            }

            updateLiveDataRegistration(3, resultsLive);
            if (resultsLive != null)
                results = resultsLive.getValue();

            hasResults = results != null;
        }
        if ((dirtyFlags & 60L) != 0) {
            // hasResults ends true only when not loading and the PagedList is non-null. For
            // example, isLoading true gives false without reading the list at all.
            hasResults = notLoading && hasResults;
            if ((dirtyFlags & 60L) != 0) {
                if (hasResults) {
                    dirtyFlags |= 0x800;
                } else {
                    dirtyFlags |= 0x400;
                }
            }
        } else {
            hasResults = false;
        }

        if ((dirtyFlags & 0x800) != 0) {

            if (model != null) {
                resultsLive = model.searchResults;
            }

            updateLiveDataRegistration(3, resultsLive);
            if (resultsLive != null) {
                results = resultsLive.getValue();
            }
            // A null list would count as size 0, but hasResults already required a non-null list
            // to reach here.
            int size = results != null ? results.size() : 0;
            resultsEmpty = size == 0;
        }
        if ((dirtyFlags & 60L) != 0) {
            // Worked case: isLoading false and searchResults an empty PagedList give notLoading
            // true, hasResults true, size 0 and resultsEmpty true, so the panel shows. The same
            // case with two items gives false.
            resultsEmpty = hasResults && resultsEmpty;
            if ((dirtyFlags & 60L) != 0) {
                if (resultsEmpty) {
                    dirtyFlags |= 0x200;
                } else {
                    dirtyFlags |= 0x100;
                }
            }
        } else {
            resultsEmpty = false;
        }


        if ((dirtyFlags & 48L) != 0) {
            DataBindingPropertiesKt.setImage(icon, image, placeHolder);
            // A new ColorDrawable is created on each styling pass, with colour 0 when no style is
            // present.
            innerLayout.setBackground(new ColorDrawable(backgroundColor5));
            DataBindingPropertiesKt.setTextStyle(titleView, titleStyle);
            DataBindingPropertiesKt.setTextStyle(subtitleView, subtitleStyle);
        }
        if ((dirtyFlags & 60L) != 0) {

            // Uses the same 60 mask as the computation, so visibility is re-applied whenever
            // loading, results, the model or a full refresh changed.
            DataBindingPropertiesKt.setVisibleOrGone(innerLayout, resultsEmpty);
        }
        if ((dirtyFlags & 49L) != 0) {
            TextViewBindingAdapter.setText(titleView, title);
        }
        if ((dirtyFlags & 50L) != 0) {
            TextViewBindingAdapter.setText(subtitleView, subtitle);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeModelEmptyTitle((LiveData<String>) object, fieldId);
            case 1:
                return onChangeModelEmptySubtitle((LiveData<String>) object, fieldId);
            case 2:
                return onChangeModelIsLoading((LiveData<Boolean>) object, fieldId);
            case 3:
                return onChangeModelSearchResults((LiveData<PagedList<CellItem>>) object, fieldId);
        }
        return false;
    }

    /**
     * Only field id 0 marks the bit. Any other id returns false and changes nothing, and the three
     * handlers below follow the same rule.
     */
    private boolean onChangeModelEmptyTitle(LiveData<String> ModelEmptyTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelEmptySubtitle(LiveData<String> ModelEmptySubtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelIsLoading(LiveData<Boolean> ModelIsLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelSearchResults(LiveData<PagedList<CellItem>> ModelSearchResults, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (2 == variableId) {
            setModel((SearchViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(SearchViewModel Model) {
        this.model = Model;
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
}
