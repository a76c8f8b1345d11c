/*
 * Binds a header row inside a paged agenda list. The row shows an icon, a title and a subtitle
 * taken from the view model's style. Its outer layout animates in only when loading has finished
 * and the paged list is present but holds no items. Setting the view model or invalidating raises
 * bits in mDirtyFlags, and the two observed LiveData sources raise their own bits through
 * onFieldChange. requestRebind later runs executeBindings, which clears the flags and redraws only
 * the views whose bits are set.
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
import agenda.AgendaItemsListViewModel;
import lordador.AgendaStyle;
import app.style.LocalImageResource;
import app.style.TextStyle;
import app.ui.DataBindingPropertiesKt;
import app.ui.action.CellItem;
import com.ortec.ess7.R;
import androidx.paging.PagedList;

/**
 * Each dirty bit stands for one input: 1 the loading LiveData, 2 the paged item LiveData, 4 the
 * view model, 8 a full invalidation. Bits 16 to 512 are only ever set on a local copy inside
 * executeBindings, to record which branch a derived value took.
 */
public class ArticleItemBinding2 extends HeaderBinding {
    /**
     * Maps view ids that are located by id rather than by binding tag to their slot in the
     * bindings array; the inner layout lands in slot 4.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts with every bit set, so a binding counts as pending until the constructor's
     * invalidateAll replaces the value with bit 8.
     */
    public long mDirtyFlags = -1L;
    public final ConstraintLayout mboundView0;

    static {
        sViewsWithIds.put(R.id.innerLayout, 4);
    }

