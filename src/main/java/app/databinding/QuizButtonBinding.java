/*
 * Binds a quiz button cell, a title, icon and primary button inside a constraint layout, to two
 * variables: a QuizCell presenter kept in extraObject and a CloseHeader theme kept in tagObject.
 * setVariable stores a variable, sets its dirty bit and requests a rebind. executeBindings takes
 * and clears the bits, then recomputes and applies only the view groups whose bits are set.
 * Presenter work covers the button text, visibility and the icon click listener. Theme work covers
 * colors, padding, the icon and the text style. The primary button's click callback is installed
 * only on a full rebind.
 */
package app.databinding;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.i18n.UiStringKey;
import app.style.DimensionKey;
import app.style.IconType;
import app.style.SpacingLevel;
import app.style.TextStyle;
import app.survey.ui.CloseHeader;
import app.survey.ui.QuizCell;
import app.ui.DataBindingPropertiesKt;

import com.ortec.ess7.R;

public class QuizButtonBinding extends ViewBindingBase implements com.ortec.ess7.generated.callback.OnClickListener.Listener {
    /**
     * Click callback with id 1. It forwards to _internalCallbackOnClick, so clicks on the primary
     * button reach whatever presenter is current at click time without the listener being
     * reinstalled.
     */
    public final View.OnClickListener callback0;
    public long dirtyFlags;
    /**
     * Created on the first presenter rebind and then reused, with only its presenter swapped.
     */
    public QuizClickListener listener;

    public static class QuizClickListener implements View.OnClickListener {
        public QuizCell presenter;

        @Override
        public void onClick(View view) {
            // Relies on presenter being set; the binding hands this listener out only after
            // assigning a non-null cell to it.
            this.presenter.onClick(view);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int i, View view) {
        // Reads the presenter at click time; a click with no cell bound does nothing.
        QuizCell quizCell = (QuizCell) this.extraObject;
        boolean z = quizCell != null;
        if (z) {
            quizCell.onClick(view);
        }
    }

    public QuizButtonBinding(DataBindingComponent component, View view) {
        // Four slots with no includes or extra ids: 0 the container, 1 the title, 2 the primary
        // button, 3 the icon.
        this(component, view, ViewDataBinding.mapBindings(component, view, 4, null, null));
    }

