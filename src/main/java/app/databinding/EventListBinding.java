/*
 * Binds a notification list's empty-state tile to a NotificationCenterViewModel. The view model's
 * style supplies the icon, tint, texts and text styles, and the items LiveData of its list model
 * decides whether the tile is shown. Changes arrive as bits in dirtyFlags, set by setViewModel, by
 * invalidateAll or by the items observer through onFieldChange. Each requestRebind leads to
 * executeBindings, which takes and clears those bits under the lock and then updates only the
 * views whose inputs are marked. The tile's root is made visible only when the items list exists
 * and holds no entries.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import androidx.databinding.adapters.TextViewBindingAdapter;
import com.ortec.ess7.R;
import app.emptygrid.NotificationsEmptyState;
import notifications.NotificationCenterViewModel;
import app.style.LocalImageResource;
import app.style.TextStyle;
import app.table.TableController;
import app.table.TableSection;
import app.ui.DataBindingPropertiesKt;

import java.util.List;

/**
 * Extends TileBinding, which holds the viewModel field and the iconView, titleView and
 * subtitleView references passed up by the constructor.
 */
public class EventListBinding extends TileBinding  {

    /**
     * Maps views that carry no binding tag to their slot in the bindings array; innerLayout is
     * found by id and lands in slot 4.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();
    // 0x1: observed items, 0x2: view model, 0x4: full rebind
    public long dirtyFlags = -1L;
    /**
     * Slot 0 of the bindings array, and the view whose visibility the empty-state check toggles.
     */
    public final ConstraintLayout rootLayout;

    static {
        viewIds.put(R.id.innerLayout, 4);
    }

    /**
     * mapBindings walks root and fills a five-slot array, which the private constructor then
     * unpacks by index.
     */
    public EventListBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, viewIds));
    }

    private EventListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 matches the single observed slot, index 0, that executeBindings registers for the
        // items LiveData.
        super(bindingComponent, root, 1,
                (ImageView) bindings[1],
                (ConstraintLayout) bindings[4],
                (TextView) bindings[3],
                (TextView) bindings[2]);
        // Each setTag(null) clears the layout's binding marker once that view is held in a field.
        this.iconView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        // Stores this binding on the root view so it can be looked up from the view.
        root.setTag(R.id.dataBinding, this);
        // Raises the full-rebind bit and schedules the first executeBindings pass.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Copying and zeroing the flags under the lock means a bit set by another thread after
        // this point survives for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        NotificationCenterViewModel viewModel = this.viewModel;
        // Mask 7 covers items (0x1), view model (0x2) and full rebind (0x4); with none of them
        // set, every output keeps its default and no view is touched.
        long itemsDirty = dirtyFlags & 7L;
        int imageTint;
        TextStyle emptyMessageStyle;
        int hasItems;
        String emptyMessage;
        TextStyle emptyTitleStyle;
        String emptyTitle;
        List<TableSection> items;
        LocalImageResource image;
        if (itemsDirty != 0L) {
            readStyle: {
                // Style values are read only when the view model changed or on a full rebind; a
                // change of items alone leaves them at the defaults below, which are then not
                // applied because the style-driven view updates use the same mask 6.
                if ((dirtyFlags & 6L) != 0L) {
                    NotificationsEmptyState style;
                    if (viewModel != null) {
                        style = viewModel.style;
                    } else {
                        style = null;
                    }
                    if (style != null) {
                        emptyMessage = style.getEmptyMessage();
                        emptyTitleStyle = style.createTitleTextStyle();
                        emptyTitle = style.getEmptyTitle();
                        image = (LocalImageResource) style.image.getValue();
                        imageTint = style.getThemeColor();
                        emptyMessageStyle = style.createBodyStyle();
                        break readStyle;
                    }
                }
                imageTint = 0;
                emptyMessageStyle = null;
                image = null;
                emptyMessage = null;
                emptyTitleStyle = null;
                emptyTitle = null;
            }
            TableController listModel;
            if (viewModel != null) {
                listModel = viewModel.getListModel();
            } else {
                listModel = null;
            }
            LiveData<List<TableSection>> itemsData;
            if (listModel != null) {
                itemsData = listModel.items;
            } else {
                itemsData = null;
            }
            // Observes the items LiveData in slot 0 so a new value reaches onFieldChange; passing
            // null drops any earlier observer.
            updateLiveDataRegistration(0, itemsData);
            if (itemsData != null) {
                items = itemsData.getValue();
            } else {
                items = null;
            }
            if (items != null) {
                hasItems = 1;
            } else {
                hasItems = 0;
            }
            // Bits 0x10 (items present) and 0x8 (items null) exist only in this local copy and
            // record which branch was taken for the visibility test below.
            if (itemsDirty != 0L) {
                if (hasItems != 0) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 8L;
                }
            }
        } else {
            hasItems = 0;
            imageTint = 0;
            image = null;
            emptyMessage = null;
            emptyMessageStyle = null;
            emptyTitleStyle = null;
            items = null;
            emptyTitle = null;
        }
        // the empty state shows only for a loaded list without entries
        boolean showEmpty;
        // Worked cases: an empty non-null list sets 0x10 and has size 0, so showEmpty is true; a
        // list of 3 sections gives false; a null list never sets 0x10, so false.
        if ((0x10L & dirtyFlags) != 0L && (items != null ? items.size() : 0) == 0) {
            showEmpty = true;
        } else {
            showEmpty = false;
        }
        long stateDirty = dirtyFlags & 7L;
        if (stateDirty != 0L) {
            // A null items value keeps the tile hidden even if the check above had passed.
            if (hasItems == 0) {
                showEmpty = false;
            }
            if (stateDirty != 0L) {
                dirtyFlags |= showEmpty ? 64L : 32L;
            }
        } else {
            showEmpty = false;
        }
        if ((6L & dirtyFlags) != 0L) {
            DataBindingPropertiesKt.loadLocalImage(this.iconView, image, imageTint);
            TextViewBindingAdapter.setText(this.titleView, emptyMessage);
            DataBindingPropertiesKt.applyTextStyle(this.titleView, emptyMessageStyle);
            TextViewBindingAdapter.setText(this.subtitleView, emptyTitle);
            DataBindingPropertiesKt.applyTextStyle(this.subtitleView, emptyTitleStyle);
        }
        // Visibility is re-applied on any of the three inputs, so a change of items alone still
        // shows or hides the tile.
        if ((dirtyFlags & 7L) != 0L) {
            DataBindingPropertiesKt.setVisibleAnimated(this.rootLayout, showEmpty);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any dirty bit is waiting for executeBindings.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Variable id 2 is the view model; any other id is reported as unhandled by returning
        // false.
        boolean variableSet = true;
        if (2 == variableId) {
            setViewModel((NotificationCenterViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(NotificationCenterViewModel ViewModel) {
        // Raises 0x2 so the next pass rereads style and items from the new view model, then
        // notifies observers of property 2 and schedules that pass.
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x4 alone is enough, since every mask in
                // executeBindings includes it.
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the items LiveData, is observed; any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelItems((LiveData<List<TableSection>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelItems(LiveData<List<TableSection>> ViewModelItems, int fieldId) {
        // fieldId 0 means the whole value changed; only then is the items bit 0x1 raised and true
        // returned.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
}
