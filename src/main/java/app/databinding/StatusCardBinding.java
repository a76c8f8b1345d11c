/*
 * Shows an empty-state card with an icon, a title and a subtitle, and shows or hides its root
 * according to the settings view model. The model's style context supplies the icon, the colour,
 * the texts and the text styles. Two LiveData values, the empty flag and the paged cell list,
 * decide visibility. Setting the model or a LiveData change sets bits in mDirtyFlags, and
 * executeBindings turns those into derived bits step by step and updates only the affected views.
 */
package app.databinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.emptygrid.ThumbnailGrid;
import app.magazine.ArticleListViewModel;
import app.style.StyleAttribute;
import app.style.LocalImageResource;
import app.style.TextStyle;
import app.ui.DataBindingPropertiesKt;
import app.ui.action.CellItem;
import com.ortec.ess7.R;

public class StatusCardBinding extends IconSubtitleBinding  {

    /**
     * Maps the inner layout's id to binding slot 4, so mapBindings finds that view by id even
     * though no expression is bound to it.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * The source bits are 0x1 empty flag changed, 0x2 cell list changed, 0x4 settings replaced and
     * 0x8 full invalidation. Bits 0x10 to 0x200 are derived, and only inside executeBindings.
     */
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final ConstraintLayout mboundView0;

    static {
        sViewsWithIds.put(R.id.innerLayout, 4);
    }

