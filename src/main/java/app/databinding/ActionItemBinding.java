/*
 * Binds a text-insert cell item and a card style onto a layout holding a container, a title, a
 * subtitle and an action button. setVariable stores either input, sets its dirty bit and requests
 * a rebind. executeBindings later takes and clears the bits under the object lock and writes only
 * the view properties those bits affect. Bit 1 marks the widget, bit 2 the style and bit 4 a full
 * invalidation that every update mask includes, so the constructor's invalidateAll call makes the
 * first pass set every view and attach the click listener.
 */
package app.databinding;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.insert.text.TextInsertCellItem;
import app.style.CardStyle;
import app.style.DimensionKey;
import app.style.SpacingLevel;
import app.style.TextStyle;
import app.ui.DataBindingPropertiesKt;
import com.ortec.ess7.R;

public class ActionItemBinding extends WidgetBinding implements com.ortec.ess7.generated.callback.OnClickListener.Listener {
    public TextInsertCellItem mWidget;
    public CardStyle mExtra;

    // dirty flag bits: 0x1 widget, 0x2 extra, 0x4 invalidate all
    public long mDirtyFlags = -1L;
    // views
    public final LinearLayout container;
    public final TextView title;
    public final TextView subtitle;
    public final Button actionButton;
    // listeners
    public final View.OnClickListener mClickListener;

