/*
 * Binds a two-button action panel: a title, a subtitle inside a footer, and an accept and a reject
 * button, all coloured by a theme. setVariable stores one of three inputs and sets a dirty bit:
 * 0x1 for the view model, 0x2 for the scan result and 0x4 for the theme. invalidateAll sets 0x8,
 * which is part of every mask in executeBindings. executeBindings reads and clears the flags under
 * the lock, then refreshes only the groups of views whose inputs changed. The two click listeners
 * are cached across rebinds and both call the same view model method, differing only in the sync
 * flag they set first.
 */
package app.databinding;

import kotlin.jvm.internal.Intrinsics;
import androidx.databinding.adapters.TextViewBindingAdapter;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.DataBindingPropertiesKt;
import navigation.viewmodel.QuizViewModel;
import app.scanner.result.ExpiredScanResult;
import app.style.TextStyle;
import app.survey.ui.ResultThemeStyle;

import com.ortec.ess7.R;

import java.util.Objects;

public class ActionButtonsBinding extends BaseItemBinding {

    public EnableClickListener saveClickListener;
    public DisableClickListener cancelClickListener;
    /**
     * Starts at -1, so every bit is set until the constructor's invalidateAll replaces it with
     * 0x8. After construction, every read and write of this field happens under
     * synchronized(this).
     */
    public long dirtyFlags = -1;
    public ActionButtonsBinding(DataBindingComponent bindingComponent, View rootView) {
        // mapBindings collects the layout's 7 bound views into an array, and the private
        // constructor casts each slot by position.
        this(bindingComponent, rootView, ViewDataBinding.mapBindings(bindingComponent, rootView, 7, null, null));
    }

