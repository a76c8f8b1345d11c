/*
 * Binds one selectable language row of a table, made of a CheckedTextView, two TextViews, a
 * divider and a clickable background, all fed by a LanguageCheckBoxItem. Four observables of the
 * item (secondaryText, actions, visible and enabled) are registered in slots 0 to 3, and each
 * change sets its own dirty bit so executeBindings updates only the views that depend on it.
 * Setting the item sets 0x10 and invalidating sets 0x20, and either one refreshes every view. A
 * single LanguageClickListener is kept and retargeted at the current item, and a click passes the
 * row and the clicked view to the row's TableController.
 */
package app.databinding;

import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.ortec.ess7.R;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.style.CardStyle;
import app.style.TextStyle;
import app.table.TableController;
import app.table.TableItemError;
import app.table.TableRow;
import app.ui.table.LanguageCheckBoxItem;
import kotlin.text.StringsKt;
import app.ui.DataBindingPropertiesKt;

import java.util.Locale;

public class LanguageOptionBinding extends MultiViewBinding   {

    public final ConstraintLayout mboundView0;
    public final View divider;
    /**
     * Created on the first bind that has a non-null item and reused afterwards; its item field is
     * overwritten on every such bind.
     */
    public LanguageOptionBinding.LanguageClickListener mLanguageOptionViewClickHandler;

    /**
     * Bits: 0x1 secondaryText, 0x2 actions, 0x4 visible, 0x8 enabled, 0x10 item set, 0x20 full
     * invalidation; the initial -1 is replaced by 0x20 in the constructor.
     */
    public long mDirtyFlags = -1;
    public LanguageOptionBinding(DataBindingComponent bindingComponent, View root) {
        // No id map is passed; the constructor reads the root from slot 0, the divider from slot 1
        // and the three text views from slots 2 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, null));
    }


