/*
 * Binds a card from a ValidScanResult, showing its header, its body and a button label read from
 * its JSON data. The card is styled from a ResultThemeStyle and the button click goes to a
 * QuizViewModel. Each of the three variables sets its own dirty bit through setVariable (0x1 quiz
 * model, 0x2 scan result, 0x4 style), and invalidateAll sets 0x8. executeBindings reads and clears
 * the bits and refreshes three independent groups: styling under mask 0xc, texts and visibility
 * under 0xa, and the click listener under 0x9. No observable fields are registered, so changes
 * inside the bound objects reach the views only when a variable is set again or the binding is
 * invalidated.
 */
package app.databinding;

import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import navigation.viewmodel.QuizViewModel;
import app.scanner.result.ScanResult;
import app.scanner.result.ValidScanResult;
import app.style.TextStyle;
import app.survey.ui.ResultThemeStyle;
import app.ui.DataBindingPropertiesKt;
import json.RawJsonKt;

import com.ortec.ess7.R;

public class ButtonCardBinding extends ItemContentBinding {
    /**
     * Variable 2, the QuizViewModel whose onNextClicked receives button clicks.
     */
    public QuizViewModel avatarImage;
    /**
     * Variable 1, the scan result providing title, text and button label.
     */
    public ValidScanResult footerView;
    /**
     * Variable 6, the source of colors and fonts.
     */
    public ResultThemeStyle pendingTarget;
    public ClickHandler clickHandler;

    public long dirtyFlags;

    private static Object[] bindings(DataBindingComponent bindingComponent, View rootView) {
        // Six slots: index 5 is the button, 4 the container, 0 the content view, 3 and 2 the two
        // text views and 1 the header container.
        return ViewDataBinding.mapBindings(bindingComponent, rootView, 6, null, null);
    }