    public StatusCardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: root layout 0, icon 1, subtitle 2, title 3 and the id-mapped inner layout 4.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private StatusCardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // The count of 2 matches the two LiveData registrations: empty as 0 and cells as 1.
        super(bindingComponent, root, 2
                , (ImageView) bindings[1]
                , (ConstraintLayout) bindings[4]
                , (TextView) bindings[3]
                , (TextView) bindings[2]
        );
        this.iconView.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        ArticleListViewModel settings = mSettings;
        long settingsFlags = dirtyFlags & 0xfL;
        boolean rootVisible = true;
        int settingsStyleContextIconColor;
        boolean notEmpty;
        TextStyle settingsStyleContextMessageStyle;
        String settingsStyleContextEmptyMessage;
        TextStyle settingsStyleContextTitleStyle;
        String settingsStyleContextEmptyTitle;
        LocalImageResource settingsStyleContextEmptyIcon;
        if (settingsFlags != 0L) {
            readStyleContext: {
                // The style context is read only when the settings object or everything changed.
                // If the context is null, or only a LiveData fired, the block falls through to the
                // defaults below. Those defaults are then not applied, because the view update at
                // the end also tests 0xc.
                if ((dirtyFlags & 0xcL) != 0L) {
                    ThumbnailGrid settingsStyleContext;
                    if (settings != null) {
                        // read ViewModel.styleContext
                        settingsStyleContext = settings.getStyleContext();
                    } else {
                        settingsStyleContext = null;
                    }
                    if (settingsStyleContext != null) {
                        settingsStyleContextEmptyMessage = settingsStyleContext.getEmptyMessage();
                        settingsStyleContextTitleStyle = settingsStyleContext.createTitleTextStyle();
                        settingsStyleContextEmptyTitle = settingsStyleContext.getEmptyTitle();
                        settingsStyleContextEmptyIcon = settingsStyleContext.getEmptyIcon();
                        settingsStyleContextIconColor = settingsStyleContext.resolveColor(StyleAttribute.ICON_COLOR);
                        settingsStyleContextMessageStyle = settingsStyleContext.createBodyStyle();
                        break readStyleContext;
                    }
                }
                settingsStyleContextIconColor = 0;
                settingsStyleContextMessageStyle = null;
                settingsStyleContextEmptyMessage = null;
                settingsStyleContextTitleStyle = null;
                settingsStyleContextEmptyTitle = null;
                settingsStyleContextEmptyIcon = null;
            }
            LiveData<Boolean> emptyLiveData;
            if (settings != null) {
                // read ViewModel.empty
                emptyLiveData = settings.getEmpty();
            } else {
                emptyLiveData = null;
            }
            updateLiveDataRegistration(0, emptyLiveData);
            // safeUnbox turns a missing LiveData or an unset value into false, so notEmpty is true
            // unless the empty flag actually holds true.
            notEmpty = !ViewDataBinding.safeUnbox(emptyLiveData != null ? emptyLiveData.getValue() : null);
            if (settingsFlags != 0L) {
                if (notEmpty) {
                    // 0x20 marks that the cell list must be read; 0x10 records the empty case,
                    // which skips that read.
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
        } else {
            notEmpty = false;
            settingsStyleContextIconColor = 0;
            settingsStyleContextMessageStyle = null;
            settingsStyleContextEmptyMessage = null;
            settingsStyleContextTitleStyle = null;
            settingsStyleContextEmptyTitle = null;
            settingsStyleContextEmptyIcon = null;
        }
        LiveData<androidx.paging.PagedList<CellItem>> viewModelComponentsCells;
        androidx.paging.PagedList<CellItem> cellList;
        boolean hasCells;
        // Cells are read and watched only when the model is not flagged empty.
        if ((0x20L & dirtyFlags) != 0L) {
            if (settings != null) {
                // read ViewModel.cells
                viewModelComponentsCells = settings.getCells();
            } else {
                viewModelComponentsCells = null;
            }
            updateLiveDataRegistration(1, viewModelComponentsCells);
            if (viewModelComponentsCells != null) {
                cellList = viewModelComponentsCells.getValue();
            } else {
                cellList = null;
            }
            // hasCells means a list has been loaded, not that the list has items.
            hasCells = cellList != null;
        } else {
            viewModelComponentsCells = null;
            hasCells = false;
            cellList = null;
        }
        // Example: empty holds false and cells holds a list of 0 items. Then notEmpty and hasCells
        // are true, 0x200 is set, the size check below passes and rootVisible stays true. With 3
        // items, or with empty holding true, rootVisible ends false.
        long cellFlags = dirtyFlags & 0xfL;
        if (cellFlags != 0L) {
            if (!notEmpty) {
                hasCells = false;
            }
            if (cellFlags != 0L) {
                if (hasCells) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }
        } else {
            hasCells = false;
        }
        // the root stays visible only while not flagged empty and the loaded cell list has no items
        if ((dirtyFlags & 0x200L) != 0L) {
            if (settings != null) {
                // The cell list is read a second time here, and its registration is renewed before
                // its size is checked.
                viewModelComponentsCells = settings.getCells();
            }
            updateLiveDataRegistration(1, viewModelComponentsCells);
            if (viewModelComponentsCells != null) {
                cellList = viewModelComponentsCells.getValue();
            }
            if ((cellList != null ? cellList.size() : 0) != 0) {
                rootVisible = false;
            }
        } else {
            rootVisible = false;
        }
        long visibilityFlags = dirtyFlags & 0xfL;
        if (visibilityFlags != 0L) {
            if (!hasCells) {
                rootVisible = false;
            }
            if (visibilityFlags != 0L) {
                dirtyFlags |= rootVisible ? 128L : 64L;
            }
        } else {
            rootVisible = false;
        }
        if ((0xcL & dirtyFlags) != 0L) {
            DataBindingPropertiesKt.loadLocalImage(this.iconView, settingsStyleContextEmptyIcon, settingsStyleContextIconColor);
            // The title view receives the empty message with the body style, and the subtitle view
            // receives the empty title with the title style.
            TextViewBindingAdapter.setText(this.titleView, settingsStyleContextEmptyMessage);
            DataBindingPropertiesKt.applyTextStyle(this.titleView, settingsStyleContextMessageStyle);
            TextViewBindingAdapter.setText(this.subtitleView, settingsStyleContextEmptyTitle);
            DataBindingPropertiesKt.applyTextStyle(this.subtitleView, settingsStyleContextTitleStyle);
        }
        if ((dirtyFlags & 0xfL) != 0L) {
            // Any source bit makes visibility be evaluated again, and the change goes through the
            // animated setter rather than being applied at once.
            DataBindingPropertiesKt.setVisibleAnimated(this.mboundView0, rootVisible);
        }
    }

    @Override
    public boolean onFieldChange(int lAction, @Nullable Object object, int flag) {
        switch (lAction) {
        case 0:
            return onLiveDataChangeEmpty((LiveData) object, flag);
        case 1:
            return onLiveDataChangeViewModelComponentsCells((LiveData) object, flag);
        }
        return false;
    }

    private boolean onLiveDataChangeEmpty(LiveData EmptyValue, int flag) {
        // Only field id 0 marks the empty flag dirty and schedules a rebind; other ids return
        // false.
        if (flag == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onLiveDataChangeViewModelComponentsCells(LiveData viewModelComponentCells, int flag) {
        if (flag == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            // Variable id 2 is routed through setSettings, so the dirty bit and the change
            // notification are handled in one place.
            if (2 == variableId) {
                setSettings((ArticleListViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setSettings(@Nullable ArticleListViewModel Settings) {
        this.mSettings = Settings;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        // Announces the change under id 2, the same id that setVariable accepts.
        notifyPropertyChanged(2);
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x8 lies inside every source mask, so this single bit forces the style, visibility
            // and cell reads on the next pass.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }
}
