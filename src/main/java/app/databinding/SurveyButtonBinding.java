/*
 * Binds a survey prompt cell, made of a message text, a show button and a dismiss icon, to a
 * SurveyCellItem and a CloseHeader style. Setters OR bits into dirtyFlags and request a rebind;
 * executeBindings takes and clears the bits, derives text, visibility, colors, padding and icons,
 * and applies each group only when its bits are set. The show button goes through mCallback23 to
 * _internalCallbackOnClick and the item's onClick, while the dismiss icon uses a reused
 * ButtonClickListener that calls showDismissDialog.
 */
package app.databinding;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ortec.ess7.R;

import app.i18n.UiStringKey;
import app.style.DimensionKey;
import app.style.IconType;
import app.style.SpacingLevel;
import app.style.TextStyle;
import app.survey.ui.CloseHeader;
import app.survey.ui.SurveyCellItem;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.ui.DataBindingPropertiesKt;

public class SurveyButtonBinding extends ViewBindingBase implements com.ortec.ess7.generated.callback.OnClickListener.Listener {

    // listeners
    public ButtonClickListener mViewModelOnClickAndroidViewViewOnClickListener;
    // dirty flag: 0x1 view model, 0x2 style, 0x4 all
    public long dirtyFlags = -1L;
    /**
     * Created once in the constructor and attached to the show button only under the all bit 0x4.
     */
    public final View.OnClickListener mCallback23;

