/*
 * Binds a channel grid item (variable 1) and its display context (variable 6) onto a grid view and
 * a title TextView. The grid cells come from a LiveData inside the item that the binding
 * subscribes to, so changes to that LiveData arrive through onFieldChange as bit 1. Bit 2 marks
 * the item, bit 4 the context and bit 8 a full invalidate. executeBindings snapshots the bits
 * under the lock and writes cells, title style, margin and text only for the groups whose mask
 * matches.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.inserts.ChannelGridContext;
import app.inserts.ChannelGridItem;
import app.style.TextStyle;
import app.ui.DataBindingPropertiesKt;
import app.ui.action.CellItem;

import com.renmetix.androidcore.grid.StandardGridView;
import com.ortec.ess7.R;

import java.util.List;

public class GridBinding2 extends GridLayoutBinding {
    /**
     * Starts all-ones but the constructor's invalidateAll resets it to 8.
     */
    public long mDirtyFlags = -1L;

    public GridBinding2(DataBindingComponent bindings, View root) {
        // Three views, no included layouts and no id-only views, so slots 0 to 2 hold every bound
        // view.
        this(bindings, root, ViewDataBinding.mapBindings(bindings, root, 3, null, null));
    }

    private GridBinding2(DataBindingComponent bindings, View root, Object[] data) {
        // The 1 tells the base class to reserve one observable slot, used for the cells LiveData.
        super(bindings, root, 1, (StandardGridView) data[2], (ConstraintLayout) data[0], (TextView) data[1]);
        ((StandardGridView) secondView).setTag(null);
        ((ConstraintLayout) firstView).setTag(null);
        ((TextView) fourthView).setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Bit 8 lies in every mask, so the first pass applies all values.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            thirdView = (ChannelGridItem) variable;
            synchronized (this) {
                // Item change: triggers reloading the cells LiveData and the title text.
                mDirtyFlags |= 2L;
            }
            notifyPropertyChanged(1);
            requestRebind();
        } else if (6 == variableId) {
            viewModel = (ChannelGridContext) variable;
            synchronized (this) {
                // Context change: triggers title style, visibility, margin, casing and grid style.
                mDirtyFlags |= 4L;
            }
            notifyPropertyChanged(6);
            requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Atomic snapshot and reset, so updates during the pass are kept for the next rebind.
            mDirtyFlags = 0L;
        }
        ChannelGridItem channels = (ChannelGridItem) thirdView;
        ChannelGridContext context = (ChannelGridContext) viewModel;
        TextStyle style = null;
        boolean isSelected = false;
        List<CellItem> cells;
        String description;
        // Mask 15 covers every source bit; without any, cells and description stay null and
        // nothing is written.
        if ((15L & dirtyFlags) != 0L) {
            if ((11L & dirtyFlags) != 0L) {
                LiveData<List<CellItem>> cellsData;
                if (channels != null) {
                    cellsData = channels.channels;
                } else {
                    cellsData = null;
                }
                // Swaps the observed LiveData in slot 0 to the current item's channels, or drops
                // observation when null, so later value changes call onFieldChange.
                updateLiveDataRegistration(0, cellsData);
                if (cellsData != null) {
                    cells = cellsData.getValue();
                } else {
                    cells = null;
                }
            } else {
                cells = null;
            }
            // Description is only read when the item, context or invalidate bit is set; a bare
            // LiveData change (bit 1) leaves it null, which is harmless because the text is only
            // written under mask 14.
            description = (14L & dirtyFlags) != 0L && channels != null ? channels.getDescription() : null;
        } else {
            description = null;
            cells = null;
        }
        boolean uppercase;
        boolean lowercase;
        boolean visible;
        if ((14L & dirtyFlags) != 0L) {
            // Mask 12 means context or invalidate; only then are title visibility, padding choice
            // and style recomputed.
            long styleFlags = dirtyFlags & 12L;
            if (styleFlags != 0L) {
                if (context != null) {
                    visible = context.isShowTitle();
                    // isSelected is true when edge padding is not omitted, and chooses bit 32
                    // (padded) or 16 (unpadded) below.
                    isSelected = !context.isOmitEdgePadding();
                    style = context.createTitleTextStyle();
                } else {
                    style = null;
                    visible = false;
                    isSelected = false;
                }
                if (styleFlags != 0L) {
                    if (isSelected) {
                        // Bit 32 is local only and enables the doubled edge padding computed next.
                        dirtyFlags |= 32L;
                    } else {
                        dirtyFlags |= 16L;
                    }
                }
            } else {
                style = null;
                visible = false;
                isSelected = false;
            }
            if (context != null) {
                uppercase = context.isUpperCaseTitle();
                lowercase = context.isLowerCaseTitle();
            } else {
                lowercase = false;
                uppercase = false;
            }
        } else {
            visible = false;
            lowercase = false;
            uppercase = false;
        }
        // Example: edge padding 8 with padding not omitted sets bit 32, giving 8 × 2 = 16; a null
        // context gives 0.
        float marginPadding = (dirtyFlags & 32L) != 0L
                ? (context != null ? context.getEdgePadding() : 0.0F) * 2.0F
                : 0.0F;
        long styleFlags = 12L & dirtyFlags;
        // The margin is only non-zero when styling is being reapplied and padding applies, so
        // stale padding is never written.
        float marginStart = styleFlags != 0L && isSelected ? marginPadding : 0.0F;
        // Mask 11 means the LiveData value, the item, or a full invalidate changed, so the grid
        // receives the current list, possibly null.
        if ((11L & dirtyFlags) != 0L) {
            ((StandardGridView) secondView).setCells(cells);
        }
        // The grid gets the whole context as its style, while the title receives margin,
        // visibility and text style.
        if (styleFlags != 0L) {
            ((StandardGridView) secondView).setStyle(context);
            DataBindingPropertiesKt.setMarginStartDp((TextView) fourthView, marginStart);
            DataBindingPropertiesKt.setVisible((TextView) fourthView, visible);
            DataBindingPropertiesKt.applyTextStyle((TextView) fourthView, style);
        }
        // Text and casing are written together so a casing change from the context also re-cases
        // the current description.
        if ((14L & dirtyFlags) != 0L) {
            DataBindingPropertiesKt.setTextWithCase((TextView) fourthView, description, uppercase, lowercase);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags with bit 8, which every mask tested in executeBindings includes.
            this.mDirtyFlags = 8L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the cells LiveData, is observed; anything else is ignored.
        if (localFieldId != 0) {
            return false;
        } else {
            LiveData liveData = (LiveData) object;
            // Only field id 0 marks bit 1; returning true tells the base class to schedule a
            // rebind.
            if (fieldId == 0) {
                synchronized (this) {
                    this.mDirtyFlags |= 1L;
                }

                return true;
            } else {
                return false;
            }
        }
    }
}