    private LanguageOptionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the observable slot count, one for each registration made in executeBindings.
        super(bindingComponent, root, 4

        , (CheckedTextView) bindings[2]
        , (TextView) bindings[3]
        , (TextView) bindings[4]
        );
        ((CheckedTextView) this.firstView).setTag(null);
        ((TextView) this.secondView).setTag(null);
        ((TextView) this.thirdView).setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.divider = (View) bindings[1];
        this.divider.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    /**
     * @return True if the binding has any pending updates.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * Invalidates all binding expressions.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSubtitle((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeViewModelError((ObservableField<TableItemError>) object, fieldId);
            case 2 :
                return onChangeViewModelEnabled((ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeViewModelChecked((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Each of the four handlers reacts only to fieldId 0 and sets the bit that matches its slot;
     * returning true asks ViewDataBinding for a rebind.
     */
    private boolean onChangeViewModelSubtitle(ObservableField<String> ViewModelSubtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelError(ObservableField<TableItemError> ViewModelError, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEnabled(ObservableBoolean ViewModelEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelChecked(ObservableBoolean ViewModelChecked, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 1 is the binding variable id of the view model
        if (1 == variableId) {
            // The value is cast without a check, so an argument for id 1 that is not a
            // LanguageCheckBoxItem throws ClassCastException; other ids return false and change
            // nothing.
            this.viewModel = (LanguageCheckBoxItem) variable;
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            notifyPropertyChanged(1);
            requestRebind();
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Bits 0x40 to 0x200 set later on this local copy only record branch choices and are
            // dropped after this pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LanguageCheckBoxItem ViewModel = (LanguageCheckBoxItem) viewModel;
        String languageName = null;
        TextStyle viewModelControllerGetStyleMetaStyle = null;
        int viewModelControllerGetStyleThemeColor = 0;
        TextStyle viewModelControllerGetStyleTitleTextStyle = null;
        int dividerVisibility = 0;
        boolean ViewModelEnabledGet = false;
        boolean ViewModelCheckedGet = false;
        String viewModelSubtitleGet = null;
        int viewModelControllerGetStyleTextBackgroundColor = 0;
        LanguageClickListener clickListener = null;
        float ViewModelEnabledGetViewModelEnabledGetFloat10f035f = 0.0f;
        // Nothing is read unless at least one of the six pending bits is set; each block below
        // tests a mask made of its own observable's bit plus 0x10 and 0x20.
        if ((dirtyFlags & 0x3fL) != 0) {
            if ((dirtyFlags & 0x31L) != 0) {
                ObservableField<String> ViewModelSubtitle = null;
                if (ViewModel != null) {
                    ViewModelSubtitle = ViewModel.secondaryText;
                }
                // Registering, even with null, replaces whatever slot 0 observed for an earlier
                // item, so only the current item's secondaryText triggers rebinds.
                updateRegistration(0, ViewModelSubtitle);
                if (ViewModelSubtitle != null) {
                    viewModelSubtitleGet = ViewModelSubtitle.get();
                }
            }
            // The listener, the controller style and the language name depend only on the item
            // itself, so their mask is 0x30; with a null item the listener stays null and the
            // style values stay null or 0.
            if ((dirtyFlags & 0x30L) != 0) {
                TableController viewModelController = null;
                if (ViewModel != null) {
                    clickListener = mLanguageOptionViewClickHandler;
                    if (clickListener == null) {
                        clickListener = new LanguageClickListener();
                        mLanguageOptionViewClickHandler = clickListener;
                    }
                    clickListener.item = ViewModel;
                    viewModelController = ViewModel.table;
                    // The display name is given in the device's default locale and then has its
                    // first letter upper-cased; for tag de under a French default locale, allemand
                    // becomes Allemand.
                    String displayName = Locale.forLanguageTag(ViewModel.option.tag).getDisplayName();
                    languageName = StringsKt.capitalize(displayName);
                }
                CardStyle viewModelControllerGetStyle = null;
                if (viewModelController != null) {
                    viewModelControllerGetStyle = viewModelController.getStyle();
                }
                if (viewModelControllerGetStyle != null) {
                    viewModelControllerGetStyleMetaStyle = viewModelControllerGetStyle.createMetaStyle();
                    viewModelControllerGetStyleThemeColor = viewModelControllerGetStyle.getThemeColor();
                    viewModelControllerGetStyleTextBackgroundColor = viewModelControllerGetStyle.getTextBackgroundColor();
                    viewModelControllerGetStyleTitleTextStyle = viewModelControllerGetStyle.createTitleTextStyle();
                }
            }
            if ((dirtyFlags & 0x32L) != 0) {
                ObservableField<TableItemError> ViewModelError = null;
                if (ViewModel != null) {
                    ViewModelError = ViewModel.actions;
                }
                updateRegistration(1, ViewModelError);
                // The divider is shown only while the actions observable holds a non-null value; a
                // null observable or a null value hides it.
                boolean hasError = (ViewModelError != null ? ViewModelError.get() : null) != null;
                if ((dirtyFlags & 0x32L) != 0) {
                    dirtyFlags |= hasError ? 0x200L : 0x100L;
                }
                dividerVisibility = hasError ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x34L) != 0) {
                ObservableBoolean ViewModelEnabled = null;
                // Slot 2 follows the row's visible: enabled is a check row's live checked state.
                if (ViewModel != null) {
                    ViewModelEnabled = ViewModel.visible;
                }
                updateRegistration(2, ViewModelEnabled);
                if (ViewModelEnabled != null) {
                    ViewModelEnabledGet = ViewModelEnabled.get();
                }
                if ((dirtyFlags & 0x34L) != 0) {
                    dirtyFlags |= ViewModelEnabledGet ? 0x80L : 0x40L;
                }
                // Disabled options are drawn faded.
                ViewModelEnabledGetViewModelEnabledGetFloat10f035f = ViewModelEnabledGet ? 1.0f : 0.35f;
            }
            if ((dirtyFlags & 0x38L) != 0) {
                ObservableBoolean ViewModelChecked = null;
                if (ViewModel != null) {
                    // The enabled observable, registered in slot 3, supplies the check mark state
                    // that is applied under mask 0x38.
                    ViewModelChecked = ViewModel.enabled;
                }
                updateRegistration(3, ViewModelChecked);
                if (ViewModelChecked != null) {
                    ViewModelCheckedGet = ViewModelChecked.get();
                }
            }
        }
        // Both the check view and the secondary text take their enabled state from the visible
        // observable; setAlpha needs API 11, so older devices skip only the alpha.
        if ((dirtyFlags & 0x34L) != 0) {
            if (getBuildSdkInt() >= 11) {
                    ((CheckedTextView) this.firstView).setAlpha(ViewModelEnabledGetViewModelEnabledGetFloat10f035f);
            }
            ((CheckedTextView) this.firstView).setEnabled(ViewModelEnabledGet);
            ((TextView) this.secondView).setEnabled(ViewModelEnabledGet);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            // setCheckMarkTintList exists only from API 21, so earlier versions keep the default
            // check mark color.
            if (getBuildSdkInt() >= 21) {
                    ((CheckedTextView) this.firstView).setCheckMarkTintList(ColorStateList.valueOf(viewModelControllerGetStyleThemeColor));
            }
            DataBindingPropertiesKt.applyTextStyle((TextView) this.secondView, viewModelControllerGetStyleTitleTextStyle);
            TextViewBindingAdapter.setText((TextView) this.thirdView, languageName);
            DataBindingPropertiesKt.applyTextStyle((TextView) this.thirdView, viewModelControllerGetStyleMetaStyle);
            // A new ColorDrawable is built on every item change or full rebind from the style's
            // text background color; a null style gives color 0.
            this.mboundView0.setBackground(new ColorDrawable(viewModelControllerGetStyleTextBackgroundColor));
                // With a null item, clickListener is still null here and setClickListener receives
                // null.
                DataBindingPropertiesKt.setClickListener(this.mboundView0, clickListener);
        }
        if ((dirtyFlags & 0x38L) != 0) {
                ((CheckedTextView) this.firstView).setChecked(ViewModelCheckedGet);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            // secondaryText is written under 0x31, so it also refreshes when the item changes, not
            // only when its own observable fires.
            TextViewBindingAdapter.setText((TextView) this.secondView, viewModelSubtitleGet);
        }
        if ((dirtyFlags & 0x32L) != 0) {
                this.divider.setVisibility(dividerVisibility);
        }
    }
    public static class LanguageClickListener implements View.OnClickListener{
        public LanguageCheckBoxItem item;

        @Override
        public void onClick(View view) {
                // Treats the item as a TableRow and hands it, with the clicked view, to that row's
                // TableController; executeBindings assigns the item before it attaches this
                // listener.
                TableRow row = this.item;
                TableController.bindItem$default(row.table, row, view, false, 4, null);
        }

    }

}
