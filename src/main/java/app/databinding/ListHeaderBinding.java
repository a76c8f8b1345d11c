/*
 * Shows an empty-state header for a messenger list: it binds a view model, observes the model's
 * message LiveData and renders an icon, two texts and an animated visibility from the model's
 * empty-state style. setModel or a LiveData change sets a dirty bit and requests a rebind;
 * executeBindings takes and clears the bits and updates the views each bit affects. The
 * style-driven views are refreshed only when the model changes or a full rebind is asked for,
 * while the visibility follows every change, including a new list value.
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

import app.ui.action.CellItem;
import com.ortec.ess7.R;
import app.emptygrid.ConversationsEmptyState;
import androidx.paging.PagedList;
import app.messenger2.MessengerViewModel;
import app.style.LocalImageResource;
import app.style.TextStyle;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.ui.DataBindingPropertiesKt;

public class ListHeaderBinding extends ItemBaseBinding2 {

    /**
     * Maps the inner layout's view id to binding index 4, so mapBindings finds that view by id
     * rather than by a binding tag.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Dirty bits: 1 is the message LiveData, 2 the model variable, 4 a full rebind; 8 through 64
     * are set only inside executeBindings() to carry branch results.
     */
    public long mDirtyFlags = -1L;
    public final ConstraintLayout rootLayout;

    static {
        sViewsWithIds.put(R.id.innerLayout, 4);
    }

    public ListHeaderBinding(DataBindingComponent bindingComponent, View root) {
        // Five bindings are mapped and no layouts are included.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private ListHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1: slot 0 is the message LiveData registered in executeBindings.
        super(bindingComponent, root, 1, (ImageView) bindings[1], (ConstraintLayout) bindings[4], (TextView) bindings[3], (TextView) bindings[2]);
        this.icon.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Replaces the initial all-ones flags with a full rebind.
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and clear under the lock used by setModel and onFieldChange, so bits set
            // during this pass wait for the next rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        MessengerViewModel viewModel = this.model;
        long modelFlags = dirtyFlags & 7L;
        int iconRes;
        boolean hasList;
        TextStyle messageStyle;
        LocalImageResource image;
        TextStyle titleStyle;
        String emptyTitle;
        PagedList<CellItem> messageList;
        String emptyMessage;
        if (modelFlags != 0L) {
            ConversationsEmptyState emptyState = null;
            // The style is read only for model or full rebinds; when just the LiveData changed,
            // emptyState stays null, but those values feed only views guarded by mask 6, which are
            // then skipped.
            if ((dirtyFlags & 6L) != 0L && viewModel != null) {
                emptyState = viewModel.style;
            }
            if (emptyState != null) {
                emptyMessage = emptyState.getEmptyMessage();
                titleStyle = emptyState.createTitleTextStyle();
                emptyTitle = emptyState.getEmptyTitle();
                image = (LocalImageResource) emptyState.image.getValue();
                iconRes = emptyState.resolveColor(app.style.StyleAttribute.ICON_COLOR);
                messageStyle = emptyState.createBodyStyle();
            } else {
                iconRes = 0;
                messageStyle = null;
                image = null;
                emptyMessage = null;
                titleStyle = null;
                emptyTitle = null;
            }

            LiveData<PagedList<CellItem>> messages;
            if (viewModel != null) {
                messages = viewModel.getMessages();
            } else {
                messages = null;
            }

            // Re-registers slot 0 on each pass so the current model's LiveData is the one
            // observed; a later value change arrives in onFieldChange as bit 1.
            this.updateLiveDataRegistration(0, messages);
            if (messages != null) {
                messageList = messages.getValue();
            } else {
                messageList = null;
            }

            hasList = messageList != null;

            // Bits 0x40/0x20 record whether the message list is present.
            if (modelFlags != 0L) {
                if (hasList) {
                    dirtyFlags |= 64L;
                } else {
                    dirtyFlags |= 32L;
                }
            }
        } else {
            hasList = false;
            iconRes = 0;
            emptyMessage = null;
            titleStyle = null;
            emptyTitle = null;
            messageList = null;
            image = null;
            messageStyle = null;
        }

        // The empty state is shown only when the list is present but has no items.
        boolean showEmpty;
        // Example: a present list with 0 items has bit 64 and size 0, so showEmpty is true; a null
        // list sets bit 32 and stays false; 3 items also give false.
        if ((dirtyFlags & 64L) != 0L && (messageList != null ? messageList.size() : 0) == 0) {
            showEmpty = true;
        } else {
            showEmpty = false;
        }

        long visibilityFlags = dirtyFlags & 7L;
        if (visibilityFlags != 0L) {
            if (!hasList) {
                showEmpty = false;
            }

            if (visibilityFlags != 0L) {
                if (showEmpty) {
                    dirtyFlags |= 16L;
                } else {
                    dirtyFlags |= 8L;
                }
            }
        } else {
            showEmpty = false;
        }

        if ((dirtyFlags & 6L) != 0L) {
            // The icon gets the image together with the color resolved from the style's icon color
            // attribute.
            DataBindingPropertiesKt.setLocalImage(this.icon, image, iconRes);
            // The title view shows the empty message with the body style, and the subtitle view
            // the empty title with the title style.
            TextViewBindingAdapter.setText(this.titleView, emptyMessage);
            DataBindingPropertiesKt.applyTextStyle(this.titleView, messageStyle);
            TextViewBindingAdapter.setText(this.subtitleView, emptyTitle);
            DataBindingPropertiesKt.applyTextStyle(this.subtitleView, titleStyle);
        }

        if ((dirtyFlags & 7L) != 0L) {
            // Visibility is recomputed and animated on every change, including one where only the
            // LiveData fired.
            DataBindingPropertiesKt.setVisibleAnimated(this.rootLayout, showEmpty);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the message LiveData, is observed; a change reported with field id 0 sets
        // bit 1 so the next pass rereads the list.
        if (localFieldId != 0) {
            return false;
        } else {
            boolean changed = false;
            if (fieldId == 0) {
                synchronized(this) {
                    this.mDirtyFlags |= 1L;
                    changed = true;
                }
            }

            return changed;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean handled = true;
        // Variable id 2 is the model; other ids are reported as not handled.
        if (2 == variableId) {
            this.setModel((MessengerViewModel) value);
        } else {
            handled = false;
        }

        return handled;
    }

    @Override
    public void setModel(MessengerViewModel messengerViewModel) {
        // Bit 2 makes the next pass reread both the style and the message LiveData.
        this.model = messengerViewModel;

        synchronized(this) {
            this.mDirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(2);
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending whenever any dirty bit remains; there is no included binding to ask.
        synchronized(this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Setting 4 marks everything dirty so the first executeBindings() fills every view.
            this.mDirtyFlags = 4L;
        }

        this.requestRebind();
    }
}
