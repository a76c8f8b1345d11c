/*
 * Shows an icon, title and message taken from the reactions view model's header, and shows or
 * hides the whole container according to the view model's isEmpty LiveData. Setting the model, a
 * change to that LiveData and invalidateAll each put a bit into dirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits and writes only the views whose bits are set.
 * The constructor ends with invalidateAll, so the first pass binds everything.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.ortec.ess7.R;

import app.comments.CommentsEmptyState;
import app.style.StyleAttribute;
import content.reactions.LatestReactionsViewModel;
import app.style.LocalImageResource;
import app.style.TextStyle;
import app.ui.DataBindingPropertiesKt;

/**
 * Binds the latest-reactions empty view. The dirty bits are 0x1 for the view model's isEmpty LiveData, 0x2 for the
 * variable and 0x4 for a full refresh.
 */
public class ListItemBinding2 extends CardItemBinding2 {

    /**
     * Lets mapBindings put the view with the innerLayout id at slot 4 of the bindings array, which
     * the constructor casts to a ConstraintLayout for the superclass.
     */
    public static final SparseIntArray SPARSE_INTS = new SparseIntArray();
    // values
    public long dirtyFlags = -1L;
    // views
    public final ConstraintLayout container;

    static {
        SPARSE_INTS.put(R.id.innerLayout, 4);
    }

    public ListItemBinding2(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a five-slot array: slot 0 is the root container and slots 1 to 4 hold
        // the views handed to the superclass.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, SPARSE_INTS));
    }

    private ListItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the single observable local field, viewModel.isEmpty.
        super(bindingComponent, root, 1,
                (ImageView) bindings[1],
                (ConstraintLayout) bindings[4],
                (TextView) bindings[3],
                (TextView) bindings[2]);

        // Clears the binding tags that mapBindings used to find these views, so the views' tags
        // are free again.
        iconView.setTag(null);
        container = (ConstraintLayout) bindings[0];
        container.setTag(null);
        titleText.setTag(null);
        subtitleText.setTag(null);
        // Registering the binding on the root view lets it be found from that view later.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Taking and clearing the bits under the lock means a change that arrives during this pass
        // sets fresh bits and schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        LatestReactionsViewModel item = this.viewModel;
        int iconColor = 0;
        LocalImageResource icon = null;
        String subtitle;
        String title;
        TextStyle subtitleTextStyle;
        TextStyle titleTextStyle;
        boolean isVisible;
        // Mask 7 is any of the three bits, so the isEmpty LiveData is read again and registered
        // again on every pass, and a new view model's LiveData replaces the old observer in local
        // field 0.
        if ((dirtyFlags & 7L) != 0L) {
            CommentsEmptyState config = null;
            // Header content is needed only when the model was replaced or everything is refreshed
            // (mask 6). On an isEmpty-only change (dirty = 1), config stays null, but the nulls
            // that follow are never written because the icon and text block below is skipped too.
            if ((dirtyFlags & 6L) != 0L && item != null) {
                config = item.getHeader();
            }
            if (config != null) {
                subtitle = config.getEmptyMessage();
                title = config.getEmptyTitle();
                subtitleTextStyle = config.createBodyStyle();
                icon = (LocalImageResource) config.emptyImage.getValue();
                iconColor = config.resolveColor(StyleAttribute.ICON_COLOR);
                titleTextStyle = config.createTitleTextStyle();
            } else {
                iconColor = 0;
                titleTextStyle = null;
                subtitle = null;
                title = null;
                subtitleTextStyle = null;
                icon = null;
            }
            LiveData<Boolean> itemVisible;
            if (item != null) {
                itemVisible = item.isEmpty();
            } else {
                itemVisible = null;
            }
            this.updateLiveDataRegistration(0, itemVisible);
            // safeUnbox turns a missing LiveData or a null value into false, so the container
            // stays hidden until isEmpty reports true.
            isVisible = ViewDataBinding.safeUnbox(itemVisible != null ? itemVisible.getValue() : null);
        } else {
            isVisible = false;
            titleTextStyle = null;
            subtitle = null;
            title = null;
            subtitleTextStyle = null;
        }

        if ((dirtyFlags & 6L) != 0L) {
            DataBindingPropertiesKt.setLocalImage(iconView, icon, iconColor);
            TextViewBindingAdapter.setText(titleText, title);
            DataBindingPropertiesKt.setTextStyle(titleText, titleTextStyle);
            TextViewBindingAdapter.setText(subtitleText, subtitle);
            DataBindingPropertiesKt.setTextStyle(subtitleText, subtitleTextStyle);
        }

        if ((dirtyFlags & 7L) != 0L) {
            // Visibility is written again on any bit, including an isEmpty change alone.
            DataBindingPropertiesKt.setVisibleOrGone(container, isVisible);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean result = false;
        // Only local field 0, the isEmpty LiveData, is observed; any other id asks for no rebind.
        if (localFieldId != 0) {
            return false;
        }
        LiveData<Boolean> obj = (LiveData<Boolean>) object;
        // field id 0 stands for a change of the whole object
        if (fieldId == 0) {
            synchronized (this) {
                // Returning true after marking bit 0x1 makes the framework schedule a rebind.
                this.dirtyFlags |= 0x00000001L;
                result = true;
            }
        }
        return result;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean result;
        // 2 is the binding id of the item variable
        if (2 == variableId) {
            setViewModel((LatestReactionsViewModel) value);
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    @Override
    public void setViewModel(LatestReactionsViewModel item) {
        // The model is stored before the bit is set, so the pass that the bit triggers reads the
        // new model.
        this.viewModel = item;
        synchronized (this) {
            this.dirtyFlags |= 0x00000002L;
        }
        // Tells observers of this binding that the variable with id 2 changed.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning instead of ORing drops any pending bits; 0x4 alone passes both the 7 and
            // the 6 masks, so every view is still written.
            this.dirtyFlags = 0x00000004L;
        }
        super.requestRebind();
    }
}