    private ActionButtonsBinding(DataBindingComponent bindingComponent, View rootView, Object[] bindings) {
        super(bindingComponent, rootView, 0,
                (Button) bindings[6],
                (ConstraintLayout) bindings[4],
                (ConstraintLayout) bindings[0],
                (Button) bindings[5],
                (TextView) bindings[3],
                (ConstraintLayout) bindings[1],
                (TextView) bindings[2]);
        ((Button) this.actionButton).setTag(null);
        ((ConstraintLayout) this.rootLayout).setTag(null);
        ((ConstraintLayout) this.contentLayout).setTag(null);
        ((Button) this.secondaryButton).setTag(null);
        this.titleText.setTag(null);
        ((ConstraintLayout) this.footerLayout).setTag(null);
        this.subtitleText.setTag(null);
        // Stores this binding on the root view under the dataBinding tag so it can be found from
        // the view again. invalidateAll then schedules the first full bind.
        rootView.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings still has work, including the 0x8 set by
            // invalidateAll.
            if(this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs. 0x8 alone matches the 0x9, 0xa and 0xc masks, so a full
            // rebind refreshes every group of views.
            this.dirtyFlags = 0x8;
        }
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field or LiveData is registered, so changes arrive only through
        // setVariable.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean setVariable = true;
        // Variable ids map as follows: 2 is the view model (bit 0x1), 1 is the scan result (bit
        // 0x2) and 6 is the theme (bit 0x4). Each cast throws ClassCastException if the value has
        // a different type.
        if(2 == variableId) {
            this.extraView = (QuizViewModel)value;
            synchronized(this) {
                this.dirtyFlags |= 0x1L;
            }
            this.notifyPropertyChanged(2);
            super.requestRebind();
        }
        else if(1 == variableId) {
            this.stateA = (ExpiredScanResult)value;
            synchronized(this) {
                this.dirtyFlags |= 0x2L;
            }
            this.notifyPropertyChanged(1);
            super.requestRebind();
        }
        else if(6 == variableId) {
            this.stateB = (ResultThemeStyle)value;
            synchronized(this) {
                this.dirtyFlags |= 0x4L;
            }
            this.notifyPropertyChanged(6);
            super.requestRebind();
        }
        else {
            // An unknown id is reported as not handled and leaves the stored inputs and flags
            // untouched.
            setVariable = false;
        }
        return setVariable;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear happen in one locked step. A setVariable that arrives during the
            // bind therefore sets fresh bits and requests another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int styleBackground = 0;
        QuizViewModel viewModel = (QuizViewModel) this.extraView;
        String itemIsComplete = null;
        int styleTextMuted = 0;
        String itemHasSync = null;
        String itemError = null;
        String itemDescription = null;
        ActionButtonsBinding.EnableClickListener viewModelTapEnableR = null;
        TextStyle styleTextDefault = null;
        TextStyle styleBackgroundLightCard = null;
        int styleBackgroundDark = 0;
        int styleTextInverse = 0;
        int styleButtonTint = 0;
        boolean itemHasError = false;
        ExpiredScanResult stateA = (ExpiredScanResult) this.stateA;
        boolean itemHasDescription = false;
        ResultThemeStyle stateB = (ResultThemeStyle) this.stateB;
        ActionButtonsBinding.DisableClickListener viewModelTapDisableR = null;

        // 0x9 means the view model changed or a full rebind is due. With a null view model both
        // listeners stay null, and null is what setClickListener receives below.
        if((dirtyFlags & 0x9L) != 0) {
            if(viewModel != null) {
                viewModelTapEnableR = this.saveClickListener;
                // The listener objects are created once and then reused. Only their viewModel
                // field is repointed, so the buttons keep the same listener instances across
                // rebinds.
                if(viewModelTapEnableR == null) {
                    viewModelTapEnableR = new EnableClickListener();
                    this.saveClickListener = viewModelTapEnableR;
                }
                viewModelTapEnableR.viewModel = viewModel;
                viewModelTapDisableR = this.cancelClickListener;
                if(viewModelTapDisableR == null) {
                    viewModelTapDisableR = new DisableClickListener();
                    this.cancelClickListener = viewModelTapDisableR;
                }
                viewModelTapDisableR.viewModel = viewModel;
            }
        }
        // 0xa means the scan result changed or a full rebind is due. With a null result all four
        // texts stay null and both flags passed to setVisible are false.
        if((dirtyFlags & 0xaL) != 0) {
            if(stateA != null) {
                // Subtitle text comes from text, and the footer is shown only when text is
                // non-null.
                itemIsComplete = stateA.text;
                itemDescription = stateA.title;
                // The local names do not match their use: rejectButtonText ends up on
                // secondaryButton and acceptButtonText on actionButton.
                itemHasSync = stateA.rejectButtonText;
                itemError = stateA.acceptButtonText;
            }
            // The title is visible only when it has text. For example, a result with title null
            // and text "x" gives false here and true for the footer.
            itemHasDescription = itemDescription != null;
            itemHasError = itemIsComplete != null;
        }
        // 0xc means the theme changed or a full rebind is due. Without a theme, both text styles
        // passed to applyTextStyle stay null.
        if((dirtyFlags & 0xcL) != 0) {
            if(stateB != null) {
                styleButtonTint = stateB.footerButtonBackgroundColor;
                styleTextDefault = stateB.createBodyStyle();
                // The root background uses the theme's background colour and the content area uses
                // its text background colour. Without a theme all colours are 0.
                styleTextMuted = stateB.getBackgroundColor();
                styleBackground = stateB.getBackgroundColor();
                styleBackgroundLightCard = stateB.createTitleTextStyle();
                styleBackgroundDark = stateB.getTextBackgroundColor();
                styleTextInverse = stateB.footerButtonTextColor;
            }
        }
        if((dirtyFlags & 0xcL) != 0) {
            // Background tint lists need API level 21 or higher. Below that the tint step is
            // skipped, but both buttons still get the footer button text colour.
            if(getBuildSdkInt() >= 21) {
                ((Button) this.actionButton).setBackgroundTintList(ColorStateList.valueOf(styleButtonTint));
                ((Button) this.secondaryButton).setBackgroundTintList(ColorStateList.valueOf(styleButtonTint));
            }
            ((Button) this.actionButton).setTextColor(styleTextInverse);
            ((ConstraintLayout) this.rootLayout).setBackground(new ColorDrawable(styleTextMuted));
            ((ConstraintLayout) this.contentLayout).setBackground(new ColorDrawable(styleBackgroundDark));
            ((Button) this.secondaryButton).setTextColor(styleTextInverse);
            DataBindingPropertiesKt.applyTextStyle(this.titleText, styleBackgroundLightCard);
            ((ConstraintLayout) this.footerLayout).setBackground(new ColorDrawable(styleBackground));
            DataBindingPropertiesKt.applyTextStyle(this.subtitleText, styleTextDefault);
        }
        if((dirtyFlags & 0x9L) != 0) {
            DataBindingPropertiesKt.setClickListener((Button) this.actionButton, viewModelTapEnableR);
            DataBindingPropertiesKt.setClickListener((Button) this.secondaryButton, viewModelTapDisableR);
        }
        if((dirtyFlags & 0xaL) != 0) {
            // actionButton shows the accept text and secondaryButton shows the reject text, both
            // taken from the scan result.
            TextViewBindingAdapter.setText((Button) this.actionButton, itemError);
            TextViewBindingAdapter.setText((Button) this.secondaryButton, itemHasSync);
            TextViewBindingAdapter.setText(this.titleText, itemDescription);
            DataBindingPropertiesKt.setVisible(this.titleText, itemHasDescription);
            DataBindingPropertiesKt.setVisible((ConstraintLayout) this.footerLayout, itemHasError);
            TextViewBindingAdapter.setText(this.subtitleText, itemIsComplete);
        }
    }

    /**
     * Handler for actionButton. Its viewModel is assigned in executeBindings, and a click before
     * that assignment throws from requireNonNull.
     */
    public static class EnableClickListener implements View.OnClickListener {
        public QuizViewModel viewModel;

        @Override
        public void onClick(View arg0) {
            QuizViewModel viewModel = this.viewModel;
            Objects.requireNonNull(viewModel);
            Intrinsics.checkNotNullParameter(arg0, "view");
            // syncEnabled is set before onNextClicked so the handler sees which button was pressed.
            viewModel.setSyncEnabled(true);
            viewModel.onNextClicked(arg0);
        }
    }

    /**
     * Handler for secondaryButton, wired in the same 0x9 block as the enable listener.
     */
    public static class DisableClickListener implements View.OnClickListener {
        public QuizViewModel viewModel;

        @Override
        public void onClick(View arg0) {
            QuizViewModel viewModel = this.viewModel;
            Objects.requireNonNull(viewModel);
            Intrinsics.checkNotNullParameter(arg0, "view");
            // Same path as the enable listener, but with syncEnabled false.
            viewModel.setSyncEnabled(false);
            viewModel.onNextClicked(arg0);
        }
    }
}