    public ArticleItemBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private ArticleItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two LiveData fields are observed, and the views are handed to the base class from slots
        // 1, 4, 3 and 2 of the mapped array.
        super(bindingComponent, root, 2, (ImageView) bindings[1], (ConstraintLayout) bindings[4], (TextView) bindings[3], (TextView) bindings[2]);
        // The binding tags only served to locate the views during mapping, so they are cleared
        // afterwards.
        this.iconView.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        // Stores the binding on its root view under the dataBinding id so it can be found again
        // from that view.
        root.setTag(R.id.dataBinding, this);
        // Queues the first complete bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 lies inside both masks 12 and 15 used in executeBindings, so every view is
            // written on the next pass.
            this.mDirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the loading LiveData and 1 the paged items, matching the ids passed to
        // updateLiveDataRegistration. fieldId 0 means the whole value changed, and returning true
        // tells the base class that a rebind is needed.
        switch (localFieldId) {
            case 0:
                LiveData liveData = (LiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 1;
                    }
                    return true;
                }
                return false;
            case 1:
                LiveData liveData2 = (LiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 2;
                    }
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variableValue) {
        // Variable id 2 is the view model; any other id returns false so the caller knows the
        // value was not consumed.
        if (2 == variableId) {
            setViewModel((AgendaItemsListViewModel) variableValue);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(AgendaItemsListViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 4 falls in mask 12, so the style-driven texts and icon are rewritten as well as
            // the visibility.
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Flags are copied and cleared under the lock, so a change arriving while binding sets
            // them again and triggers a later pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        AgendaItemsListViewModel mViewModel = this.viewModel;
        // itemsEmpty ends true only on the path where loading is false, the paged list is non-null
        // and its size is 0; every other branch forces it to false.
        boolean itemsEmpty = true;
        LocalImageResource iconLiveValue;
        int lenIconTintColor;
        TextStyle titleStyleTextStyle;
        boolean loadingItemCountS;
        String titleText;
        TextStyle subtitleStyleTextStyle;
        String subtitle;
        if ((15 & dirtyFlags) != 0) {
            AgendaStyle style = null;
            // The style is read only when the view model was set or everything was invalidated. On
            // a LiveData-only change it stays null, and this does no harm because the texts and
            // icon are written only under the same mask 12.
            if ((12 & dirtyFlags) != 0 && mViewModel != null) {
                style = mViewModel.getStyle();
            }
            if (style != null) {
                titleText = (String) style.title.getValue();
                subtitleStyleTextStyle = style.createBodyStyle();
                subtitle = (String) style.message.getValue();
                // The icon is read once here and not registered, so later changes to the icon
                // reach the view only on the next rebind.
                iconLiveValue = (LocalImageResource) style.icon.getValue();
                lenIconTintColor = style.getThemeColor();
                titleStyleTextStyle = style.createTitleTextStyle();
            } else {
                lenIconTintColor = 0;
                iconLiveValue = null;
                titleStyleTextStyle = null;
                titleText = null;
                subtitleStyleTextStyle = null;
                subtitle = null;
            }
            LiveData loadingLive;
            if (mViewModel != null) {
                loadingLive = mViewModel.getMutableLoading();
            } else {
                loadingLive = null;
            }
            updateLiveDataRegistration(0, loadingLive);
            // A null loading LiveData or value unboxes to false, so loadingItemCountS means "not
            // loading". Bit 32 then asks for the paged list, and bit 16 skips it.
            loadingItemCountS = !ViewDataBinding.safeUnbox(loadingLive != null ? (Boolean) loadingLive.getValue() : null);
            if ((15 & dirtyFlags) != 0) {
                if (loadingItemCountS) {
                    dirtyFlags |= 32;
                } else {
                    dirtyFlags |= 16;
                }
            }
        } else {
            loadingItemCountS = false;
            lenIconTintColor = 0;
            titleText = null;
            subtitleStyleTextStyle = null;
            iconLiveValue = null;
            titleStyleTextStyle = null;
            subtitle = null;
        }
        LiveData<PagedList<CellItem>> pagedItemsLive;
        PagedList<CellItem> pagedItemsValue;
        boolean loadingItemCount;
        // While loading, the paged list is neither read nor re-registered in this block.
        if ((32 & dirtyFlags) != 0) {
            if (mViewModel != null) {
                pagedItemsLive = mViewModel.getPagedItems();
            } else {
                pagedItemsLive = null;
            }
            updateLiveDataRegistration(1, pagedItemsLive);
            if (pagedItemsLive != null) {
                pagedItemsValue = pagedItemsLive.getValue();
            } else {
                pagedItemsValue = null;
            }
            loadingItemCount = pagedItemsValue != null;
        } else {
            pagedItemsLive = null;
            loadingItemCount = false;
            pagedItemsValue = null;
        }
        if ((15 & dirtyFlags) != 0) {
            // loadingItemCount stays true only when loading is false and the list is non-null,
            // which sets bit 512; otherwise bit 256 is set.
            if (!loadingItemCountS) {
                loadingItemCount = false;
            }
            if ((15 & dirtyFlags) != 0) {
                if (loadingItemCount) {
                    dirtyFlags |= 512;
                } else {
                    dirtyFlags |= 256;
                }
            }
        } else {
            loadingItemCount = false;
        }
        if ((512 & dirtyFlags) != 0) {
            if (mViewModel != null) {
                pagedItemsLive = mViewModel.getPagedItems();
            }
            updateLiveDataRegistration(1, pagedItemsLive);
            if (pagedItemsLive != null) {
                pagedItemsValue = pagedItemsLive.getValue();
            }
            // Worked example: loading false and a list of 0 items keeps itemsEmpty true, so the
            // header appears. A list of 3 items sets it false and the header hides, and loading
            // true forces it false.
            if ((pagedItemsValue != null ? pagedItemsValue.size() : 0) != 0) {
                itemsEmpty = false;
            }
        } else {
            itemsEmpty = false;
        }
        if ((15 & dirtyFlags) != 0) {
            if (!loadingItemCount) {
                itemsEmpty = false;
            }
            if ((15 & dirtyFlags) != 0) {
                dirtyFlags |= itemsEmpty ? 128 : 64;
            }
        } else {
            itemsEmpty = false;
        }
        if ((12 & dirtyFlags) != 0) {
            // Icon, title and subtitle with their styles are written only when the view model
            // changed or on full invalidation.
            DataBindingPropertiesKt.setTintedImage(this.iconView, iconLiveValue, lenIconTintColor);
            TextViewBindingAdapter.setText(this.titleView, titleText);
            DataBindingPropertiesKt.applyTextStyle(this.titleView, titleStyleTextStyle);
            TextViewBindingAdapter.setText(this.subtitleView, subtitle);
            DataBindingPropertiesKt.applyTextStyle(this.subtitleView, subtitleStyleTextStyle);
        }
        if ((15 & dirtyFlags) != 0) {
            // Any change of any input re-evaluates the visibility, and setVisibleAnimated receives
            // itemsEmpty as the target state.
            DataBindingPropertiesKt.setVisibleAnimated(this.mboundView0, itemsEmpty);
        }
    }
}
