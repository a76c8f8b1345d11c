/*
 * Drives an empty-state card for a CommentsViewModel: the card shows an icon, a title and a
 * subtitle taken from the item's style, and it is visible only while the item is not a reply and
 * holds no comments. setItem and invalidateAll record dirty bits in mDirtyFlags and request a
 * rebind. executeBindings later takes and clears those bits under the lock and recomputes only the
 * views whose inputs changed. The comments LiveData is observed in slot 0, so a change to its
 * value sets bit 0x1 and re-runs only the visibility decision.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;

import com.ortec.ess7.R;

import app.ui.action.CellItem;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.paging.PagedList;
import app.comments.CommentsEmptyState;
import app.comments.CommentsViewModel;
import app.style.LocalImageResource;
import app.style.TextStyle;
import app.ui.DataBindingPropertiesKt;

public class ImageStatusBinding extends AbstractCardBinding   {

    /**
     * Maps the innerLayout id to slot 4 of the bindings array, so mapBindings places that view
     * where the constructor reads it.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.innerLayout, 4);
    }
    public final ConstraintLayout mboundView0;

    /**
     * Bit 0x1 means the comments LiveData changed, 0x2 means the item was set and 0x4 means a full
     * invalidation; the initial -1 is replaced by 0x4 when the constructor calls invalidateAll.
     */
    public long mDirtyFlags = -1;
    public ImageStatusBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }


    private ImageStatusBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 1 as the observable slot count, matching the single LiveData registered in slot
        // 0, followed by the icon, inner layout, subtitle and title views in that order.
        super(bindingComponent, root, 1

        , (ImageView) bindings[1]
        , (ConstraintLayout) bindings[4]
        , (TextView) bindings[3]
        , (TextView) bindings[2]
        );
        this.icon.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.subtitle.setTag(null);
        this.title.setTag(null);
        // Stores this binding on the root under R.id.dataBinding so it can be recovered from the
        // view; invalidateAll then schedules the first full bind.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    /**
     * @return True if the binding has any pending updates.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * Invalidates all binding expressions.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItemCommentsLiveData((LiveData<PagedList<CellItem>>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 marks the binding dirty; returning true tells ViewDataBinding that a rebind
     * is needed, while any other field id is ignored.
     */
    private boolean onChangeItemCommentsLiveData(LiveData<PagedList<CellItem>> ItemCommentsLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 2 is the binding variable id of the item
        if (2 == variableId) {
            setItem((CommentsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(CommentsViewModel Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the bits inside the lock means a change that arrives during
            // this pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CommentsViewModel Item = mItem;
        int rootVisibility = 0;
        boolean notReply;
        LocalImageResource emptyImage = null;
        int placeholderRes = 0;
        TextStyle subtitleStyle = null;
        String subtitleText = null;
        TextStyle titleStyle = null;
        String titleText = null;
        // Bits above 0x4 are set only on this local copy to record which branch of each condition
        // was taken; they never reach mDirtyFlags.
        if ((dirtyFlags & 0x7L) != 0) {
            notReply = !(Item != null ? Item.isReply() : false);
            if ((dirtyFlags & 0x7L) != 0) {
                if (notReply) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            // Texts, styles and the image are recomputed only when the item was set or everything
            // was invalidated, not on a comments LiveData change; a null item or style leaves them
            // null or 0.
            if ((dirtyFlags & 0x6L) != 0) {
                CommentsEmptyState ItemStyle = null;
                if (Item != null) {
                    ItemStyle = Item.getStyle();
                }
                if (ItemStyle != null) {
                    subtitleText = (String) ItemStyle.emptyMessage2.getValue();
                    titleStyle = ItemStyle.createTitleTextStyle();
                    titleText = (String) ItemStyle.emptyTitle2.getValue();
                    emptyImage = (LocalImageResource) ItemStyle.emptyImage.getValue();
                    placeholderRes = ItemStyle.getThemeColor();
                    subtitleStyle = ItemStyle.createBodyStyle();
                }
            }
        }
        else {
            notReply = false;
        }
        // A null item counts as zero comments. Example: isReply false sets 0x100, and a comment
        // count of 0 then gives showEmpty true; a count of 3 gives false.
        boolean showEmpty = (dirtyFlags & 0x100L) != 0 && (Item != null ? Item.getCommentCount() : 0) == 0;
        if ((dirtyFlags & 0x7L) != 0) {
            if (!notReply) {
                showEmpty = false;
            }
            if ((dirtyFlags & 0x7L) != 0) {
                if (showEmpty) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
        }
        else {
            showEmpty = false;
        }
        boolean noComments = false;
        // The comments LiveData is looked up and registered in slot 0 only on this branch; its
        // current list decides noComments, and a null LiveData or null list counts as empty.
        if ((dirtyFlags & 0x40L) != 0) {
            LiveData<PagedList<CellItem>> ItemCommentsLiveData = null;
            if (Item != null) {
                ItemCommentsLiveData = Item.getCommentsLiveData();
            }
            updateLiveDataRegistration(0, ItemCommentsLiveData);
            PagedList<CellItem> comments = null;
            if (ItemCommentsLiveData != null) {
                comments = ItemCommentsLiveData.getValue();
            }
            noComments = (comments != null ? comments.size() : 0) == 0;
        }
        // The card is only shown for an item that is no reply and has no comments.
        if ((dirtyFlags & 0x7L) != 0) {
            if (!showEmpty) {
                noComments = false;
            }
            if ((dirtyFlags & 0x7L) != 0) {
                dirtyFlags |= noComments ? 0x10L : 0x8L;
            }
            // Example: showEmpty true with an empty list keeps rootVisibility at 0, which is
            // View.VISIBLE; a list of 5 rows leaves noComments false and the card becomes GONE.
            if (!noComments) {
                rootVisibility = View.GONE;
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // placeholderRes holds the style's theme color and is passed as the third argument of
            // loadLocalImage.
            DataBindingPropertiesKt.loadLocalImage(this.icon, emptyImage, placeholderRes);
            TextViewBindingAdapter.setText(this.subtitle, subtitleText);
            DataBindingPropertiesKt.applyTextStyle(this.subtitle, subtitleStyle);
            TextViewBindingAdapter.setText(this.title, titleText);
            DataBindingPropertiesKt.applyTextStyle(this.title, titleStyle);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.mboundView0.setVisibility(rootVisibility);
        }
    }

}
