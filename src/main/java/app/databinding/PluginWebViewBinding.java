/*
 * Drives a card's plugin web view, its refresh overlay and its empty-state texts from a ZalraTix
 * set as variable 1. Dirty bits mark what changed: 1 for the inline item's isRefreshing LiveData,
 * 2 for its pluginParams LiveData, 4 for a new ZalraTix and 16 for invalidateAll. executeBindings
 * snapshots and clears them, reads only the values whose masks match, and re-registers the two
 * LiveData in slots 0 and 1. It then applies styles and texts, overlay visibility and web view
 * parameters as three separate groups.
 */
package app.databinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.renmetix.androidcore.engine.plugin.PluginWebView;
import com.ortec.ess7.R;

import plugin.InlinePluginParams;
import plugin.PluginViewModel;
import zalratix.ZalraTix;
import app.style.CardStyle;
import app.style.LocalImageResource;
import app.style.TextStyle;
import app.ui.DataBindingPropertiesKt;

/**
 * Binds a ZalraTix to a card holding a plugin web view, a loading overlay and an empty-state
 * icon, title and message.
 */
public class PluginWebViewBinding extends CardBinding2 {
    /**
     * Set through variable 6 without marking any dirty bit or requesting a rebind.
     */
    public CardStyle pendingData;
    // dirty flag
    public long dirtyFlags = -1L;

