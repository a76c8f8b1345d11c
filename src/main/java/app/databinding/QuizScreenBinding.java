/*
 * Binds a quiz screen to three variables. A QuizViewModel supplies the header title, the progress
 * and the next action; a QuizScreenViewModel supplies the current question state, the confirm
 * label and the text; a ResultThemeStyle supplies colors and fonts. setVariable and the LiveData
 * callbacks in onFieldChange set bits in dirtyFlags under the object lock. executeBindings
 * snapshots and clears them, re-reads and re-registers only the LiveData whose inputs changed, and
 * applies the results view by view. During the pass it adds 0x100 or 0x200 to its local copy to
 * choose the disabled or enabled footer button tint.
 */
package app.databinding;

import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import androidx.databinding.adapters.TextViewBindingAdapter;
import com.renmetix.androidcore.engine.table.TableView;
import com.ortec.ess7.R;
import app.i18n.UiStringKey;
import app.scanner.result.QuizScreenViewModel;
import app.scanner.result.QuizState;
import app.style.StyleAttribute;
import app.style.TextStyle;
import app.survey.ui.ResultThemeStyle;
import app.table.TableSection;
import app.ui.DataBindingPropertiesKt;
import navigation.viewmodel.QuizViewModel;

import java.util.List;

public class QuizScreenBinding extends AbstractContentBinding {
    /**
     * Any of the three variables may be null; missing values become null text and styles, colors
     * and progress of 0, and a disabled footer button.
     */
    public QuizViewModel mQuizViewModel;
    public QuizScreenViewModel mQuizScreenViewModel;
    public ResultThemeStyle mResultThemeStyle;

    /**
     * Created on the first pass that has a view model and reused afterwards; each later such pass
     * only repoints its viewModel.
     */
    public ClickListener clickHandler;
    /**
     * Bits: 0x1 sections, 0x2 header title, 0x4 selected answer, 0x8 progress, 0x10 QuizViewModel
     * set, 0x20 QuizScreenViewModel set, 0x40 theme set, 0x80 full refresh. 0x80 is in every mask
     * except 0x300, whose bits are set during the pass itself.
     */
    public long dirtyFlags = -1L;

    public QuizScreenBinding(DataBindingComponent bindingComponent, View view) {
        // Maps the layout's eight views into slots 0 to 7, which the private constructor casts to
        // their view types.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 8, null, null));
    }

    private QuizScreenBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The 4 is the number of observed LiveData slots, ids 0 to 3 in onFieldChange.
        super(bindingComponent, view, 4, (TableView) bindings[5], (Button) bindings[7],
                (ConstraintLayout) bindings[6], (ProgressBar) bindings[3], (TextView) bindings[2],
                (ConstraintLayout) bindings[0], (ConstraintLayout) bindings[1], (TextView) bindings[4]);

