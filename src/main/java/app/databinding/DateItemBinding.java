/*
 * Binds a NotificationCellItem to a notification row: a date line, icon, body label, unread
 * indicator, coloured separators and a click target. Only the label is observed, as LiveData in
 * slot 0 that sets bit 1; a new item sets bit 2 and invalidateAll sets bit 4. executeBindings
 * re-reads the label whenever any of the three bits is pending. It recomputes the style, date,
 * icon and handler only for bits 2 or 4, so a label change alone touches just the subtitle text.
 */
package app.databinding;

import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.ortec.ess7.R;

import app.article.NotificationItem;
import app.cell.fallback.NotificationCellItem;
import app.style.CardStyle;
import app.style.IconType;
import app.style.TextStyle;
import app.ui.DataBindingPropertiesKt;

public class DateItemBinding extends ItemContentBinding {
    public final View avatarImage;
    public final View footerView;
    /**
     * The bound item; setVariable with id 1 stores it here, and executeBindings reads it at the
     * start of each pass.
     */
    public NotificationCellItem pendingTarget;

    public ClickHandler clickHandler;
    public long dirtyFlags = -1L;

    public DateItemBinding(DataBindingComponent bindingComponent, View view) {
        // Eight views are mapped; indexes 4 and 6 are passed to the superclass and also kept in
        // footerView and avatarImage.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 8, null, null));
    }

    private DateItemBinding(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        super(bindingComponent, view, 1, (TextView) objArr[2], (ImageView) objArr[3], (View) objArr[5], (View) objArr[6], (ConstraintLayout) objArr[0], (View) objArr[7], (TextView) objArr[1], (View) objArr[4]);
        this.avatarImage = (View) objArr[6];
        this.footerView = (View) objArr[4];

        this.titleText.setTag((Object) null);
        ((ImageView) this.titleIcon).setTag((Object) null);
        ((View) this.actionButton).setTag((Object) null);
        ((View) this.avatarImage).setTag((Object) null);
        this.containerLayout.setTag((Object) null);
        ((View) this.contentView).setTag((Object) null);
        this.subtitleText.setTag((Object) null);
        ((View) this.footerView).setTag((Object) null);
        view.setTag(R.id.dataBinding, this);

        invalidateAll();
    }

