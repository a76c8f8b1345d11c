/*
 * Binds an icon row to two variables. A BarButton.IconButton selected item supplies the icon, the
 * visible flag and the click and long-click callbacks, and a DefaultNavBarStyle item supplies the
 * icon tint. The selected item's visible ObservableBoolean is registered as local observable 0, so
 * toggling it marks bit 0x1 and reapplies only the alpha and click state. executeBindings
 * recomputes each value under the mask of the bits it depends on and applies the click, icon and
 * long-click setters separately, reusing one click handler and one long-click handler.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.ortec.ess7.R;

import java.util.Objects;

import app.ui.DataBindingPropertiesKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import app.navbar.DefaultNavBarStyle;
import app.navbar.BarButton;
import app.style.IconType;
import app.style.LocalImageResource;

public class RowItemBinding extends SingleImageBinding {
    // Bits: 0x1 visible flag, 0x2 selected item, 0x4 item, 0x8 full rebind.
    public long dirtyFlags = -1L;
    public RowItemBinding.ClickHandler clickHandler;
    public ItemLongClickHandler longClickHandler;
    public final ConstraintLayout rootLayout;

    public RowItemBinding(DataBindingComponent dataBindingComponent, View view) {
        // Two slots are mapped: index 0 is the root layout and index 1 the icon.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 2, null, null));
    }

    private RowItemBinding(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, 1, (ImageView) bindings[1]);
        icon.setTag(null);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        view.setTag(R.id.dataBinding, this);
        // Starts with only the full-rebind bit 0x8 set.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        BarButton.IconButton selectedItem = this.selectedItem;
        DefaultNavBarStyle item = this.item;
        RowItemBinding.ClickHandler clickHandler;
        boolean clickable;
        LocalImageResource image;
        IconType iconType;
        ItemLongClickHandler longClickHandler;
        float alpha;
        boolean longClickable;
        if ((0xfL & dirtyFlags) != 0L) {
            // 0xb covers the visible flag, the selected item and a full rebind.
            long visibleFlags = dirtyFlags & 0xbL;
            if (visibleFlags != 0L) {
                ObservableBoolean visible;
                if (selectedItem != null) {
                    visible = selectedItem.getVisible();
                    clickHandler = this.clickHandler;
                    if (clickHandler == null) {
                        clickHandler = new RowItemBinding.ClickHandler();
                        this.clickHandler = clickHandler;
                    }
                    clickHandler.value = selectedItem;
                } else {
                    visible = null;
                    clickHandler = null;
                }
                updateRegistration(0, visible);
                if (visible != null) {
                    // The visible flag drives clickability and opacity: true gives a clickable row
                    // at alpha 1.0, while false or a missing flag gives a non-clickable row at
                    // alpha 0.5.
                    clickable = visible.get();
                } else {
                    clickable = false;
                }
                int enabled;
                if (clickable) {
                    enabled = 1;
                } else {
                    enabled = 0;
                }
                if (visibleFlags != 0L) {
                    dirtyFlags |= enabled != 0 ? 32L : 16L;
                }
                alpha = enabled != 0 ? 1.0F : 0.5F;
            } else {
                clickable = false;
                clickHandler = null;
                // These defaults are never applied, since the alpha and click setters use the same
                // 0xb mask.
                alpha = 0.0F;
            }
            // Long-click state depends only on the selected item or a full rebind (0xa), not on
            // the visible flag.
            if ((dirtyFlags & 0xaL) != 0L) {
                Function1<View, Boolean> onLongClick;
                if (selectedItem != null) {
                    onLongClick = selectedItem.getOnLongClick();
                    longClickHandler = this.longClickHandler;
                    if (longClickHandler == null) {
                        longClickHandler = new ItemLongClickHandler();
                        this.longClickHandler = longClickHandler;
                    }
                    longClickHandler.value = selectedItem;
                } else {
                    onLongClick = null;
                    longClickHandler = null;
                }
                // The row is long-clickable only when the selected item has an onLongClick
                // function.
                if (onLongClick != null) {
                    longClickable = true;
                } else {
                    longClickable = false;
                }
            } else {
                longClickHandler = null;
                longClickable = false;
            }
            // The icon is re-read when the style item changes too, since loadIcon needs the image,
            // type and tint together. Example: setItem alone sets dirtyFlags to 0x4, so 0xb and
            // 0xa miss, 0xe hits, and only loadIcon runs with the new tint.
            if ((dirtyFlags & 0xeL) != 0L && selectedItem != null) {
                image = selectedItem.getMenuModel();
                iconType = selectedItem.getModel();
            } else {
                iconType = null;
                image = null;
            }
        } else {
            clickable = false;
            longClickable = false;
            iconType = null;
            image = null;
            clickHandler = null;
            longClickHandler = null;
            alpha = 0.0F;
        }
        long iconFlags = 0xeL & dirtyFlags;
        // Tint is 0 when there is no style item.
        int tint = iconFlags != 0L && item != null ? item.getIconColor() : 0;
        if ((dirtyFlags & 0xbL) != 0L) {
            // View.setAlpha exists from API 11.
            if (ViewDataBinding.getBuildSdkInt() >= 11) {
                icon.setAlpha(alpha);
            }
            View view = rootLayout;
            // setClickable must follow setOnClickListener, because registering a listener makes
            // the view clickable. This order lets a row whose flag is false stay non-clickable
            // while keeping its handler.
            view.setOnClickListener(clickHandler);
            view.setClickable(clickable);
        }
        if (iconFlags != 0L) {
            DataBindingPropertiesKt.loadIcon(icon, iconType, image, tint);
        }
        if ((dirtyFlags & 0xaL) != 0L) {
            View view = rootLayout;
            // Same order for long clicks: setOnLongClickListener makes the view long-clickable,
            // and setLongClickable then restores the computed value.
            view.setOnLongClickListener(longClickHandler);
            view.setLongClickable(longClickable);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed = false;
        // Only local id 0, the visible flag, is observed, and fieldId 0 maps it to bit 0x1.
        if (localFieldId != 0) {
            return false;
        }
        ObservableBoolean visible = (ObservableBoolean) object;
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
                changed = true;
            }
        }
        return changed;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean handled = true;
        // Variable id 1 is the selected item and 6 the style item; other ids are unhandled.
        if (1 == variableId) {
            setSelectedItem((BarButton.IconButton) variable);
        } else if (6 == variableId) {
            setItem((DefaultNavBarStyle) variable);
        } else {
            handled = false;
        }
        return handled;
    }

    @Override
    public void setSelectedItem(BarButton.IconButton selectedItem) {
        this.selectedItem = selectedItem;
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }
        notifyPropertyChanged(1);
        requestRebind();
    }

    @Override
    public void setItem(DefaultNavBarStyle item) {
        this.item = item;
        synchronized (this) {
            this.dirtyFlags |= 4L;
        }
        notifyPropertyChanged(6);
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 8L;
        }
        requestRebind();
    }

    public static class ClickHandler implements View.OnClickListener {
        public BarButton.IconButton value;

        @Override
        public void onClick(View view) {
            BarButton.IconButton selection = value;
            // Throws if the row is clicked before a selected item was bound.
            Objects.requireNonNull(selection);
            Intrinsics.checkNotNullParameter(view, "view");
            selection.getOnClick().invoke(view);
        }
    }

    public static class ItemLongClickHandler implements View.OnLongClickListener {
        public BarButton.IconButton value;

        @Override
        public boolean onLongClick(View view) {
            BarButton.IconButton selection = value;
            Objects.requireNonNull(selection);
            Intrinsics.checkNotNullParameter(view, "view");
            Function1<View, Boolean> onLongClick = selection.getOnLongClick();
            boolean handled = false;
            // The result is false, so the long click is not consumed, when there is no callback or
            // it returns null.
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