        ((View) primaryView).setTag(null);
        ((View) footerView).setTag(null);
        contentLayout.setTag(null);
        ((View) secondaryView).setTag(null);
        titleText.setTag(null);
        ((View) toolbar).setTag(null);
        ((View) imageView).setTag(null);
        subtitleText.setTag(null);

        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 128 is 0x80, so the next pass refreshes every view.
            dirtyFlags = 128;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Ids 2, 1 and 6 select the QuizViewModel, the QuizScreenViewModel and the theme, and mark
        // 0x10, 0x20 and 0x40 in turn; any other id returns false.
        if (2 == variableId) {
            mQuizViewModel = (QuizViewModel) variable;
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            notifyPropertyChanged(2);
            requestRebind();
        } else if (1 == variableId) {
            mQuizScreenViewModel = (QuizScreenViewModel) variable;
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            notifyPropertyChanged(1);
            requestRebind();
        } else if (6 == variableId) {
            mResultThemeStyle = (ResultThemeStyle) variable;
            synchronized (this) {
                dirtyFlags |= 0x40L;
            }
            notifyPropertyChanged(6);
            requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids: 0 is the sections, 1 the header title, 2 the selected answer id (handled by
        // onFieldChangeState) and 3 the progress; each matches an updateLiveDataRegistration slot
        // below.
        switch (localFieldId) {
            case 1: {
                return onFieldChangeQuizViewModelHeaderTitleData((LiveData<String>) object, fieldId);
            }
            case 0: {
                return onFieldChangeQuizViewModelSectionsData((LiveData<List<TableSection>>) object, fieldId);
            }
            case 3: {
                return onFieldChangeQuizViewModelProgressData((LiveData<Integer>) object, fieldId);
            }
            case 2: {
                return onFieldChangeState((LiveData<Integer>) object, fieldId);
            }
        }
        return false;
    }
    private boolean onFieldChangeQuizViewModelHeaderTitleData(LiveData<String> QuizViewModelHeaderTitleData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onFieldChangeQuizViewModelSectionsData(LiveData<List<TableSection>> QuizViewModelSectionsData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onFieldChangeState(LiveData<Integer> State, int fieldId) {
        // Bit 0x4 drives the footer button's enabled state and its tint.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onFieldChangeQuizViewModelProgressData(LiveData<Integer> QuizViewModelProgressData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so changes that arrive during
            // binding mark bits for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        QuizViewModel quizViewModel = (QuizViewModel) mQuizViewModel;
        QuizScreenViewModel quizScreenViewModel = (QuizScreenViewModel) mQuizScreenViewModel;
        ResultThemeStyle resultThemeStyle = (ResultThemeStyle) mResultThemeStyle;
        ClickListener clickListener;
        int quizViewModelProgressDataGetValueInt;
        String quizViewModelHeaderTitle;

        // Example: a progress update alone gives 0x8. 0x8 & 0x92 is 0, so the title is skipped;
        // 0x8 & 0x98 re-reads the progress; 0x8 & 0x90 is 0, so the listener is left alone. Only
        // setProgress runs later.
        if ((dirtyFlags & 0x9aL) != 0) {
            if ((dirtyFlags & 0x92L) != 0) {
                LiveData<String> quizViewModelHeaderTitleData;
                if (quizViewModel != null) {
                    // read quizViewModel.headerTitle
                    quizViewModelHeaderTitleData = quizViewModel.getHeaderTitle();
                } else {
                    quizViewModelHeaderTitleData = null;
                }
                updateLiveDataRegistration(1, quizViewModelHeaderTitleData);
                if (quizViewModelHeaderTitleData != null) {
                    quizViewModelHeaderTitle = quizViewModelHeaderTitleData.getValue();
                } else {
                    quizViewModelHeaderTitle = null;
                }
            } else {
                quizViewModelHeaderTitle = null;
            }
            if ((dirtyFlags & 0x98L) != 0) {
                LiveData<Integer> quizViewModelProgressData;
                if (quizViewModel != null) {
                    // read quizViewModel.progress
                    quizViewModelProgressData = quizViewModel.getProgress();
                } else {
                    quizViewModelProgressData = null;
                }
                updateLiveDataRegistration(3, quizViewModelProgressData);
                // A missing LiveData or a null value becomes progress 0.
                quizViewModelProgressDataGetValueInt = ViewDataBinding.safeUnbox(
                        quizViewModelProgressData != null ? quizViewModelProgressData.getValue() : null);
            } else {
                quizViewModelProgressDataGetValueInt = 0;
            }
            // With no QuizViewModel the listener is null, and null is what setClickListener
            // receives for the footer button.
            if ((dirtyFlags & 0x90L) != 0 && quizViewModel != null) {
                clickListener = clickHandler;
                if (clickListener == null) {
                    clickListener = new ClickListener();
                    clickHandler = clickListener;
                }
                // Repointing the cached listener keeps one listener object across view model
                // changes.
                clickListener.viewModel = quizViewModel;
            } else {
                clickListener = null;
            }
        } else {
            quizViewModelProgressDataGetValueInt = 0;
            quizViewModelHeaderTitle = null;
            clickListener = null;
        }

        String stateConfirmButtonString;
        List<TableSection> stateSectionsGetValue;
        boolean stateSelectedIndexNotNull;
        String confirmText;
        boolean confirmTextNotNull;
        // Runs when the sections, the selected answer, the screen view model, the theme or a full
        // refresh is marked; the theme is included because the tint colors depend on it.
        if ((dirtyFlags & 0xe5L) != 0) {
            if ((dirtyFlags & 0xa0L) != 0) {
                if (quizScreenViewModel != null) {
                    stateConfirmButtonString = quizScreenViewModel.context.getStrings().translate(UiStringKey.QUIZ_CONFIRM_BUTTON);
                    // read quizScreenViewModel.text
                    confirmText = quizScreenViewModel.text;
                } else {
                    stateConfirmButtonString = null;
                    confirmText = null;
                }
                confirmTextNotNull = confirmText != null;
            } else {
                confirmTextNotNull = false;
                stateConfirmButtonString = null;
                confirmText = null;
            }
            QuizState state;
            // The question state is taken from questionModel's current value each time this block
            // runs; questionModel is not one of the registered slots, so its own changes set no
            // bit.
            if (quizScreenViewModel != null) {
                // read quizScreenViewModel.questionModel
                state = (QuizState) quizScreenViewModel.questionModel.getValue();
            } else {
                state = null;
            }
            if ((dirtyFlags & 0xa1L) != 0) {
                LiveData<List<TableSection>> stateSectionsData;
                if (state != null) {
                    // read quizScreenViewModel.questionModel.itemsData
                    stateSectionsData = state.getItemsData();
                } else {
                    stateSectionsData = null;
                }
                // Slot 0 is re-pointed at the current state's sections LiveData, so a new
                // question's sections are observed and the old ones are dropped.
                updateLiveDataRegistration(0, stateSectionsData);
                if (stateSectionsData != null) {
                    stateSectionsGetValue = stateSectionsData.getValue();
                } else {
                    stateSectionsGetValue = null;
                }
            } else {
                stateSectionsGetValue = null;
            }
            // 0xe4 covers the selected answer, the screen view model, the theme and a full
            // refresh, because the tint depends on both the selection and the theme colors.
            long selectedIndexDirtyFlags = dirtyFlags & 0xe4L;
            if (selectedIndexDirtyFlags != 0) {
                LiveData<Integer> stateSelectedIndex;
                if (state != null) {
                    // read quizScreenViewModel.questionModel.selectedAnswerId
                    stateSelectedIndex = state.selectedAnswerId;
                } else {
                    stateSelectedIndex = null;
                }
                updateLiveDataRegistration(2, stateSelectedIndex);
                // Only whether the selected id is null matters; any value, including 0, counts as
                // selected.
                stateSelectedIndexNotNull = (stateSelectedIndex != null ? stateSelectedIndex.getValue() : null) != null;
                if (selectedIndexDirtyFlags != 0) {
                    // 0x200 selects the enabled button color, 0x100 the disabled one
                    if (stateSelectedIndexNotNull) {
                        dirtyFlags |= 0x200L;
                    } else {
                        dirtyFlags |= 0x100L;
                    }
                }
            } else {
                stateSelectedIndexNotNull = false;
            }
        } else {
            stateConfirmButtonString = null;
            stateSelectedIndexNotNull = false;
            confirmText = null;
            confirmTextNotNull = false;
            stateSectionsGetValue = null;
        }

        long themeDirtyFlags = dirtyFlags & 0xc0L;
        int appResultThemeStyleHeaderBackgroundColor;
        int appResultThemeStyleProgressColor;
        int appResultThemeStyleBackgroundColor;
        int appResultThemeStyleFooterBackgroundColor;
        TextStyle appResultThemeStyleBodyFont;
        TextStyle appResultThemeStyleProgressbarTitleFont;
        int appResultThemeStyleFooterButtonTextColor;
        if (themeDirtyFlags != 0) {
            if (resultThemeStyle != null) {
                // This font's color field also becomes the progress bar color below; with no theme
                // that color is 0.
                appResultThemeStyleProgressbarTitleFont = resultThemeStyle.createTextStyle(
                        StyleAttribute.PROGRESSBAR_TITLE_FONT, StyleAttribute.HEADER_BACKGROUND_TEXT_COLOR);
                appResultThemeStyleBodyFont = resultThemeStyle.createBodyStyle();
                // The footer layout and the page background both take the same getBackgroundColor
                // value.
                appResultThemeStyleFooterBackgroundColor = resultThemeStyle.getBackgroundColor();
                appResultThemeStyleHeaderBackgroundColor = resultThemeStyle.headerBackgroundColor;
                appResultThemeStyleBackgroundColor = resultThemeStyle.getBackgroundColor();
                appResultThemeStyleFooterButtonTextColor = resultThemeStyle.footerButtonTextColor;
            } else {
                appResultThemeStyleHeaderBackgroundColor = 0;
                appResultThemeStyleFooterButtonTextColor = 0;
                appResultThemeStyleProgressbarTitleFont = null;
                appResultThemeStyleBodyFont = null;
                appResultThemeStyleFooterBackgroundColor = 0;
                appResultThemeStyleBackgroundColor = 0;
            }
            if (appResultThemeStyleProgressbarTitleFont != null) {
                appResultThemeStyleProgressColor = appResultThemeStyleProgressbarTitleFont.color;
            } else {
                appResultThemeStyleProgressColor = 0;
            }
        } else {
            appResultThemeStyleHeaderBackgroundColor = 0;
            appResultThemeStyleProgressColor = 0;
            appResultThemeStyleProgressbarTitleFont = null;
            appResultThemeStyleBodyFont = null;
            appResultThemeStyleBackgroundColor = 0;
            appResultThemeStyleFooterButtonTextColor = 0;
            appResultThemeStyleFooterBackgroundColor = 0;
        }

        int appResultThemeStyleDisabledColor;
        int appResultThemeStyleFooterButtonBackgroundColor;
        if ((dirtyFlags & 0x300L) != 0) {
            // Only the color that matches the bit set above is read; the other one stays 0.
            if ((dirtyFlags & 0x100L) != 0 && resultThemeStyle != null) {
                // read resultThemeStyle.disabledColor
                appResultThemeStyleDisabledColor = resultThemeStyle.disabledColor;
            } else {
                appResultThemeStyleDisabledColor = 0;
            }
            appResultThemeStyleFooterButtonBackgroundColor = (dirtyFlags & 0x200L) != 0 && resultThemeStyle != null
                    ? resultThemeStyle.footerButtonBackgroundColor : 0;
        } else {
            appResultThemeStyleFooterButtonBackgroundColor = 0;
            appResultThemeStyleDisabledColor = 0;
        }
        long selectedIndexDirtyFlags = dirtyFlags & 0xe4L;
        // Example: with an answer selected, 0x200 is set and the tint is
        // footerButtonBackgroundColor; after the selection is cleared, 0x100 is set and the tint
        // is disabledColor.
        int footerButtonTintColor = selectedIndexDirtyFlags != 0
                ? !stateSelectedIndexNotNull ? appResultThemeStyleDisabledColor : appResultThemeStyleFooterButtonBackgroundColor
                : 0;

        // A theme change recolors the backgrounds, the footer text and the progress bar, and
        // restyles the title and subtitle fonts.
        if (themeDirtyFlags != 0) {
            ((TableView) primaryView).setBackground(new ColorDrawable(appResultThemeStyleBackgroundColor));
            ((Button) footerView).setTextColor(appResultThemeStyleFooterButtonTextColor);
            contentLayout.setBackground(new ColorDrawable(appResultThemeStyleFooterBackgroundColor));
            DataBindingPropertiesKt.setProgressColor((ProgressBar) secondaryView, appResultThemeStyleProgressColor);
            DataBindingPropertiesKt.setTextStyle(titleText, appResultThemeStyleProgressbarTitleFont);
            ((ConstraintLayout) toolbar).setBackground(new ColorDrawable(appResultThemeStyleBackgroundColor));
            ((ConstraintLayout) imageView).setBackground(new ColorDrawable(appResultThemeStyleHeaderBackgroundColor));
            DataBindingPropertiesKt.setTextStyle(subtitleText, appResultThemeStyleBodyFont);
        }
        if ((dirtyFlags & 0xa1L) != 0) {
            ((TableView) primaryView).setSections(stateSectionsGetValue);
        }
        // setBackgroundTintList exists only from API level 21, so on older devices the tint is not
        // applied.
        if (selectedIndexDirtyFlags != 0 && ViewDataBinding.getBuildSdkInt() >= 21) {
            ((Button) footerView).setBackgroundTintList(ColorStateList.valueOf(footerButtonTintColor));
        }
        if ((dirtyFlags & 0xa0L) != 0) {
            // The footer label is the translated confirm string; imageView's visibility follows
            // whether the confirm text is non-null, and that text goes to subtitleText.
            TextViewBindingAdapter.setText((Button) footerView, stateConfirmButtonString);
            DataBindingPropertiesKt.setVisible((ConstraintLayout) imageView, confirmTextNotNull);
            TextViewBindingAdapter.setText(subtitleText, confirmText);
        }
        // The button is enabled only while an answer is selected.
        if ((dirtyFlags & 0xa4L) != 0) {
            ((Button) footerView).setEnabled(stateSelectedIndexNotNull);
        }
        if ((dirtyFlags & 0x90L) != 0) {
            DataBindingPropertiesKt.setClickListener((Button) footerView, clickListener);
        }
        if ((dirtyFlags & 0x98L) != 0) {
            ((ProgressBar) secondaryView).setProgress(quizViewModelProgressDataGetValueInt);
        }
        if ((dirtyFlags & 0x92L) != 0) {
            TextViewBindingAdapter.setText(titleText, quizViewModelHeaderTitle);
        }
    }

    /**
     * Forwards footer button clicks to the QuizViewModel assigned by the last binding pass that
     * had one.
     */
    public static class ClickListener implements View.OnClickListener {
        public QuizViewModel viewModel;

        @Override
        public void onClick(View view) {
            viewModel.onNextClicked(view);
        }
    }
}