    // The views are mapped once and handed over to this constructor.
    private QuizButtonBinding(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, 0, (Button) bindings[2], (ImageView) bindings[3], (ConstraintLayout) bindings[0], (TextView) bindings[1], 3);
        this.dirtyFlags = -1L;
        ((Button) this.primaryButton).setTag(null);
        ((ImageView) this.iconView).setTag(null);
        ((ConstraintLayout) this.container).setTag(null);
        this.titleText.setTag(null);
        view.setTag(R.id.dataBinding, this);
        // The id 1 given here comes back as the first argument of _internalCallbackOnClick.
        this.callback0 = new com.ortec.ess7.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override 
    public void invalidateAll() {
        synchronized(this) {
            // Replaces any pending bits with the full-rebind bit, which every mask in
            // executeBindings (7, 6, 5, 4) includes.
            this.dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override 
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override 
    public boolean setVariable(int i, Object obj) {
        // Id 1 stores the presenter and id 6 the theme; any other id returns false.
        if (1 == i) {
            this.extraObject = (QuizCell) obj;
            synchronized(this) {
                this.dirtyFlags |= 1;
            }
            notifyPropertyChanged(1);
            requestRebind();
        } else if (6 == i) {
            this.tagObject = (CloseHeader) obj;
            synchronized(this) {
                this.dirtyFlags |= 2;
            }
            notifyPropertyChanged(6);
            requestRebind();
        } else {
            return false;
        }
        return true;
    }

    @Override
    public boolean onFieldChange(int i, Object obj, int i2) {
        // No observable fields are registered (field count 0), so there is never a change to
        // handle.
        return false;
    }

    // Dirty bits: 1 = presenter, 2 = theme, 4 = full rebind.
    @Override 
    public void executeBindings() {
        long dirty;
        synchronized (this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        QuizCell quizCell = (QuizCell) this.extraObject;
        CloseHeader closeHeader = (CloseHeader) this.tagObject;
        // Worked case: setVariable(1, cell) leaves dirty 1. Then 1&5 runs the presenter block, 1&6
        // skips styling and 1&4 leaves the click callback alone. The initial dirty 4 passes every
        // mask.
        long changed = 7 & dirty;
        String buttonText;
        TextStyle textStyle;
        float paddingBottom;
        float paddingLeft;
        float paddingTop;
        IconType icon;
        String title;
        boolean capitalized;
        boolean allCaps;
        boolean titleVisible;
        int textColor;
        int backgroundColor;
        boolean imageVisible;
        float paddingRight;
        QuizClickListener clickListener;
        if (changed != 0) {
            if (quizCell != null) {
                title = quizCell.getTitle2();
            } else {
                title = null;
            }
            if (closeHeader != null) {
                // With no theme, both case flags fall back to false.
                capitalized = closeHeader.isLowerCaseTitle();
                allCaps = closeHeader.isUpperCaseTitle();
            } else {
                capitalized = false;
                allCaps = false;
            }
            // A null presenter takes the else branch, which passes false visibility for the icon
            // and title, a null icon listener and null button text.
            if ((dirty & 5) != 0 && quizCell != null) {
                titleVisible = quizCell.hasTitle();
                imageVisible = quizCell.getStyleSpec().isShowImage();
                clickListener = this.listener;
                if (clickListener == null) {
                    clickListener = new QuizClickListener();
                    this.listener = clickListener;
                }
                // Reassigned on each rebind so the reused listener always targets the newest cell.
                clickListener.presenter = quizCell;
                buttonText = quizCell.getContext().getStrings().translate(UiStringKey.QUIZ_SHOW_BUTTON);
            } else {
                buttonText = null;
                clickListener = null;
                titleVisible = false;
                imageVisible = false;
            }
            if ((dirty & 6) != 0) {
                SpacingLevel spacing;
                if (closeHeader != null) {
                    icon = closeHeader.closeIcon;
                    spacing = closeHeader.getSpacing();
                    textColor = closeHeader.getTextColor();
                    backgroundColor = closeHeader.getBackgroundColor();
                    textStyle = closeHeader.createTitleTextStyle();
                } else {
                    textStyle = null;
                    spacing = null;
                    icon = null;
                    textColor = 0;
                    backgroundColor = 0;
                }
                // Missing spacing gives zero padding on all four sides.
                if (spacing != null) {
                    paddingBottom = spacing.getPadding(DimensionKey.CELL_PADDING_BOTTOM);
                    paddingLeft = spacing.getPadding(DimensionKey.CELL_PADDING_LEFT);
                    paddingTop = spacing.getPadding(DimensionKey.CELL_PADDING_TOP);
                    paddingRight = spacing.getPadding(DimensionKey.CELL_PADDING_RIGHT);
                } else {
                    paddingTop = 0.0f;
                    paddingBottom = 0.0f;
                    paddingRight = 0.0f;
                    paddingLeft = 0.0f;
                }
            } else {
                // Placeholders only; every use of these values sits under the same mask 6, so they
                // are never applied.
                paddingTop = 0.0f;
                textStyle = null;
                icon = null;
                paddingBottom = 0.0f;
                paddingRight = 0.0f;
                backgroundColor = 0;
                paddingLeft = 0.0f;
                textColor = 0;
            }
        } else {
            // Nothing dirty: every apply block below is skipped when changed is 0, so these
            // defaults are never used.
            buttonText = null;
            paddingTop = 0.0f;
            clickListener = null;
            textStyle = null;
            imageVisible = false;
            icon = null;
            paddingBottom = 0.0f;
            paddingRight = 0.0f;
            backgroundColor = 0;
            paddingLeft = 0.0f;
            textColor = 0;
            titleVisible = false;
            allCaps = false;
            capitalized = false;
            title = null;
        }
        if ((6 & dirty) != 0) {
            // Background tint lists exist only from API 21, so older platforms skip the tint.
            if (ViewDataBinding.getBuildSdkInt() >= 21) {
                ((Button) this.primaryButton).setBackgroundTintList(ColorStateList.valueOf(backgroundColor));
            }
            ((Button) this.primaryButton).setTextColor(textColor);
            // The icon receives the theme background color as its last argument.
            DataBindingPropertiesKt.loadIcon((ImageView) this.iconView, icon, null, backgroundColor);
            DataBindingPropertiesKt.setPadding((ConstraintLayout) this.container, paddingLeft, paddingTop, paddingRight, paddingBottom);
            DataBindingPropertiesKt.applyTextStyle(this.titleText, textStyle);
        }
        if ((4 & dirty) != 0) {
            // Installed only on a full rebind because the callback itself looks up the presenter
            // when clicked.
            DataBindingPropertiesKt.setClickListener((Button) this.primaryButton, this.callback0);
        }
        if ((5 & dirty) != 0) {
            TextViewBindingAdapter.setText((Button) this.primaryButton, buttonText);
            DataBindingPropertiesKt.setClickListener((ImageView) this.iconView, clickListener);
            DataBindingPropertiesKt.setVisible((ImageView) this.iconView, imageVisible);
            DataBindingPropertiesKt.setVisible(this.titleText, titleVisible);
        }
        if (changed != 0) {
            // Title text and case are applied on any change, since the text comes from the
            // presenter and the case flags from the theme.
            DataBindingPropertiesKt.setTextWithCase(this.titleText, title, allCaps, capitalized);
        }
    }
}
