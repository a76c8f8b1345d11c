/*
 * Binds a BookmarksViewModel to an empty-state header: an icon, a title and a message. The texts
 * switch between an empty pair and a filtered pair depending on the search query, and the header
 * is shown, animated, only when the loaded item list has no entries. Besides the model variable,
 * it observes two LiveData fields of the model, the query and the items, through local field slots
 * 0 and 1. Source bits are 1 (query changed), 2 (items changed), 4 (model set) and 8
 * (invalidateAll). executeBindings adds derived bits above these during one pass to record which
 * branch each value took.
 */
package app.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import androidx.paging.PagedList;
import app.emptygrid.BookmarkGrid;
import app.style.LocalImageResource;
import app.style.TextStyle;
import app.ui.DataBindingPropertiesKt;
import app.ui.action.CellItem;
import androidx.databinding.adapters.TextViewBindingAdapter;
import bookmarks.BookmarksViewModel;
import com.ortec.ess7.R;

public class ItemHeaderBinding2 extends AbstractItemBinding {


    @NonNull
    public final ConstraintLayout rootLayout;
    // pending dirty flags
    public long dirtyFlags = -1L;

    public ItemHeaderBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots are filled: the tagged views plus the innerLayout view found by its id, which
        // sViewsWithIds puts in slot 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private ItemHeaderBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 2 reserves the two LiveData observation slots used by
        // updateLiveDataRegistration.
        super(bindingComponent, root, 2, (ImageView) bindings[1], (ConstraintLayout) bindings[4], (TextView) bindings[3], (TextView) bindings[2]);
        iconView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        mItems.setTag(null);
        titleView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.innerLayout, 4);
    }



    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the all-ones initial value. Bit 8 falls inside masks 0xc, 0xd and 0xe, so a
            // full refresh reloads settings, query and items.
            dirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object data) {
        boolean variableSet = true;
        // Variable id 2 is routed through setModel, so both paths flag and notify the same way.
        if (2 == variableId) {
            setModel((BookmarksViewModel) data);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(@Nullable BookmarksViewModel Model) {
        this.mModel = Model;
        synchronized (this) {
            // Bit 4 reloads the settings and re-registers both LiveData observers against the new
            // model on the next pass.
            dirtyFlags |= 4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                // Slot 0 is the query LiveData and slot 1 the items LiveData, matching the ids
                // passed to updateLiveDataRegistration.
                return onChangeModelQuery((MutableLiveData) object, fieldId);
            }
            case 1: {
                return onChangeModelItems((LiveData) object, fieldId);
            }
        }
        return false;
    }

    private boolean onChangeModelQuery(MutableLiveData ModelQuery, int fieldId) {
        // Only fieldId 0, the id a LiveData change is reported with, marks the bit. Returning true
        // lets the base class schedule a rebind.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelItems(LiveData ModelItems, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {

        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        BookmarksViewModel model = mModel;

        BookmarkGrid internalModelSettings = null;
        LocalImageResource internalModelSettingsIcon2Value = null;
        int internalModelSettingsPlaceholderRes = 0;
        TextStyle internalModelSettingsTitleStyle = null;
        TextStyle internalModelSettingsSubtitleStyle = null;
        String query = null;
        boolean isQueryNull = false;
        PagedList<CellItem> items = null;
        boolean hasItems = false;

        // Mask 0xf: nothing is recomputed unless at least one source bit is set.
        if ((dirtyFlags & 0xfL) != 0L) {
            // Style and icon values depend only on which model is set, so they reload only for
            // bits 4 and 8 (mask 0xc).
            if ((dirtyFlags & 0xcL) != 0L) {
                if (model != null) {
                    internalModelSettings = model.settings;
                }
                if (internalModelSettings != null) {
                    internalModelSettingsTitleStyle = internalModelSettings.createTitleTextStyle();
                    // bookmarksIcon is read through getValue() without observing it, so later changes to
                    // it do not trigger a rebind.
                    internalModelSettingsIcon2Value = (LocalImageResource) internalModelSettings.bookmarksIcon.getValue();
                    internalModelSettingsPlaceholderRes = internalModelSettings.getThemeColor();
                    internalModelSettingsSubtitleStyle = internalModelSettings.createBodyStyle();
                }
            }
            if ((dirtyFlags & 0xdL) != 0L) {
                LiveData modelQuery = null;
                if (model != null) {
                    modelQuery = model.query;
                }
                // Registering with a null LiveData drops the previous observation, so switching to
                // a null model stops query updates. A LiveData is only observed once the binding
                // has a lifecycle owner.
                updateLiveDataRegistration(0, modelQuery);
                if (modelQuery != null) {
                    query = (String) modelQuery.getValue();
                }
                isQueryNull = query == null;
                if (isQueryNull) {
                    // Bit 0x80 records a null query and 0x40 a non-null one, which decides below
                    // whether TextUtils.isEmpty needs to be checked.
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
            if ((dirtyFlags & 0xeL) != 0L) {
                LiveData<PagedList<CellItem>> modelItems = null;
                if (model != null) {
                    modelItems = model.items;
                }
                updateLiveDataRegistration(1, modelItems);
                if (modelItems != null) {
                    items = modelItems.getValue();
                }
                hasItems = items != null;
                if (hasItems) {
                    // Bit 0x2000 records that a list exists, which is what allows the size check
                    // above the query step.
                    dirtyFlags |= 0x2000L;
                } else {
                    dirtyFlags |= 0x1000L;
                }
            }
        }

        // the empty view is shown only for a loaded list without entries
        boolean modelItemsIsEmpty = (dirtyFlags & 0x2000L) != 0L && (items != null ? items.size() : 0) == 0;
        // a missing or empty query selects the "empty" texts instead of the "filtered" ones
        boolean isQueryEmpty = (dirtyFlags & 0x40L) != 0L ? TextUtils.isEmpty(query) : false;
        // Example: a null query or "" selects bits 0x200 and 0x800 (empty title and message),
        // while "ab" selects 0x100 and 0x400 (filtered ones). If the query was not re-read in this
        // pass, isQueryEmpty is reset to false and no text is set.
        if ((dirtyFlags & 0xdL) != 0L) {
            if (isQueryNull) {
                isQueryEmpty = true;
            }
            if (isQueryEmpty) {
                dirtyFlags |= 0x200L | 0x800L;
            } else {
                dirtyFlags |= 0x100L | 0x400L;
            }
        } else {
            isQueryEmpty = false;
        }
        // Example: a list of 0 entries makes modelItemsIsEmpty true and the layout appears. A list
        // of 3 entries, or a null list, makes it false and the layout hides.
        if ((dirtyFlags & 0xeL) != 0L) {
            if (!hasItems) {
                modelItemsIsEmpty = false;
            }
            dirtyFlags |= modelItemsIsEmpty ? 0x20L : 0x10L;
        } else {
            modelItemsIsEmpty = false;
        }

        String internalModelSettingsEmptyMessage = null;
        String internalModelSettingsFilteredTitle = null;
        String internalModelSettingsEmptyTitle = null;
        String internalModelSettingsFilteredMessage = null;
        // Mask 0xf00 is reached only after a query branch was picked. settings is re-read here
        // because the earlier read ran only under mask 0xc, so a pure query change would otherwise
        // find it null.
        if ((dirtyFlags & 0xf00L) != 0L) {
            if (model != null) {
                internalModelSettings = model.settings;
            }
            if (internalModelSettings != null) {
                if ((dirtyFlags & 0x800L) != 0L) {
                    internalModelSettingsEmptyMessage = internalModelSettings.getEmptyMessage();
                }
                if ((dirtyFlags & 0x100L) != 0L) {
                    // filteredTitle and filteredMessage are read with getValue() and not observed.
                    // Their later changes appear only after another query, model or full-refresh
                    // pass.
                    internalModelSettingsFilteredTitle = (String) internalModelSettings.filteredTitle.getValue();
                }
                if ((dirtyFlags & 0x200L) != 0L) {
                    internalModelSettingsEmptyTitle = internalModelSettings.getEmptyTitle();
                }
                if ((dirtyFlags & 0x400L) != 0L) {
                    internalModelSettingsFilteredMessage = (String) internalModelSettings.filteredMessage.getValue();
                }
            }
        }

        long textDirty = dirtyFlags & 0xdL;
        String titleText = null;
        String messageText = null;
        if (textDirty != 0L) {
            // If settings is missing, both chosen texts are null and the text views are cleared.
            titleText = isQueryEmpty ? internalModelSettingsEmptyTitle : internalModelSettingsFilteredTitle;
            messageText = isQueryEmpty ? internalModelSettingsEmptyMessage : internalModelSettingsFilteredMessage;
        }

        if ((dirtyFlags & 0xcL) != 0L) {
            // The icon call gets getThemeColor() as its third argument. With no settings it
            // receives a null resource and 0.
            DataBindingPropertiesKt.loadLocalImage(iconView, internalModelSettingsIcon2Value, internalModelSettingsPlaceholderRes);
            DataBindingPropertiesKt.applyTextStyle(mItems, internalModelSettingsSubtitleStyle);
            DataBindingPropertiesKt.applyTextStyle(titleView, internalModelSettingsTitleStyle);
        }
        if ((dirtyFlags & 0xeL) != 0L) {
            // Visibility follows the item list only and is independent of the query.
            DataBindingPropertiesKt.setVisibleAnimated(rootLayout, modelItemsIsEmpty);
        }
        if (textDirty != 0L) {
            TextViewBindingAdapter.setText(mItems, messageText);
            TextViewBindingAdapter.setText(titleView, titleText);
        }
    }

}