    public ButtonCardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View rootView) {
        this(bindingComponent, rootView, bindings(bindingComponent, rootView));
    }

    private ButtonCardBinding(DataBindingComponent bindingComponent, View rootView, Object[] bindings) {
        // Zero local fields, matching an onFieldChange that always returns false.
        super(bindingComponent, rootView, 0, (Button) bindings[5]
                , (ConstraintLayout) bindings[4], (ConstraintLayout) bindings[0]
                , (TextView) bindings[3], (ConstraintLayout) bindings[1]
                , (TextView) bindings[2]);
        ((Button) actionButton).setTag(null);
        containerLayout.setTag(null);
        ((ConstraintLayout) contentView).setTag(null);
        titleText.setTag(null);
        ((ConstraintLayout) titleIcon).setTag(null);
        subtitleText.setTag(null);
        rootView.setTag(R.id.dataBinding, this);
        dirtyFlags = -1L;
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Each accepted id stores its object, marks its own bit and schedules a rebind; unknown
        // ids return false.
        if (2 == variableId) {
            this.avatarImage = (QuizViewModel) variable;
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(2);
            requestRebind();
        }
        else if (1 == variableId) {
            this.footerView = (ValidScanResult) variable;
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(1);
            requestRebind();
        }
        else if (6 == variableId) {
            this.pendingTarget = (ResultThemeStyle) variable;
            synchronized (this) {
                dirtyFlags |= 0x4L;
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
        // Snapshot and clear under the lock so updates made during the pass wait for the next one.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        QuizViewModel quizModel = (QuizViewModel) this.avatarImage;
        ScanResult footerView = (ValidScanResult) this.footerView;
        ResultThemeStyle pendingTarget = (ResultThemeStyle) this.pendingTarget;
        boolean quizModelChanged = (dirtyFlags & 0x9L) != 0L;
        TextStyle headerStyle = null;
        ClickHandler clickHandler;
        // The handler is reused across binds; with a null quiz model the button gets a null
        // handler.
        if (quizModelChanged && quizModel != null) {
            clickHandler = this.clickHandler;
            if (clickHandler == null) {
                clickHandler = new ClickHandler();
                this.clickHandler = clickHandler;
            }
            clickHandler.presenter = quizModel;
        } else {
            clickHandler = null;
        }
        long footerFlags = dirtyFlags & 0xaL;
        int footerButtonBackgroundColor = 0;
        boolean hasBody;
        String buttonText;
        String header;
        String body;
        boolean hasHeader;
        if (footerFlags != 0L) {
            hasBody = true;
            if (footerView != null) {
                // The button label comes from the "button" key of the result's JSON data, read as
                // a String.
                buttonText = RawJsonKt.getJsonValue(footerView.data, "button", true).asType(String.class, true);
                header = footerView.title;
                body = footerView.text;
            } else {
                body = null;
                buttonText = null;
                header = null;
            }
            // A null title hides the header container, and a null text hides the body view.
            hasHeader = header != null;
            if (body == null) {
                hasBody = false;
            }
        } else {
            body = null;
            buttonText = null;
            header = null;
            hasBody = false;
            hasHeader = false;
        }
        long styleFlags = dirtyFlags & 0xcL;
        int cardBackgroundColor;
        int headerBackgroundColor;
        TextStyle bodyStyle;
        int footerButtonTextColor;
        int backgroundColor;
        // Without a style object every color falls back to 0 (transparent) and the body style to
        // null.
        if (styleFlags != 0L && pendingTarget != null) {
            footerButtonBackgroundColor = pendingTarget.footerButtonBackgroundColor;
            headerStyle = pendingTarget.getHeaderBodyFont();
            cardBackgroundColor = pendingTarget.getTextBackgroundColor();
            headerBackgroundColor = pendingTarget.headerBackgroundColor;
            bodyStyle = pendingTarget.createBodyStyle();
            backgroundColor = pendingTarget.getBackgroundColor();
            footerButtonTextColor = pendingTarget.footerButtonTextColor;
        } else {
            bodyStyle = null;
            cardBackgroundColor = 0;
            headerBackgroundColor = 0;
            backgroundColor = 0;
            footerButtonTextColor = 0;
        }
        if (styleFlags != 0L) {
            // setBackgroundTintList needs API 21, so older devices keep the default background.
            if (ViewDataBinding.getBuildSdkInt() >= 21) {
                ((Button) this.actionButton).setBackgroundTintList(ColorStateList.valueOf(footerButtonBackgroundColor));
            }
            ((Button) this.actionButton).setTextColor(footerButtonTextColor);
            this.containerLayout.setBackground(new ColorDrawable(cardBackgroundColor));
            ((ConstraintLayout) this.contentView).setBackground(new ColorDrawable(backgroundColor));
            // titleText receives the body text and body style, while subtitleText receives the
            // header text and header font.
            DataBindingPropertiesKt.applyTextStyle(this.titleText, bodyStyle);
            ((ConstraintLayout) this.titleIcon).setBackground(new ColorDrawable(headerBackgroundColor));
            DataBindingPropertiesKt.applyTextStyle(this.subtitleText, headerStyle);
        }
        if (footerFlags != 0L) {
            TextViewBindingAdapter.setText((Button) this.actionButton, buttonText);
            TextViewBindingAdapter.setText(this.titleText, body);
            DataBindingPropertiesKt.setVisible(this.titleText, hasBody);
            DataBindingPropertiesKt.setVisible((ConstraintLayout) this.titleIcon, hasHeader);
            TextViewBindingAdapter.setText(this.subtitleText, header);
        }
        // Only a changed quiz model or a full invalidation rewires the click listener.
        if (quizModelChanged) {
            DataBindingPropertiesKt.setOnClick((Button) this.actionButton, clickHandler);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit still awaits executeBindings.
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 alone satisfies all three masks, so every group is refreshed.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change is ever reported.
        return false;
    }

    public static class ClickHandler implements View.OnClickListener {
        public QuizViewModel presenter;

        @Override
        public void onClick(View view) {
            // presenter is set before the handler is attached, so clicks go to the quiz model from
            // the last bind.
            presenter.onNextClicked(view);
        }
    }
}