    public SurveyButtonBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }

    private SurveyButtonBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No local fields are observed; the four mapped views become btnAction, imgAction, the
        // root ConstraintLayout held in the field named button, and txtMessage.
        super(bindingComponent, root, 0, (Button) bindings[2], (ImageView) bindings[3], (ConstraintLayout) bindings[0], (TextView) bindings[1], 4);
        this.btnAction.setTag(null);
        this.imgAction.setTag(null);
        this.button.setTag(null);
        this.txtMessage.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // listeners
        mCallback23 = new com.ortec.ess7.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 1 sets the item (0x1) and id 6 sets the style (0x2); any other id returns false.
        if (1 == variableId) {
            mViewModel = (SurveyCellItem) variable;
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(1);
            requestRebind();
        }
        else if (6 == variableId) {
            mStyle = (CloseHeader) variable;
            synchronized(this) {
                dirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(6);
            requestRebind();
        }
        else {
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
        SurveyCellItem viewModel = (SurveyCellItem) mViewModel;
        CloseHeader style = (CloseHeader) mStyle;
        // Masking with 7 leaves a value from 0 to 7, so textChanged is only 0 or 1; the message
        // text and its casing depend on both inputs, so they are recomputed when any bit is set.
        long textDirty = 7L & dirtyFlags;
        int textChanged = textDirty < 0L ? -1 : textDirty == 0L ? 0 : 1;
        String showButtonText;
        TextStyle styleTextStyle;
        float styleSpacingGetPaddingBOTTOM;
        float styleSpacingGetPaddingLEFT;
        float styleSpacingGetPaddingTOP;
        IconType styleCloseIcon;
        String stringViewModelText;
        boolean styleRichText;
        boolean styleAllCaps;
        boolean viewModelHasDescription;
        int styleTextColor;
        int styleButtonColor;
        boolean viewModelIsCloseVisible;
        float styleSpacingGetPaddingRIGHT;
        ButtonClickListener viewModelOnClose;
        if (textChanged != 0) {
            if (viewModel != null) {
                stringViewModelText = viewModel.getDescription();
            } else {
                stringViewModelText = null;
            }
            if (style != null) {
                // setTextWithCase later receives the upper-case flag before the lower-case flag.
                styleRichText = style.isLowerCaseBody();
                styleAllCaps = style.isUpperCaseBody();
            } else {
                styleRichText = false;
                styleAllCaps = false;
            }
            // Item-only values need 0x1 or 0x4 and a non-null item; otherwise both visibilities
            // are passed as false and the button text as null.
            if ((dirtyFlags & 0x5L) != 0L && viewModel != null) {
                viewModelHasDescription = viewModel.hasDescription();
                viewModelIsCloseVisible = viewModel.isDismissAllowed();
                viewModelOnClose = mViewModelOnClickAndroidViewViewOnClickListener;
                if (viewModelOnClose == null) {
                    viewModelOnClose = new ButtonClickListener();
                    mViewModelOnClickAndroidViewViewOnClickListener = viewModelOnClose;
                }
                viewModelOnClose.viewModel = viewModel;
                // The button label comes from the item's context strings, not from the style.
                showButtonText = viewModel.getContext().getStrings().translate(UiStringKey.SURVEY_SHOW_BUTTON);
            } else {
                showButtonText = null;
                viewModelOnClose = null;
                viewModelHasDescription = false;
                viewModelIsCloseVisible = false;
            }
            // Style values need 0x2 or 0x4; a null style or a null spacing gives zero colors and
            // zero padding on all four sides.
            if ((dirtyFlags & 0x6L) != 0L) {
                SpacingLevel styleSpacing;
                if (style != null) {
                    styleCloseIcon = style.closeIcon;
                    styleSpacing = style.getSpacing();
                    styleTextColor = style.getTextColor();
                    styleButtonColor = style.getAccentColor();
                    styleTextStyle = style.createBodyStyle();
                } else {
                    styleTextStyle = null;
                    styleSpacing = null;
                    styleCloseIcon = null;
                    styleTextColor = 0;
                    styleButtonColor = 0;
                }
                if (styleSpacing != null) {
                    styleSpacingGetPaddingBOTTOM = styleSpacing.getPadding(DimensionKey.CELL_PADDING_BOTTOM);
                    styleSpacingGetPaddingLEFT = styleSpacing.getPadding(DimensionKey.CELL_PADDING_LEFT);
                    styleSpacingGetPaddingTOP = styleSpacing.getPadding(DimensionKey.CELL_PADDING_TOP);
                    styleSpacingGetPaddingRIGHT = styleSpacing.getPadding(DimensionKey.CELL_PADDING_RIGHT);
                } else {
                    styleSpacingGetPaddingTOP = 0.0F;
                    styleSpacingGetPaddingBOTTOM = 0.0F;
                    styleSpacingGetPaddingRIGHT = 0.0F;
                    styleSpacingGetPaddingLEFT = 0.0F;
                }
            } else {
                styleSpacingGetPaddingTOP = 0.0F;
                styleTextStyle = null;
                styleCloseIcon = null;
                styleSpacingGetPaddingBOTTOM = 0.0F;
                styleSpacingGetPaddingRIGHT = 0.0F;
                styleButtonColor = 0;
                styleSpacingGetPaddingLEFT = 0.0F;
                styleTextColor = 0;
            }
        } else {
            showButtonText = null;
            styleSpacingGetPaddingTOP = 0.0F;
            viewModelOnClose = null;
            styleTextStyle = null;
            viewModelIsCloseVisible = false;
            styleCloseIcon = null;
            styleSpacingGetPaddingBOTTOM = 0.0F;
            styleSpacingGetPaddingRIGHT = 0.0F;
            styleButtonColor = 0;
            styleSpacingGetPaddingLEFT = 0.0F;
            styleTextColor = 0;
            viewModelHasDescription = false;
            styleAllCaps = false;
            styleRichText = false;
            stringViewModelText = null;
        }
        // Example: setting only the style gives 0x2; textChanged is 1, so the message is re-cased,
        // the 0x6 block restyles, and the 0x5 block, whose values fell to defaults, is skipped.
        if ((dirtyFlags & 0x6L) != 0L) {
            // setBackgroundTintList exists only from API 21, so on older devices the tint is not
            // set.
            if (ViewDataBinding.getBuildSdkInt() >= 21) {
                ((Button) this.btnAction).setBackgroundTintList(ColorStateList.valueOf(styleButtonColor));
            }
            ((Button) this.btnAction).setTextColor(styleTextColor);
            // The close icon is tinted with the accent color, the same color used to tint the
            // button.
            DataBindingPropertiesKt.loadIcon((ImageView) imgAction, styleCloseIcon, null, styleButtonColor);
            // The padding arguments go left, top, right, bottom.
            DataBindingPropertiesKt.setPaddingDp((ConstraintLayout) button, styleSpacingGetPaddingLEFT, styleSpacingGetPaddingTOP, styleSpacingGetPaddingRIGHT, styleSpacingGetPaddingBOTTOM);
            DataBindingPropertiesKt.applyTextStyle(txtMessage, styleTextStyle);
        }
        if ((dirtyFlags & 0x4L) != 0L) {
            // Attached only on full invalidation, because the callback reads the current item at
            // click time and never needs rebinding.
            DataBindingPropertiesKt.setClickListener((Button) this.btnAction, this.mCallback23);
        }
        if ((dirtyFlags & 0x5L) != 0L) {
            TextViewBindingAdapter.setText((Button) btnAction, showButtonText);
            // The cached ButtonClickListener has just been repointed at the current item; with no
            // item, a null listener is passed.
            DataBindingPropertiesKt.setClickListener((ImageView) imgAction, viewModelOnClose);
            DataBindingPropertiesKt.setVisible((ImageView) imgAction, viewModelIsCloseVisible);
            DataBindingPropertiesKt.setVisible(txtMessage, viewModelHasDescription);
        }
        if (textChanged != 0) {
            DataBindingPropertiesKt.setTextWithCase(txtMessage, stringViewModelText, styleAllCaps, styleRichText);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // The item is read when the click happens; with none bound, the click is ignored.
        SurveyCellItem viewModel = (SurveyCellItem) mViewModel;
        // viewModel != null
        boolean viewModelNotNull = viewModel != null;

        if (viewModelNotNull) {
            viewModel.onClick(callbackArg_0);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x4 alone hits every mask in executeBindings, including the one-time show-button
            // listener.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero observed local fields, no field change can dirty this binding.
        return false;
    }

    public static class ButtonClickListener implements View.OnClickListener {
        /**
         * Assigned in executeBindings before the listener is attached to the dismiss icon.
         */
        public SurveyCellItem viewModel;

        @Override
        public void onClick(View arg0) {
            viewModel.showDismissDialog(arg0);
        }
    }
}