    public PluginWebViewBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, null));
    }

    private PluginWebViewBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed slots are reserved, one per LiveData registered in executeBindings.
        super(bindingComponent, root, 2
            , (ImageView) bindings[3]
            , (ConstraintLayout) bindings[2]
            , (ConstraintLayout) bindings[0]
            , (PluginWebView) bindings[1]
            , (TextView) bindings[5]
            , (TextView) bindings[4]
            );
        this.icon.setTag(null);
        ((ConstraintLayout) this.container).setTag(null);
        ((ConstraintLayout) this.card).setTag(null);
        ((PluginWebView) this.content).setTag(null);
        this.title.setTag(null);
        ((TextView) this.subtitle).setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable 1 also notifies property 1, so bindings observing this one see the new
        // ZalraTix.
        if (1 == variableId) {
            footer = (ZalraTix) variable;
            synchronized (this) {
                // Bit 4 alone re-reads the style and empty-state values and both LiveData, since 4
                // falls in masks 0x14, 0x15 and 0x16.
                dirtyFlags |= 4L;
            }
            notifyPropertyChanged(1);
            requestRebind();
        } else if (6 == variableId) {
            pendingData = (CardStyle) variable;
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        ZalraTix Footer = (ZalraTix) footer;
        boolean refreshing = false;
        int themeColor;
        int backgroundColor;
        InlinePluginParams pluginParamsValue;
        String emptyTitle;
        LocalImageResource emptyIconValue;
        PluginViewModel inlineItem;
        TextStyle messageStyle;
        String emptyMessage;
        TextStyle titleStyle;
        // Example: only isRefreshing changed, so the bits are 1. 0x17 matches and 0x14 does not,
        // so styles stay untouched. 0x15 matches, so the overlay visibility is refreshed. 0x16
        // does not match, so the web view keeps its parameters.
        if ((0x17L & dirtyFlags) != 0L) {
            if ((dirtyFlags & 0x14L) != 0L) {
                CardStyle FooterStyle;
                if (Footer != null) {
                    FooterStyle = Footer.getStyleSpec();
                    emptyIconValue = (LocalImageResource) Footer.emptyIcon.getValue();
                    emptyTitle = Footer.emptyTitle;
                    emptyMessage = Footer.emptyMessage;
                } else {
                    FooterStyle = null;
                    emptyMessage = null;
                    emptyTitle = null;
                    emptyIconValue = null;
                }
                // With no ZalraTix or no style spec, colours fall back to 0 and styles to null; a
                // ColorDrawable of 0 is fully transparent.
                if (FooterStyle != null) {
                    messageStyle = FooterStyle.createBodyStyle();
                    titleStyle = FooterStyle.createTitleTextStyle();
                    themeColor = FooterStyle.getThemeColor();
                    backgroundColor = FooterStyle.getBackgroundColor();
                } else {
                    backgroundColor = 0;
                    themeColor = 0;
                    messageStyle = null;
                    titleStyle = null;
                }
            } else {
                backgroundColor = 0;
                themeColor = 0;
                emptyMessage = null;
                messageStyle = null;
                emptyTitle = null;
                emptyIconValue = null;
                titleStyle = null;
            }
            if (Footer != null) {
                // The inline item is taken on every pass that reaches here, since both LiveData
                // branches below need it, even when only one of them fires.
                inlineItem = Footer.inlineItem;
            } else {
                inlineItem = null;
            }
            if ((dirtyFlags & 0x15L) != 0L) {
                LiveData<Boolean> FooterInlineItemIsRefreshing;
                if (inlineItem != null) {
                    FooterInlineItemIsRefreshing = inlineItem.isRefreshing;
                } else {
                    FooterInlineItemIsRefreshing = null;
                }
                // Registering with null drops the observer from the previous item, so a replaced
                // or missing item stops driving the overlay.
                updateLiveDataRegistration(0, FooterInlineItemIsRefreshing);
                // safeUnbox turns a null or unset value into false.
                refreshing = ViewDataBinding.safeUnbox(FooterInlineItemIsRefreshing != null ? FooterInlineItemIsRefreshing.getValue() : null);
            }
            if ((dirtyFlags & 0x16L) != 0L) {
                LiveData FooterInlineItemPluginParams;
                if (inlineItem != null) {
                    FooterInlineItemPluginParams = inlineItem.pluginParams;
                } else {
                    FooterInlineItemPluginParams = null;
                }
                // Slot 1 routes a change of the parameters to onChangeFooterInlineItem, which
                // marks bit 2.
                updateLiveDataRegistration(1, FooterInlineItemPluginParams);
                if (FooterInlineItemPluginParams != null) {
                    pluginParamsValue = (InlinePluginParams) FooterInlineItemPluginParams.getValue();
                } else {
                    pluginParamsValue = null;
                }
            } else {
                pluginParamsValue = null;
            }
        } else {
            themeColor = 0;
            backgroundColor = 0;
            inlineItem = null;
            emptyTitle = null;
            titleStyle = null;
            emptyMessage = null;
            emptyIconValue = null;
            messageStyle = null;
            pluginParamsValue = null;
        }
        if ((dirtyFlags & 0x14L) != 0L) {
            DataBindingPropertiesKt.setImage(this.icon, emptyIconValue, themeColor);
            ((ConstraintLayout) this.container).setBackground(new ColorDrawable(backgroundColor));
            ((PluginWebView) this.content).setWebController(inlineItem);
            TextViewBindingAdapter.setText(this.title, emptyTitle);
            DataBindingPropertiesKt.applyTextStyle(this.title, titleStyle);
            TextViewBindingAdapter.setText((TextView) this.subtitle, emptyMessage);
            DataBindingPropertiesKt.applyTextStyle((TextView) this.subtitle, messageStyle);
        }
        if ((0x15L & dirtyFlags) != 0L) {
            // The overlay container's visibility follows the refreshing flag, which is false when
            // no item is bound.
            DataBindingPropertiesKt.setVisible((ConstraintLayout) this.container, refreshing);
        }
        // Null parameters are passed on as well when the item or its value is missing.
        if ((dirtyFlags & 0x16L) != 0L) {
            ((PluginWebView) this.content).setParams(pluginParamsValue);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeFooterInlineItemIsRefreshing((LiveData) object, fieldId);
            case 1 :
                // The cast type differs from the LiveData read in executeBindings(); it must match whatever is
                // registered in slot 1.
                return onChangeFooterInlineItem((androidx.lifecycle.LiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFooterInlineItemIsRefreshing(LiveData FooterInlineItemIsRefreshing, int fieldId) {
        // Only fieldId 0, the whole-value change a LiveData observer reports, marks bit 1;
        // anything else leaves the bits alone.
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFooterInlineItem(androidx.lifecycle.LiveData FooterInlineItem, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, and 0x10 is in every mask, so one pass redoes every group.
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }
}
