/*
 * Binds one BarButton.ButtonMenuItem to a button inside a constraint layout: the button's text,
 * colors, icon and click and long-click callbacks, plus the root's visibility from the item's
 * enabled LiveData. setHeaderModel and the LiveData observer only set bits in dirtyFlags and
 * request a rebind. executeBindings later reads and clears those bits and touches only the views
 * whose inputs changed. Bit 0x1 marks an enabled change, 0x2 a new item and 0x8 a full
 * invalidation, so mask 0xa (new item or invalidation) and mask 0xb (any change) select which
 * groups of views to refresh.
 */
package app.databinding;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import androidx.databinding.adapters.TextViewBindingAdapter;
import kotlin.jvm.functions.Function1;
import app.navbar.BarButton;
import app.navbar.DefaultNavBarStyle;
import app.style.CardStyle;
import app.style.IconType;
import app.style.StyleAttribute;
import app.ui.DataBindingPropertiesKt;

import com.ortec.ess7.R;

public class ActionButtonBinding extends BaseButtonBinding {
    /**
     * Cached listener instances; each bind reuses them and only swaps the item they forward to.
     */
    public ViewLongClickHandler longClickListener;
    public ViewClickHandler clickListener;

    /**
     * Pending-change bits, read and written under this object's lock because setters and field
     * observers can run apart from the binding pass.
     */
    public long dirtyFlags;

    @NonNull
    public final ConstraintLayout rootLayout;

