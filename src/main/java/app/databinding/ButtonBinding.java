/*
 * Binds a QuizAnswerItem to a Button inside a ConstraintLayout root. setVariable stores the item
 * and requests a rebind. executeBindings then sets the text, typeface, size and click handler from
 * the item, and picks colors and icon from the item's answer style according to its
 * selectedObservable, which it watches in observer slot 0. mDirtyFlags is shared under the
 * object's lock: bit 1 means the selection changed, bit 2 a new item, bit 4 a full invalidation.
 */
package app.databinding;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;

import app.style.IconType;
import app.style.TextStyle;
import app.table.TableController;
import app.table.TableRow;
import app.ui.DataBindingPropertiesKt;
import app.ui.table.QuizAnswerItem;
import app.survey.ui.ResultThemeStyle;

import com.ortec.ess7.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

public class ButtonBinding extends BaseDataBinding {
    public QuizAnswerItem model;
    /**
     * One handler is reused across rebinds; executeBindings points it at the current item instead
     * of allocating a new listener.
     */
    public ClickHandler mClickHandlerOnClickAndroidViewViewOnClickListener;
    public long mDirtyFlags;
    public final Button mboundView1;

    /**
     * Forwards a click on the button to the bound row's TableController.bindItem$default, together
     * with the clicked view.
     */
    public static class ClickHandler implements View.OnClickListener {
        public QuizAnswerItem item;

        @Override // android.view.View.OnClickListener
        public void onClick(View view) {
            TableRow row = this.item;
            Objects.requireNonNull(row);
            Intrinsics.checkNotNullParameter(view, "view");
            TableController.bindItem$default(row.table, row, view, false, 4, null);
        }
    }

    public ButtonBinding(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 2, null, null));
    }

    private ButtonBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 1, 4);
        this.mDirtyFlags = -1L;
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.mboundView1 = (Button) bindings[1];
        this.mboundView1.setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int i, Object obj) {
        // Only variable id 1, the item, is handled; returning false for any other id tells the
        // caller that this binding has no such variable.
        if (1 != i) {
            return false;
        }
        this.model = (QuizAnswerItem) obj;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(1);
        requestRebind();
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        long j;
        ResultThemeStyle resultThemeStyle;
        ClickHandler clickHandler;
        String str;
        int i2;
        TextStyle textStyle;
        // The flags are copied and cleared in one locked step, so a change flagged while binding
        // runs triggers another pass instead of being lost.
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        QuizAnswerItem buttonItem = (QuizAnswerItem) this.model;
        long j2 = j & 7;
        if (j2 != 0) {
            // Text, click handler and text style depend only on the item itself, so they are
            // computed for bits 2 and 4 but not for a bare selection change (bit 1).
            if ((j & 6) != 0) {
                if (buttonItem != null) {
                    resultThemeStyle = buttonItem.answer;
                    clickHandler = this.mClickHandlerOnClickAndroidViewViewOnClickListener;
                    if (clickHandler == null) {
                        clickHandler = new ClickHandler();
                        this.mClickHandlerOnClickAndroidViewViewOnClickListener = clickHandler;
                    }
                    clickHandler.item = buttonItem;
                    str = buttonItem.answerText;
                } else {
                    clickHandler = null;
                    str = null;
                    resultThemeStyle = null;
                }
                textStyle = resultThemeStyle != null ? resultThemeStyle.createBodyStyle() : null;
            } else {
                clickHandler = null;
                str = null;
                resultThemeStyle = null;
                textStyle = null;
            }
            androidx.databinding.ObservableBoolean selectedField = buttonItem != null ? buttonItem.selectedObservable : null;
            // Registering on every pass moves the slot 0 listener to the current item's
            // selectedObservable.
            updateRegistration(0, selectedField);
            boolean z = selectedField != null ? selectedField.get() : false;
            i2 = z ? 1 : 0;
            if (j2 != 0) {
                // Per-pass bits 16, 64 and 256 choose the selected background, text color and
                // icon; bits 8, 32 and 128 choose the unselected ones.
                if (z) {
                    j = j | 16 | 64 | 256;
                } else {
                    j = j | 8 | 32 | 128;
                }
            }
        } else {
            clickHandler = null;
            str = null;
            i2 = 0;
            resultThemeStyle = null;
            textStyle = null;
        }
        // Both state variants are read only for the flags chosen above.
        int i;
        int i3;
        int i4;
        int i5;
        if ((j & 120) != 0) {
            if (buttonItem != null) {
                // When only bit 1 was dirty, the branch above left resultThemeStyle null, so the
                // answer style is read again here.
                resultThemeStyle = buttonItem.answer;
            }
            i = ((j & 16) == 0 || resultThemeStyle == null) ? 0 : resultThemeStyle.selectedAnswerBackgroundColor;
            i3 = ((j & 32) == 0 || resultThemeStyle == null) ? 0 : resultThemeStyle.alternativeTextColor;
            i4 = ((j & 64) == 0 || resultThemeStyle == null) ? 0 : resultThemeStyle.selectedAlternativeTextColor;
            i5 = ((j & 8) == 0 || resultThemeStyle == null) ? 0 : resultThemeStyle.answerBackgroundColor;
        } else {
            i = 0;
            i3 = 0;
            i4 = 0;
            i5 = 0;
        }
        IconType iconType = ((j & 256) == 0 || buttonItem == null) ? null : buttonItem.selectedIcon;
        IconType iconType2 = ((j & 128) == 0 || buttonItem == null) ? null : buttonItem.deselectedIcon;
        // Merges each pair into one value. A selected item gives background
        // selectedAnswerBackgroundColor, text selectedAlternativeTextColor and icon selectedIcon;
        // an unselected one gives answerBackgroundColor, alternativeTextColor and deselectedIcon.
        // A null style gives color 0.
        if (j2 != 0) {
            if (i2 != 0) {
                i5 = i;
            }
            if (i2 == 0) {
                i4 = i3;
            }
            if (i2 == 0) {
                iconType = iconType2;
            }
        } else {
            i5 = 0;
            iconType = null;
            i4 = 0;
        }
        if (j2 != 0) {
            // setBackgroundTintList exists only from API 21, so older devices keep their tint;
            // ColorStateList.valueOf applies the single color to every state.
            if (ViewDataBinding.getBuildSdkInt() >= 21) {
                this.mboundView1.setBackgroundTintList(ColorStateList.valueOf(i5));
            }
            this.mboundView1.setTextColor(i4);
            DataBindingPropertiesKt.setIcon(this.mboundView1, iconType, null, i4);
        }
        // These depend only on the item, so toggling the selection leaves the text and listener
        // untouched; a null textStyle keeps the button's current size and typeface.
        if ((j & 6) != 0) {
            DataBindingPropertiesKt.setClickListener(this.mboundView1, clickHandler);
            TextViewBindingAdapter.setText(this.mboundView1, str);
            Button button = this.mboundView1;
            Intrinsics.checkNotNullParameter(button, "button");
            if (textStyle != null) {
                button.setTextSize(textStyle.size);
                button.setTypeface(textStyle.font);
            }
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 is part of both masks 6 and 7, so a full invalidation redoes the item part and
            // the selection part.
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int i, Object obj, int i2) {
        // Only slot 0, the selectedObservable, is watched, and only a whole-object change (field
        // id 0) counts; returning true lets the base class schedule the rebind for bit 1.
        if (i != 0) {
            return false;
        }
        androidx.databinding.ObservableBoolean selectedField = (androidx.databinding.ObservableBoolean) obj;
        if (i2 != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }
}
