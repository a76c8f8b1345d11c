/*
 * Binds a view model's query text, paged cell list and style context onto an empty-state panel
 * with a thumbnail, a title and a subtitle. The query and cell LiveData are registered as local
 * fields 0 and 1, and onFieldChange turns their changes into dirty bits 1 and 2; setViewModel sets
 * bit 4 and invalidateAll bit 8. executeBindings consumes the bits, works out whether the list is
 * empty and whether a query is entered, and shows the panel only for a loaded but empty list, with
 * titles and messages that differ between unfiltered and filtered results.
 */
package app.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.obvavex.ObvaVexViewModel;
import app.style.LocalImageResource;
import app.style.TextStyle;
import app.ui.DataBindingPropertiesKt;
import com.ortec.ess7.R;
import androidx.paging.PagedList;
import app.ui.action.CellItem;
import ui.grid.GridFeedConfig;

public class ActionRowBinding extends ThumbnailRowBinding {

    /**
     * Lets mapBindings place the view with id innerLayout at index 4 of the bindings array, which
     * the constructor passes on to the superclass.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // dirty flag bits: 0x1 queryInput, 0x2 cells, 0x4 viewModel, 0x8 invalidate all
    public long mDirtyFlags = -1L;
    // views
    public final ConstraintLayout rootLayout;

    static {
        sViewsWithIds.put(R.id.innerLayout, 4);
    }

    public ActionRowBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private ActionRowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2,
            (ImageView) bindings[1],
            (ConstraintLayout) bindings[4],
            (TextView) bindings[3],
            (TextView) bindings[2]);
        this.thumbnailView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.subtitleView.setTag(null);
        this.titleView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    /**
     * Mask 0xc gates style values, 0xd the query and 0xe the cells; each includes bit 8, so a full
     * invalidation recomputes everything.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // localize variables for thread safety
        ObvaVexViewModel viewModel = mViewModel;
        GridFeedConfig config;
        TextStyle titleStyle;
        LocalImageResource emptyImage;
        int accentColor;
        String queryInput;
        boolean queryInputNull;
        PagedList<CellItem> cells;
        boolean cellsNotNull;
        TextStyle bodyStyle;
        if ((dirtyFlags & 0xfL) != 0L) {
            readConfig: {
                // Without the view model or invalidation bit, config stays null here; it is
                // fetched again further down if the text bits need it.
                if ((dirtyFlags & 0xcL) != 0L) {
                    if (viewModel != null) {
                        config = viewModel.buildStyleContext();
                    } else {
                        config = null;
                    }
                    if (config != null) {
                        titleStyle = config.createTitleTextStyle();
                        // These config values are read with getValue and are not registered, so
                        // their later changes do not trigger a rebind on their own.
                        emptyImage = (LocalImageResource) config.emptyImage.getValue();
                        accentColor = config.getAccentColor();
                        bodyStyle = config.createBodyStyle();
                        break readConfig;
                    }
                } else {
                    config = null;
                }
                accentColor = 0;
                titleStyle = null;
                emptyImage = null;
                bodyStyle = null;
            }
            long queryFlags = dirtyFlags & 0xdL;
            if (queryFlags != 0L) {
                LiveData viewModelQueryInput;
                if (viewModel != null) {
                    viewModelQueryInput = viewModel.getQueryInput();
                } else {
                    viewModelQueryInput = null;
                }
                // Registering under id 0 makes changes to the query LiveData reach onFieldChange
                // with local id 0, and repeating it each pass follows a replaced view model.
                updateLiveDataRegistration(0, viewModelQueryInput);
                if (viewModelQueryInput != null) {
                    queryInput = (String) viewModelQueryInput.getValue();
                } else {
                    queryInput = null;
                }
                queryInputNull = queryInput == null;
                if (queryFlags != 0L) {
                    if (queryInputNull) {
                        // Bit 0x80 marks a null query and 0x40 a non-null one; only with 0x40 is
                        // the text tested for emptiness below.
                        dirtyFlags |= 0x80L;
                    } else {
                        dirtyFlags |= 0x40L;
                    }
                }
            } else {
                queryInputNull = false;
                queryInput = null;
            }
            long cellsFlags = dirtyFlags & 0xeL;
            if (cellsFlags != 0L) {
                LiveData<PagedList<CellItem>> viewModelGetCells;
                if (viewModel != null) {
                    viewModelGetCells = viewModel.getCellsLiveData();
                } else {
                    viewModelGetCells = null;
                }
                updateLiveDataRegistration(1, viewModelGetCells);
                if (viewModelGetCells != null) {
                    cells = viewModelGetCells.getValue();
                } else {
                    cells = null;
                }
                cellsNotNull = cells != null;
                if (cellsFlags != 0L) {
                    if (cellsNotNull) {
                        // Bit 0x2000 marks a loaded list and 0x1000 a null one; a null list never
                        // counts as empty, so the panel stays hidden until data arrives.
                        dirtyFlags |= 0x2000L;
                    } else {
                        dirtyFlags |= 0x1000L;
                    }
                }
            } else {
                cells = null;
                cellsNotNull = false;
            }
        } else {
            config = null;
            queryInput = null;
            titleStyle = null;
            emptyImage = null;
            accentColor = 0;
            bodyStyle = null;
            queryInputNull = false;
            cells = null;
            cellsNotNull = false;
        }
        boolean cellsEmpty = (dirtyFlags & 0x2000L) != 0L && (cells != null ? cells.size() : 0) == 0;
        boolean queryInputEmpty = (0x40L & dirtyFlags) != 0L ? TextUtils.isEmpty(queryInput) : false;
        long queryFlags = dirtyFlags & 0xdL;
        if (queryFlags != 0L) {
            if (queryInputNull) {
                // A null query counts as empty, so a null or empty query selects the unfiltered
                // texts (bits 0x200 and 0x800) and any other query the filtered ones (0x100 and
                // 0x400).
                queryInputEmpty = true;
            }
            if (queryFlags != 0L) {
                if (queryInputEmpty) {
                    dirtyFlags = dirtyFlags | 0x200L | 0x800L;
                } else {
                    dirtyFlags = dirtyFlags | 0x100L | 0x400L;
                }
            }
        } else {
            queryInputEmpty = false;
        }
        long cellsFlags = dirtyFlags & 0xeL;
        if (cellsFlags != 0L) {
            if (!cellsNotNull) {
                cellsEmpty = false;
            }
            if (cellsFlags != 0L) {
                dirtyFlags |= cellsEmpty ? 32L : 16L;
            }
        } else {
            cellsEmpty = false;
        }
        String emptyMessage;
        String titleText;
        String emptyTitle;
        String filteredEmptyMessage;
        if ((0xf00L & dirtyFlags) != 0L) {
            if (viewModel != null) {
                // config is fetched again because it is still null here when only the query bit
                // started this pass.
                config = viewModel.buildStyleContext();
            }
            emptyMessage = (dirtyFlags & 0x800L) != 0L && config != null ? config.getEmptyMessage() : null;
            // titleText first takes the filtered title and is replaced by the plain empty title
            // below when the query is empty.
            titleText = (dirtyFlags & 0x100L) != 0L && config != null ? (String) config.filteredEmptyTitle.getValue() : null;
            emptyTitle = (dirtyFlags & 0x200L) != 0L && config != null ? config.getEmptyTitle() : null;
            filteredEmptyMessage = (dirtyFlags & 0x400L) != 0L && config != null ? (String) config.filteredEmptyMessage.getValue() : null;
        } else {
            emptyMessage = null;
            filteredEmptyMessage = null;
            titleText = null;
            emptyTitle = null;
        }
        long textFlags = dirtyFlags & 0xdL;
        String messageText;
        if (textFlags != 0L) {
            if (queryInputEmpty) {
                titleText = emptyTitle;
            }
            // For example, query abc with an empty list shows the filtered title and message,
            // while a null query shows the plain empty title and message.
            messageText = queryInputEmpty ? emptyMessage : filteredEmptyMessage;
        } else {
            titleText = null;
            messageText = null;
        }
        // batch finished
        if ((dirtyFlags & 0xcL) != 0L) {
            DataBindingPropertiesKt.loadLocalImage(this.thumbnailView, emptyImage, accentColor);
            DataBindingPropertiesKt.applyTextStyle(this.subtitleView, bodyStyle);
            DataBindingPropertiesKt.applyTextStyle(this.titleView, titleStyle);
        }
        if ((dirtyFlags & 0xeL) != 0L) {
            // The animated visibility follows cellsEmpty, which is true only for a non-null list
            // of size 0.
            DataBindingPropertiesKt.setVisibleAnimated(this.rootLayout, cellsEmpty);
        }
        if (textFlags != 0L) {
            TextViewBindingAdapter.setText(this.subtitleView, messageText);
            TextViewBindingAdapter.setText(this.titleView, titleText);
        }
    }

    /**
     * Local id 0 is the query LiveData and 1 the cell list; only field id 0, the value as a whole,
     * marks them dirty, and other local ids return false without marking anything.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed = false;
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                return false;
            }
            LiveData cells = (LiveData) object;
            if (fieldId == 0) {
                synchronized (this) {
                    mDirtyFlags |= 2L;
                    changed = true;
                }
            }
            return changed;
        }
        androidx.lifecycle.MutableLiveData queryInput = (androidx.lifecycle.MutableLiveData) object;
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
                changed = true;
            }
        }
        return changed;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet;
        if (2 == variableId) {
            setViewModel((ObvaVexViewModel) variable);
            variableSet = true;
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Bit 4 makes the next pass recompute style, query and cells, since it lies in masks 0xc, 0xd
     * and 0xe.
     */
    @Override
    public void setViewModel(ObvaVexViewModel viewModel) {
        mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    /**
     * Assigning bit 8 alone is enough because every update mask contains it.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 8L;
        }
        requestRebind();
    }
}