    public ActionButtonBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View rootView) {
        // mapBindings fills two slots: index 0 is the root ConstraintLayout and index 1 the
        // button.
        this(bindingComponent, rootView, ViewDataBinding.mapBindings(bindingComponent, rootView, 2, null, null));
    }

    private ActionButtonBinding(DataBindingComponent bindingComponent, View rootView, Object[] bindings) {
        // One local field is declared: the enabled LiveData, observed at id 0.
        super(bindingComponent, rootView, 1, (Button) bindings[1]);
        this.button.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Tagging the root with this binding lets the data binding library find it again from the
        // view.
        rootView.setTag(R.id.dataBinding, this);
        dirtyFlags = -1L;
        // invalidateAll replaces the -1 with 0x8, which every mask below includes, so the first
        // pass binds all views.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Copying and clearing under the lock means changes that arrive during this pass set fresh
        // bits and trigger another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        BarButton.ButtonMenuItem headerModel = this.listener;
        long changedFlags = dirtyFlags & 0xbL;
        boolean headerModelEnabledD = false;
        String headerModelText;
        ViewLongClickHandler longClickListener;
        IconType headerModelModel;
        ViewClickHandler clickListener;
        boolean headerModelHasLongClick;
        int headerModelMenuTextColor;
        int headerModelMenuBackgroundColor;
        if (changedFlags != 0L) {
            // Text, colors, icon and listeners depend only on the item, so they are computed for a
            // new item (0x2) or a full invalidation (0x8), not when only enabled changed (0x1).
            if ((dirtyFlags & 0xaL) != 0L) {
                Function1<View, Boolean> headerModelOnLongClick;
                CardStyle headerModelMenu;
                if (headerModel != null) {
                    headerModelOnLongClick = headerModel.getOnLongClick();
                    headerModelText = headerModel.getText();
                    longClickListener = this.longClickListener;
                    if (longClickListener == null) {
                        longClickListener = new ViewLongClickHandler();
                        this.longClickListener = longClickListener;
                    }
                    longClickListener.item = headerModel;
                    headerModelMenu = headerModel.getMenu();
                    headerModelModel = headerModel.getModel();
                    clickListener = this.clickListener;
                    if (clickListener == null) {
                        clickListener = new ViewClickHandler();
                        this.clickListener = clickListener;
                    }
                    clickListener.item = headerModel;
                } else {
                    clickListener = null;
                    headerModelOnLongClick = null;
                    headerModelText = null;
                    longClickListener = null;
                    headerModelMenu = null;
                    headerModelModel = null;
                }
                // The button becomes long-clickable only when the item supplies a long-click
                // callback.
                headerModelHasLongClick = headerModelOnLongClick != null;
                // Without a menu style both colors fall back to 0, a fully transparent color.
                if (headerModelMenu != null) {
                    headerModelMenuTextColor = headerModelMenu.resolveColor(StyleAttribute.TEXT_COLOR);
                    headerModelMenuBackgroundColor = headerModelMenu.getBackgroundColor();
                } else {
                    headerModelMenuTextColor = 0;
                    headerModelMenuBackgroundColor = 0;
                }
            } else {
                headerModelMenuTextColor = 0;
                headerModelMenuBackgroundColor = 0;
                headerModelHasLongClick = false;
                clickListener = null;
                headerModelText = null;
                longClickListener = null;
                headerModelModel = null;
            }
            LiveData<Boolean> headerModelEnabled;
            if (headerModel != null) {
                headerModelEnabled = headerModel.getEnabled();
            } else {
                headerModelEnabled = null;
            }
            // Re-registering on each pass moves the observer from any previous item's LiveData to
            // the current one, or drops it when the item is null.
            updateLiveDataRegistration(0, headerModelEnabled);
            // A null LiveData or a null value unboxes to false, which hides the root layout below.
            headerModelEnabledD = ViewDataBinding.safeUnbox(headerModelEnabled != null ? headerModelEnabled.getValue() : null);
        } else {
            headerModelMenuTextColor = 0;
            headerModelMenuBackgroundColor = 0;
            headerModelHasLongClick = false;
            clickListener = null;
            headerModelText = null;
            longClickListener = null;
            headerModelModel = null;
        }
        if ((dirtyFlags & 0xaL) != 0L) {
            // setBackgroundTintList exists from API 21, so older devices keep the default button
            // background.
            if (ViewDataBinding.getBuildSdkInt() >= 21) {
                this.button.setBackgroundTintList(ColorStateList.valueOf(headerModelMenuBackgroundColor));
            }
            DataBindingPropertiesKt.setOnClick(this.button, clickListener);
            TextViewBindingAdapter.setText(this.button, headerModelText);
            this.button.setTextColor(headerModelMenuTextColor);
            // The icon is tinted with the same color as the text.
            DataBindingPropertiesKt.setButtonIcon(this.button, headerModelModel, null, headerModelMenuTextColor);
            View view = this.button;
            view.setOnLongClickListener(longClickListener);
            view.setLongClickable(headerModelHasLongClick);
        }
        // Visibility is refreshed for any of the three bits, including an enabled-only change.
        if (changedFlags != 0L) {
            DataBindingPropertiesKt.setVisible(this.rootLayout, headerModelEnabledD);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 is registered; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeHeaderModelEnabled((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeHeaderModelEnabled(LiveData<Boolean> headerModelEnabled, int fieldId) {
        // Field id 0 stands for a change of the whole value, which is how a LiveData update
        // arrives; the 0x1 bit makes the next pass re-read only enabled and visibility.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 1 goes through setHeaderModel; ids 1 and 6 return true and all others false,
        // so the caller learns the variable is not part of this layout.
        if (1 == variableId) {
            setHeaderModel((BarButton.ButtonMenuItem) variable);
        }
        else if (6 == variableId) {
            DefaultNavBarStyle resultModel = (DefaultNavBarStyle) variable;
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setHeaderModel(@Nullable BarButton.ButtonMenuItem headerModel) {
        this.listener = headerModel;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        // Notifies observers of property 1, then schedules executeBindings instead of binding
        // synchronously.
        notifyPropertyChanged(1);
        requestRebind();
    }

    @Override
    public void setResultModel(@Nullable DefaultNavBarStyle resultModel) {
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any change bit is still waiting for executeBindings.
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of OR-ing, since 0x8 alone already selects every view group.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    public static class ViewClickHandler implements View.OnClickListener {
        public BarButton.ButtonMenuItem item;

        @Override
        public void onClick(View view) {
            BarButton.ButtonMenuItem item = this.item;
            // Forwards the clicked view to the onClick callback of the item stored at the last
            // bind.
            item.getOnClick().invoke(view);
        }
    }

    public static class ViewLongClickHandler implements View.OnLongClickListener {
        public BarButton.ButtonMenuItem item;

        @Override
        public boolean onLongClick(View view) {
            BarButton.ButtonMenuItem item = this.item;
            Function1<View, Boolean> onLongClick = item.getOnLongClick();
            // Returns false, leaving the event unconsumed, when the item has no long-click
            // callback or the callback returns null.
            boolean handled = false;
            if (onLongClick != null) {
                Boolean result = onLongClick.invoke(view);
                if (result != null) {
                    handled = result;
                }
            }
            return handled;
        }
    }
}
