/*
 * Shows a table section as a vertical stack of spacers, an optional title, an optional subtitle
 * and a section view holding its items. setTable stores the section and marks bit 0x1, and
 * invalidateAll marks 0x2. Either bit makes executeBindings read every value again and reapply
 * every view. Spacer visibility follows which headings exist. The start and inner-end spacers show
 * when any heading is shown. The end spacer also shows for a non-empty item list when there is no
 * heading.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.style.CardStyle;
import app.style.TextStyle;
import app.table.TableSection;
import app.ui.DataBindingPropertiesKt;

import com.renmetix.androidcore.engine.table.TableSectionView;
import com.ortec.ess7.R;

import java.util.List;

/**
 * Binds a table section's title, subtitle, spacers and items to its row views.
 */
public class TableSectionRowBinding extends TableSectionBinding {
    /**
     * Starts with all bits set, and the constructor's invalidateAll replaces this with 0x2.
     */
    public long mDirtyFlags = -1L;
    public final android.widget.Space spaceEnd;
    public final Space spaceEndInner;
    public final Space spaceMiddle;
    public final Space spaceStart;
    public final TextView subtitleText;
    public final TextView titleText;


    public TableSectionRowBinding(DataBindingComponent dataBindingComponent, View view) {
        // Eight slots, all found by layout tags because no view id map is passed. Slot 0 is the
        // root LinearLayout and slot 6 the section view.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 8, null, null));
    }

    private TableSectionRowBinding(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // Local field count 0 means nothing is observed, so onFieldChange has nothing to report.
        super(dataBindingComponent, view, 0, (LinearLayout) bindings[0], (TableSectionView) bindings[6]);

        this.spaceEnd = (Space) bindings[7];
        this.spaceEnd.setTag(null);
        this.spaceEndInner = (Space) bindings[5];
        this.spaceEndInner.setTag(null);
        this.spaceMiddle = (Space) bindings[3];
        this.spaceMiddle.setTag(null);
        this.spaceStart = (Space) bindings[1];
        this.spaceStart.setTag(null);
        this.subtitleText = (TextView) bindings[4];
        this.subtitleText.setTag(null);
        this.titleText = (TextView) bindings[2];
        this.titleText.setTag(null);
        this.containerLayout.setTag(null);
        this.sectionView.setTag(null);

        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 alone is enough to pass every 0x3 check in executeBindings.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean variableSet = true;
        // Only variable id 4 is accepted, and any other id returns false.
        if (4 == variableId) {
            setTable((TableSection) value);
        }
        else {variableSet = false;}
        return variableSet;
    }

    @Override
    public void setTable(TableSection table) {
        this.table = table;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;

    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        final TableSection table = this.table;
        long sectionDirty = dirtyFlags & 0x3L;
        String title = null;
        boolean titleVisible;
        List items;
        String subtitle;
        boolean subtitleVisible;
        TextStyle titleStyle;
        TextStyle subtitleStyle;
        if (sectionDirty != 0) {
            CardStyle style;
            if (table != null) {
                // This CardStyle supplies both text styles further down.
                style = table.getBounds();
                titleVisible = table.getHasTitle();
                title = table.getTitle();
                items = table.getItems();
                subtitle = table.getSubtitle();
                subtitleVisible = table.getHasSubtitle();
            } else {
                // Without a section, both headings are hidden, the texts are cleared and the
                // section view gets null items.
                style = null;
                title = null;
                items = null;
                subtitle = null;
                subtitleVisible = false;
                titleVisible = false;
            }

            if (sectionDirty != 0) {
                long withTitleFlags;
                long titleBranchFlags;
                if (titleVisible) {
                    withTitleFlags = dirtyFlags | 0x8L;
                    titleBranchFlags = 0x80L;
                } else {
                    withTitleFlags = dirtyFlags | 0x4L;
                    titleBranchFlags = 0x40L;
                }
                dirtyFlags = withTitleFlags | titleBranchFlags;
            }

            if (style != null) {
                subtitleStyle = style.createBodyStyle();
                titleStyle = style.createTitleTextStyle();
            } else {
                subtitleStyle = null;
                titleStyle = null;
            }
        } else {
            subtitleStyle = null;
            titleStyle = null;
            items = null;
            subtitle = null;
            subtitleVisible = false;
            titleVisible = false;
        }

        long flags2 = dirtyFlags & 0x3L;
        boolean spaceVisibility;
        boolean visible;
        if (flags2 != 0) {
            // middle spacer only between a title and a subtitle
            spaceVisibility = titleVisible ? subtitleVisible : false;
            // visible is true when either heading is shown, and it controls the start and
            // inner-end spacers.
            if (titleVisible) {
                visible = true;
            } else {
                visible = subtitleVisible;
            }
            if (flags2 != 0) {
                // Bit 0x10 marks that no heading is shown. Only then is the item list checked for
                // the end spacer.
                if (visible) {dirtyFlags |= 0x20L;} else {dirtyFlags |= 0x10L;}
            }
        } else {
            visible = false;
            spaceVisibility = false;
        }

        // Example: no title, no subtitle and three items set 0x10, so hasItems is true and the end
        // spacer stays visible. With an empty list, hasItems is false and every spacer is hidden.
        boolean hasItems = (dirtyFlags & 0x10L) != 0 ? !(items != null ? items.isEmpty() : false) : false;
        long flags3 = dirtyFlags & 0x3L;
        // Example: a title without a subtitle shows spaceStart, the title, spaceEndInner and
        // spaceEnd, and hides spaceMiddle and the subtitle.
        boolean visible2 = flags3 != 0 ? (visible ? true : hasItems) : false;
        if (flags3 != 0) {
            DataBindingPropertiesKt.setVisible(this.spaceStart, visible);
            TextViewBindingAdapter.setText(this.titleText, title);
            DataBindingPropertiesKt.setVisible(this.titleText, titleVisible);
            DataBindingPropertiesKt.applyTextStyle(this.titleText, titleStyle);
            DataBindingPropertiesKt.setVisible(this.spaceMiddle, spaceVisibility);
            TextViewBindingAdapter.setText(this.subtitleText, subtitle);
            DataBindingPropertiesKt.setVisible(this.subtitleText, subtitleVisible);
            DataBindingPropertiesKt.applyTextStyle(this.subtitleText, subtitleStyle);
            DataBindingPropertiesKt.setVisible(this.spaceEndInner, visible);
            DataBindingPropertiesKt.setVisible(this.spaceEnd, visible2);
            // The items are passed unchanged to the section view on every rebind.
            sectionView.setItems(items);
        }
    }
}
