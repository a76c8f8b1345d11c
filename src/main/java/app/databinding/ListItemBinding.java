/*
 * Binds a list row to a MenuItem2 item and its table's style: the icon, the title, the detail text
 * and a clickable root. setVariable stores the item and marks bit 0x2. The item's secondaryText
 * ObservableField is registered as local observable 0, so a text change marks only bit 0x1.
 * executeBindings re-reads that text under any dirty bit but reapplies the icon, background, click
 * handler and text styles only when the item changed or a full rebind is pending.
 */
package app.databinding;

import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.ortec.ess7.R;

import java.util.Objects;

import app.ui.DataBindingPropertiesKt;
import kotlin.jvm.internal.Intrinsics;
import app.ui.table.MenuItem2;
import app.style.LocalImageResource;
import app.style.TextStyle;
import app.table.TableController;
import app.table.TableRow;
import app.table.TableStyle;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ListItemBinding extends CardItemBindingBase {
    public static final SparseIntArray VIEWS_WITH_IDS;
    public ClickHandler clickHandler;
    // Bits: 0x1 secondary text, 0x2 item, 0x4 full rebind.
    public long dirtyFlags = -1L;
    public final ConstraintLayout rootLayout;
    public final TextView titleView;
    public final TextView detailView;

    static {
        VIEWS_WITH_IDS = new SparseIntArray();
        // Maps linearLayout2 to slot 4, which the superclass receives along with the icon in slot
        // 1.
        ListItemBinding.VIEWS_WITH_IDS.put(R.id.linearLayout2, 4);
    }

    public ListItemBinding(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 5, null, ListItemBinding.VIEWS_WITH_IDS));
    }

    private ListItemBinding(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // One local observable slot is declared, used for the secondary text field.
        super(dataBindingComponent, view, 1, (ImageView) bindings[1], (LinearLayout) bindings[4]);
        ((ImageView) icon).setTag(null);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        titleView = (TextView) bindings[2];
        titleView.setTag(null);
        detailView = (TextView) bindings[3];
        detailView.setTag(null);
        view.setTag(R.id.dataBinding, this);
        // Leaves only the full-rebind bit 0x4 set, so the first pass applies everything.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean handled = true;
        if (1 == variableId) {
            this.item = (MenuItem2) variable;
            synchronized (this) {
                this.dirtyFlags |= 2L;
            }
            notifyPropertyChanged(1);
            requestRebind();
        } else {
            handled = false;
        }
        return handled;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        MenuItem2 item = (MenuItem2) this.item;
        // 7 is every bit, so the secondary text is re-read on any change.
        long itemFlags = 7L & dirtyFlags;
        int iconTint = 0;
        ClickHandler clickHandler;
        TextStyle titleStyle;
        TextStyle detailStyle;
        LocalImageResource avatar;
        String subtitle;
        String secondaryText;
        boolean subtitleVisible;
        int backgroundColor;
        if (itemFlags != 0L) {
            ObservableField<String> secondaryTextField;
            if (item != null) {
                secondaryTextField = item.secondaryText;
            } else {
                secondaryTextField = null;
            }
            // Registration is renewed each pass, so a new item's field is observed and a null item
            // drops the old one.
            updateRegistration(0, secondaryTextField);
            if (secondaryTextField != null) {
                secondaryText = secondaryTextField.get();
            } else {
                secondaryText = null;
            }
            // 6 is the item bit or a full rebind. Example: a secondary-text change alone gives
            // dirtyFlags 0x1, so itemFlags is 1 but 1 & 6 is 0. This block is then skipped, styles
            // and click handling stay as they were, and only titleView's text is reset.
            if ((dirtyFlags & 6L) != 0L) {
                TableController table;
                if (item != null) {
                    subtitle = item.subtitle;
                    avatar = item.avatar;
                    table = item.table;
                    clickHandler = this.clickHandler;
                    // One handler is created lazily and reused, with its item replaced on each
                    // bind.
                    if (clickHandler == null) {
                        clickHandler = new ClickHandler();
                        this.clickHandler = clickHandler;
                    }
                    clickHandler.value = item;
                } else {
                    subtitle = null;
                    avatar = null;
                    table = null;
                    clickHandler = null;
                }
                // The detail line is shown only when the item has a non-null subtitle.
                if (subtitle != null) {
                    subtitleVisible = true;
                } else {
                    subtitleVisible = false;
                }
                TableStyle tableStyle;
                if (table != null) {
                    tableStyle = table.getStyle();
                } else {
                    tableStyle = null;
                }
                if (tableStyle != null) {
                    // iconTint stays 0 when the item has no table or the table has no style.
                    iconTint = tableStyle.resolveColor(app.style.StyleAttribute.ICON_COLOR);
                    backgroundColor = tableStyle.getBackgroundColor();
                    titleStyle = tableStyle.getTitleStyle();
                    detailStyle = tableStyle.getBodyStyle();
                } else {
                    titleStyle = null;
                    detailStyle = null;
                    backgroundColor = 0;
                }
            } else {
                backgroundColor = 0;
                subtitle = null;
                avatar = null;
                detailStyle = null;
                clickHandler = null;
                titleStyle = null;
                subtitleVisible = false;
            }
        } else {
            backgroundColor = 0;
            subtitleVisible = false;
            secondaryText = null;
            subtitle = null;
            avatar = null;
            detailStyle = null;
            clickHandler = null;
            titleStyle = null;
        }
        if ((dirtyFlags & 6L) != 0L) {
            // Only the tint needs API 21, and the remaining setters run on all versions.
            if (ViewDataBinding.getBuildSdkInt() >= 21) {
                ((ImageView) icon).setImageTintList(ColorStateList.valueOf(iconTint));
            }
            DataBindingPropertiesKt.loadLocalImage((ImageView) icon, avatar, null);
            rootLayout.setBackground(new ColorDrawable(backgroundColor));
            DataBindingPropertiesKt.setClickListener(rootLayout, clickHandler);
            DataBindingPropertiesKt.applyTextStyle(titleView, titleStyle);
            TextViewBindingAdapter.setText(detailView, subtitle);
            DataBindingPropertiesKt.setVisible(detailView, subtitleVisible);
            DataBindingPropertiesKt.applyTextStyle(detailView, detailStyle);
        }
        if (itemFlags != 0L) {
            // The item's secondary text, not its subtitle, becomes the title text.
            TextViewBindingAdapter.setText(titleView, secondaryText);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed = false;
        // Only local id 0, the secondary text field, is observed.
        if (localFieldId != 0) {
            return false;
        }
        ObservableField<?> secondaryText = (ObservableField<?>) object;
        // fieldId 0 marks the whole field changed and sets bit 0x1; other ids are ignored.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
                changed = true;
            }
        }
        return changed;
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
            this.dirtyFlags = 4L;
        }
        requestRebind();
    }

    public static class ClickHandler implements View.OnClickListener {
        public MenuItem2 value;

        @Override
        public void onClick(View view) {
            TableRow item = this.value;
            // Throws if the row is clicked before an item was bound; otherwise it passes the
            // item's table, the item and the clicked view to TableController.bindItem$default.
            Objects.requireNonNull(item);
            Intrinsics.checkNotNullParameter(view, "view");
            TableController.bindItem$default(item.table, item, view, false, 4, null);
        }
    }
}