    @Override
    public void executeBindings() {

        long j;
        synchronized(this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        NotificationCellItem cellItem = (NotificationCellItem) this.pendingTarget;
        // 7 covers all three bits. Example: a label update sets only bit 1, so j2 is 1 and j & 6
        // is 0; the style branch is skipped with its defaults, and only setText on the subtitle
        // runs.
        long j2 = 7 & j;
        int accentColor = 0;
        boolean showIndicator;
        int itemBackgroundColor;
        Spannable label;
        String formattedDate;
        ClickHandler handler;
        IconType icon;
        TextStyle captionStyle;
        int separatorColor;
        TextStyle bodyStyle;
        if (j2 != 0) {
            if ((j & 6) != 0) {
                CardStyle style;
                boolean checked;
                CardStyle placeholderItem;
                NotificationItem notification;
                if (cellItem != null) {
                    // All item-derived values here come from direct getters, read once per pass
                    // and not observed, so later changes to them show only after setVariable or
                    // invalidateAll.
                    style = cellItem.getStyleSpec();
                    checked = cellItem.isChecked();
                    handler = this.clickHandler;
                    if (handler == null) {
                        handler = new ClickHandler();
                        this.clickHandler = handler;
                    }
                    handler.viewModel = cellItem;
                    placeholderItem = cellItem.getPlaceholderItem();
                    notification = cellItem.getNotification();
                    icon = cellItem.getArrowIcon();
                } else {
                    checked = false;
                    icon = null;
                    style = null;
                    handler = null;
                    placeholderItem = null;
                    notification = null;
                }
                if (style != null) {
                    separatorColor = style.getSeparatorColor();
                    bodyStyle = style.createBodyStyle();
                    accentColor = style.getAccentColor();
                    captionStyle = style.createDateStyle();
                } else {
                    separatorColor = 0;
                    accentColor = 0;
                    captionStyle = null;
                    bodyStyle = null;
                }
                // The indicator view is visible exactly when the item is not checked.
                showIndicator = !checked;
                // The row background uses the placeholder item's text background colour, not the
                // item's own style; with no placeholder it is 0, transparent.
                itemBackgroundColor = placeholderItem != null ? placeholderItem.getTextBackgroundColor() : 0;
                if (notification != null) {
                    formattedDate = notification.getFormattedDate();
                } else {
                    formattedDate = null;
                }
            } else {
                showIndicator = false;
                itemBackgroundColor = 0;
                separatorColor = 0;
                accentColor = 0;
                icon = null;
                captionStyle = null;
                handler = null;
                formattedDate = null;
                bodyStyle = null;
            }
            LiveData<Spannable> labelData;
            if (cellItem != null) {
                labelData = cellItem.getLabel();
            } else {
                labelData = null;
            }
            // Registering the LiveData under slot 0 routes its updates to onChangeLabel; passing
            // null drops the previous registration when there is no item.
            updateLiveDataRegistration(0, labelData);
            if (labelData != null) {
                label = labelData.getValue();
            } else {
                label = null;
            }
        } else {
            separatorColor = 0;
            showIndicator = false;
            itemBackgroundColor = 0;
            formattedDate = null;
            bodyStyle = null;
            icon = null;
            captionStyle = null;
            handler = null;
            label = null;
        }

        if ((j & 6) != 0) {
            TextViewBindingAdapter.setText(this.titleText, formattedDate);
            DataBindingPropertiesKt.applyTextStyle(this.titleText, captionStyle);
            DataBindingPropertiesKt.loadIcon((ImageView) this.titleIcon, icon, null, null);
            ((View) this.avatarImage).setBackground(new ColorDrawable(accentColor));
            DataBindingPropertiesKt.setVisible((View) this.avatarImage, showIndicator);
            this.containerLayout.setBackground(new ColorDrawable(itemBackgroundColor));
            DataBindingPropertiesKt.setClickListener(this.containerLayout, handler);
            ((View) this.contentView).setBackground(new ColorDrawable(separatorColor));
            DataBindingPropertiesKt.applyTextStyle(this.subtitleText, bodyStyle);
            ((View) this.footerView).setBackground(new ColorDrawable(accentColor));
            // From API 21 the action button is also tinted with the accent colour, which already
            // colours the indicator and footer backgrounds.
            if (getBuildSdkInt() >= 21) {
                ((View) this.actionButton).setBackgroundTintList(ColorStateList.valueOf(accentColor));
            }
        }
        // When both blocks run in one pass, the subtitle's text style is applied before its label
        // text is set.
        if (j2 != 0) {
            TextViewBindingAdapter.setText(this.subtitleText, label);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this){
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 4 alone is enough: both apply masks, 6 and 7, include it.
            this.dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int i, Object obj, int i2) {
        // Only slot 0, the label LiveData, is registered; other slots return false.
        if (i != 0) {
            return false;
        }
        return onChangeLabel((LiveData) obj, i2);
    }

    @Override
    public boolean setVariable(int i, Object obj) {
        int num;
        // Only variable id 1 is accepted: it stores the item, sets bit 2, requests a rebind and
        // returns true, while any other id returns false.
        if (1 == i) {
            this.pendingTarget = (NotificationCellItem) obj;
            synchronized(this) {
                this.dirtyFlags |= 2;
            }
            notifyPropertyChanged(1);
            requestRebind();
            num = 1;
        } else {
            num = 0;
        }
        return num != 0;
    }

    private boolean onChangeLabel(LiveData<Spannable> liveData, int i) {
        // Any property id other than 0 is ignored and returns false.
        if (i == 0) {
            synchronized(this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    /**
     * One instance is reused across rebinds with viewModel pointed at the current item; the
     * container gets a null listener when there is no item.
     */
    public static class ClickHandler implements View.OnClickListener {
        public NotificationCellItem viewModel;

        @Override
        public void onClick(View view) {
            this.viewModel.onClick(view);
        }
    }
}