    /**
     * Maps five views of the inflated root into an array, from the root ConstraintLayout at index
     * 0 to the button at index 4, and hands it to the private constructor.
     */
    public ActionItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, null));
    }

    private ActionItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, 1);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.container = (LinearLayout) bindings[1];
        this.container.setTag(null);
        this.title = (TextView) bindings[2];
        this.title.setTag(null);
        this.subtitle = (TextView) bindings[3];
        this.subtitle.setTag(null);
        this.actionButton = (Button) bindings[4];
        this.actionButton.setTag(null);
        // Tags the root with this binding so the binding can be retrieved from its root view.
        root.setTag(R.id.dataBinding, this);
        // Clicks are forwarded to _internalCallbackOnClick with source id 1; this listener is
        // created once and attached only on a full rebind.
        mClickListener = new com.ortec.ess7.generated.callback.OnClickListener(this, 1);
        // Replaces the initial all-ones flag value with the full-invalidation bit and schedules
        // the first binding pass.
        invalidateAll();
    }

    /**
     * Accepts variable id 1 as the widget and id 6 as the style; any other id changes nothing and
     * returns false. The flag update is synchronized because executeBindings reads and clears the
     * same field under that lock.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            mWidget = (TextInsertCellItem) variable;
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            notifyPropertyChanged(1);
            requestRebind();
        } else if (6 == variableId) {
            mExtra = (CardStyle) variable;
            synchronized (this) {
                mDirtyFlags |= 2L;
            }
            notifyPropertyChanged(6);
            requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Works in two stages: it first derives values and helper bits above the low three from the
     * inputs whose bits are set, then writes views in groups: mask 5 for widget-driven visibility,
     * 6 for style, 7 for text and 4 for the listener.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Taking and clearing the flags in one step means a setVariable call during the pass sets
        // a fresh bit and triggers another rebind instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // localize variables for thread safety
        TextInsertCellItem widget = (TextInsertCellItem) mWidget;
        CardStyle extra = (CardStyle) mExtra;
        TextStyle bodyStyle = null;
        String titleText = null;
        String descriptionText;
        boolean hasTitle;
        boolean titleEnabled;
        boolean descriptionEnabled;
        int accentColor;
        TextStyle titleStyle;
        float paddingLeft;
        float paddingTop;
        float paddingRight;
        boolean lowerCaseTitle;
        boolean lowerCaseBody;
        boolean upperCaseBody;
        boolean upperCaseTitle;
        int buttonTextColor;
        String buttonText;
        boolean hasAction;
        float paddingBottom;
        // The labeled block lets a resolved spacing level break out early and keep its paddings;
        // every other path falls through to the zero paddings at its end.
        readSpacing: {
            if ((dirtyFlags & 7L) != 0L) {
                if (widget != null) {
                    descriptionText = widget.getDescription();
                    titleText = widget.getTitle2();
                } else {
                    descriptionText = null;
                    titleText = null;
                }
                if (extra != null) {
                    lowerCaseTitle = extra.isLowerCaseTitle();
                    lowerCaseBody = extra.isLowerCaseBody();
                    upperCaseBody = extra.isUpperCaseBody();
                    upperCaseTitle = extra.isUpperCaseTitle();
                } else {
                    lowerCaseTitle = false;
                    lowerCaseBody = false;
                    upperCaseBody = false;
                    upperCaseTitle = false;
                }
                // Bit 1024 records that the title text exists and bit 512 that it is null; bit 512
                // later lets a description count as text even when the description flag is off.
                long widgetFlags = dirtyFlags & 5L;
                if (widgetFlags != 0L) {
                    if (titleText != null) {
                        hasTitle = true;
                    } else {
                        hasTitle = false;
                    }
                    if (widgetFlags != 0L) {
                        dirtyFlags |= hasTitle ? 1024L : 512L;
                    }
                } else {
                    hasTitle = false;
                }
                long widgetStateFlags = dirtyFlags & 5L;
                if (widgetStateFlags != 0L) {
                    if (widget != null) {
                        titleEnabled = widget.hasTitle();
                        descriptionEnabled = widget.hasDescription();
                        // The button shows only when the insert has an action.
                        if (widget.getTextInsert().getAction() != null) {
                            hasAction = true;
                        } else {
                            hasAction = false;
                        }
                        // The button label is a key resolved through the widget context's project
                        // strings; a null key leaves the button text null without a lookup.
                        String labelKey = widget.getTextInsert().getButton();
                        if (labelKey == null) {
                            buttonText = null;
                        } else {
                            buttonText = widget.getContext().getStrings().lookupProject(labelKey);
                        }
                    } else {
                        buttonText = null;
                        hasAction = false;
                        titleEnabled = false;
                        descriptionEnabled = false;
                    }
                    if (widgetStateFlags != 0L) {
                        dirtyFlags |= titleEnabled ? 64L : 32L;
                    }
                    if ((dirtyFlags & 5L) != 0L) {
                        // Bit 256 marks the description as enabled; together with bit 512 it gates
                        // the description text check below.
                        dirtyFlags |= descriptionEnabled ? 256L : 128L;
                    }
                } else {
                    buttonText = null;
                    hasAction = false;
                    titleEnabled = false;
                    descriptionEnabled = false;
                }
                // Style values are read when the style or full-invalidation bit is set; with a
                // null style both colors fall back to 0 and the title style to null.
                if ((dirtyFlags & 6L) != 0L) {
                    SpacingLevel spacing;
                    if (extra != null) {
                        spacing = extra.getSpacing();
                        bodyStyle = extra.createBodyStyle();
                        buttonTextColor = extra.getLightTextColor();
                        accentColor = extra.getAccentColor();
                        titleStyle = extra.createTitleTextStyle();
                    } else {
                        spacing = null;
                        titleStyle = null;
                        buttonTextColor = 0;
                        accentColor = 0;
                    }
                    if (spacing != null) {
                        paddingBottom = spacing.getPadding(DimensionKey.CELL_PADDING_BOTTOM);
                        paddingLeft = spacing.getPadding(DimensionKey.CELL_PADDING_LEFT);
                        paddingTop = spacing.getPadding(DimensionKey.CELL_PADDING_TOP);
                        paddingRight = spacing.getPadding(DimensionKey.CELL_PADDING_RIGHT);
                        // Skips the zeroing below so the four paddings come from the spacing
                        // level; a null style or a null spacing reaches the zeroing instead.
                        break readSpacing;
                    }
                } else {
                    bodyStyle = null;
                    titleStyle = null;
                    accentColor = 0;
                    buttonTextColor = 0;
                }
            } else {
                buttonText = null;
                descriptionText = null;
                bodyStyle = null;
                titleStyle = null;
                hasAction = false;
                hasTitle = false;
                titleEnabled = false;
                descriptionEnabled = false;
                accentColor = 0;
                lowerCaseTitle = false;
                lowerCaseBody = false;
                upperCaseBody = false;
                upperCaseTitle = false;
                buttonTextColor = 0;
            }
            paddingRight = 0.0F;
            paddingLeft = 0.0F;
            paddingTop = 0.0F;
            paddingBottom = 0.0F;
        }
        long widgetFlags = dirtyFlags & 5L;
        // The title is visible only when the widget enables it and its text is non-null.
        boolean titleVisible = widgetFlags != 0L ? titleEnabled ? hasTitle : false : false;
        boolean hasText;
        // The description counts as text when it is non-null and either the description is enabled
        // (bit 256) or the title is null (bit 512).
        if ((dirtyFlags & 0x300L) != 0L && descriptionText != null) {
            hasText = true;
        } else {
            hasText = false;
        }
        boolean descriptionVisible;
        if (widgetFlags != 0L) {
            descriptionVisible = descriptionEnabled ? hasText : false;
            // From here hasText means title or description text; the description's visibility was
            // already decided from the narrower value above.
            if (hasTitle) {
                hasText = true;
            }
            if (widgetFlags != 0L) {
                if (hasText) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 8L;
                }
            }
        } else {
            hasText = false;
            descriptionVisible = false;
        }
        long visibilityFlags = 5L & dirtyFlags;
        // The container shows when there is text, or when there is none (bit 8) but a button label
        // was resolved. For example, a null title, a null description and label OK keep it
        // visible; all three null hide it.
        boolean containerVisible = visibilityFlags != 0L ? hasText ? true : (dirtyFlags & 8L) != 0L && buttonText != null : false;
        // batch finished
        if (visibilityFlags != 0L) {
            DataBindingPropertiesKt.setVisible(this.container, containerVisible);
            DataBindingPropertiesKt.setVisible(this.title, titleVisible);
            DataBindingPropertiesKt.setVisible(this.subtitle, descriptionVisible);
            TextViewBindingAdapter.setText(this.actionButton, buttonText);
            DataBindingPropertiesKt.setVisible(this.actionButton, hasAction);
        }
        if ((6L & dirtyFlags) != 0L) {
            DataBindingPropertiesKt.setPaddingDp(this.container, paddingLeft, paddingTop, paddingRight, paddingBottom);
            DataBindingPropertiesKt.applyTextStyle(this.title, titleStyle);
            DataBindingPropertiesKt.applyTextStyle(this.subtitle, bodyStyle);
            this.actionButton.setTextColor(buttonTextColor);
            // setBackgroundTintList needs API 21, so on older builds the button keeps its existing
            // background.
            if (getBuildSdkInt() >= 21) {
                this.actionButton.setBackgroundTintList(ColorStateList.valueOf(accentColor));
            }
        }
        // Texts are rewritten when either input changes, because their case conversion flags come
        // from the style.
        if ((7L & dirtyFlags) != 0L) {
            DataBindingPropertiesKt.setTextWithCase(this.title, titleText, upperCaseTitle, lowerCaseTitle);
            DataBindingPropertiesKt.setTextWithCase(this.subtitle, descriptionText, upperCaseBody, lowerCaseBody);
        }
        // The listener needs no refresh after the first pass because the callback reads mWidget at
        // click time.
        if ((dirtyFlags & 4L) != 0L) {
            DataBindingPropertiesKt.setClickListener(this.actionButton, mClickListener);
        }
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // Reads the widget at click time, so a click while no widget is bound does nothing.
        TextInsertCellItem widget = (TextInsertCellItem) mWidget;
        if (widget != null) {
            widget.onClick(callbackArg_0);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    /**
     * Assigns instead of ORing: bit 4 lies in every update mask, so it covers any pending widget
     * or style bit.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    /**
     * No observable fields are used here, so updates arrive only through setVariable and
     * invalidateAll.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
