/*
 * Binds a quiz results screen from three variables. A QuizViewModel supplies the header title, the
 * progress and the next-click handler; an ExtendedScanResult supplies counts, texts, a pass flag
 * and the results table; a ResultThemeStyle supplies colours and text styles. Each variable and
 * each of three observed LiveData values owns one bit in mDirtyFlags. executeBindings snapshots
 * the bits, derives only the values whose masks overlap them, and pushes those values into the
 * views inherited from OrderTableBinding. Within a pass it also adds temporary high bits, chosen
 * by the pass flag, that decide which theme colours and styles to fetch for the two count cards.
 */
package app.databinding;

import kotlin.jvm.internal.Intrinsics;
import androidx.databinding.adapters.TextViewBindingAdapter;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.renmetix.androidcore.engine.table.TableView;
import com.ortec.ess7.R;

import navigation.viewmodel.QuizViewModel;
import app.i18n.UiStringKey;
import app.scanner.result.ExtendedScanResult;
import app.scanner.result.ResultsViewModel;
import app.style.StyleAttribute;
import app.style.TextStyle;
import app.table.TableController;
import app.table.TableSection;
import app.survey.ui.ResultThemeStyle;
import app.ui.DataBindingPropertiesKt;

import java.util.List;

public class QuizResultsBinding extends OrderTableBinding {
    /**
     * Bit 8. Source of the header-title and progress LiveData, and target of the action-button
     * click.
     */
    public QuizViewModel tableModel;
    /**
     * Bit 16. Supplies texts, counts and the pass flag, and, through resultsModel, the table's
     * sections.
     */
    public ExtendedScanResult listModel;
    /**
     * Bit 32. Supplies every colour and text style used below.
     */
    public ResultThemeStyle contentModel;

    public static final SparseIntArray VIEWS_WITH_IDS;

    static {
        VIEWS_WITH_IDS = new SparseIntArray();
        // resultsLayout is located by its id and stored at index 15 of the 16-slot view array that
        // mapBindings fills.
        VIEWS_WITH_IDS.put(R.id.resultsLayout, 15);
    }

    /**
     * Created when a QuizViewModel is first bound, then reused; its viewModel is re-pointed on
     * each such bind.
     */
    public ClickListener listener;
    /**
     * Bits 1, 2 and 4 mean LiveData slots 0, 1 and 2 changed; bits 8, 16 and 32 mean the three
     * variables were set; bit 64 means full invalidation. Changed under synchronized(this) outside
     * the constructor.
     */
    public long mDirtyFlags;

    public QuizResultsBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 16, null, VIEWS_WITH_IDS));
    }

    /**
     * The 3 passed up matches the three LiveData observation slots used by
     * updateLiveDataRegistration.
     */
    private QuizResultsBinding(DataBindingComponent bindingComponent, View view, Object[] views) {
        super(bindingComponent, view, 3, (TableView) views[12], (Button) views[14], (ConstraintLayout) views[5], (TextView) views[7], (TextView) views[6], (ConstraintLayout) views[13], (ProgressBar) views[3], (TextView) views[2], (ConstraintLayout) views[0], (ConstraintLayout) views[15], (TextView) views[11], (ConstraintLayout) views[1], (TextView) views[4], (ConstraintLayout) views[8], (TextView) views[10], (TextView) views[9]);
        this.mDirtyFlags = -1L;
        table.setTag(null);
        actionButton.setTag(null);
        rootLayout.setTag(null);
        titleView.setTag(null);
        subtitleView.setTag(null);
        contentLayout.setTag(null);
        progressBar.setTag(null);
        statusView.setTag(null);
        footerLayout.setTag(null);
        priceView.setTag(null);
        totalLayout.setTag(null);
        totalView.setTag(null);
        summaryLayout.setTag(null);
        countView.setTag(null);
        wrongAnswersView.setTag(null);
        view.setTag(R.id.dataBinding, this);
        // Replaces the -1 with bit 64 and schedules the first bind.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean handled = true;
        // Variable ids 2, 1 and 6 map to the quiz model, the result and the theme; any other id
        // returns false.
        if (2 == variableId) {
            tableModel = (QuizViewModel) value;
            synchronized (this) {
                mDirtyFlags |= 8L;
            }
            notifyPropertyChanged(2);
            requestRebind();
        } else if (1 == variableId) {
            listModel = (ExtendedScanResult) value;
            synchronized (this) {
                mDirtyFlags |= 16L;
            }
            notifyPropertyChanged(1);
            requestRebind();
        } else if (6 == variableId) {
            contentModel = (ResultThemeStyle) value;
            synchronized (this) {
                mDirtyFlags |= 32L;
            }
            notifyPropertyChanged(6);
            requestRebind();
        } else {
            handled = false;
        }
        return handled;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Snapshot and clear under the lock, so bits set by callbacks during this pass start
        // another pass. The local copy then gains extra bits below that are never written back.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        QuizViewModel quizModel = tableModel;
        ExtendedScanResult quizResult = listModel;
        ResultThemeStyle theme = contentModel;
        ClickListener clickListener;
        String headerTitle;
        int progress;
        // 0x4d groups the quiz-model values: the header title (0x49: slot 0, model, all), the
        // progress (0x4c: slot 2, model, all) and the click listener (0x48: model, all).
        if ((0x4dL & dirtyFlags) != 0L) {
            if ((dirtyFlags & 0x49L) != 0L) {
                LiveData<String> headerTitleData;
                if (quizModel != null) {
                    headerTitleData = quizModel.getHeaderTitle();
                } else {
                    headerTitleData = null;
                }
                // Re-targets slot 0 at the current title LiveData, or drops it when the model is
                // null, so later title updates set bit 1.
                updateLiveDataRegistration(0, headerTitleData);
                if (headerTitleData != null) {
                    headerTitle = headerTitleData.getValue();
                } else {
                    headerTitle = null;
                }
            } else {
                headerTitle = null;
            }
            if ((dirtyFlags & 0x4cL) != 0L) {
                LiveData<Integer> progressData;
                if (quizModel != null) {
                    progressData = quizModel.getProgress();
                } else {
                    progressData = null;
                }
                updateLiveDataRegistration(2, progressData);
                // safeUnbox turns a missing LiveData or a null value into a progress of 0.
                progress = ViewDataBinding.safeUnbox(progressData != null ? progressData.getValue() : null);
            } else {
                progress = 0;
            }
            // A null model yields a null listener, which is what the action button then receives.
            if ((dirtyFlags & 0x48L) != 0L && quizModel != null) {
                clickListener = listener;
                if (clickListener == null) {
                    clickListener = new ClickListener();
                    listener = clickListener;
                }
                clickListener.viewModel = quizModel;
            } else {
                clickListener = null;
            }
        } else {
            headerTitle = null;
            progress = 0;
            clickListener = null;
        }
        String wrongCount;
        String wrongAnswersLabel;
        List sections;
        int passed;
        float wrongCardZ;
        String resultText;
        String resultsTitle;
        boolean titleVisible;
        boolean headerVisible;
        String correctCount;
        String correctAnswersLabel;
        float correctCardZ;
        String buttonText;
        // 0x72 groups the values that come from the result and the theme: texts (0x50), sections
        // (0x52) and pass-dependent card values (0x70).
        if ((dirtyFlags & 0x72L) != 0L) {
            if ((dirtyFlags & 0x50L) != 0L) {
                String titleText;
                String headerText;
                if (quizResult != null) {
                    buttonText = quizResult.getRestartButtonText();
                    wrongAnswersLabel = quizResult.context.getStrings().translate(UiStringKey.QUIZ_WRONG_ANSWERS);
                    // The status line shows a translated passed or failed string, chosen by the
                    // result's pass flag.
                    UiStringKey resultKey = quizResult.passed ? UiStringKey.QUIZ_PASSED : UiStringKey.QUIZ_FAILED;
                    resultText = quizResult.context.getStrings().translate(resultKey);
                    correctCount = String.valueOf(quizResult.correctCount);
                    correctAnswersLabel = quizResult.context.getStrings().translate(UiStringKey.QUIZ_CORRECT_ANSWERS);
                    // The summaryLayout card's number is the result's totalCount.
                    wrongCount = String.valueOf(quizResult.totalCount);
                    headerText = quizResult.text;
                    resultsTitle = quizResult.context.getStrings().translate(UiStringKey.QUIZ_RESULTS_TITLE);
                    titleText = quizResult.title;
                } else {
                    buttonText = null;
                    resultsTitle = null;
                    headerText = null;
                    titleText = null;
                    correctAnswersLabel = null;
                    wrongAnswersLabel = null;
                    resultText = null;
                    correctCount = null;
                    wrongCount = null;
                }
                // The raw text and title only control visibility: totalLayout shows when text is
                // non-null, and priceView shows when title is non-null. The views themselves
                // display the translated strings computed above.
                if (headerText != null) {
                    headerVisible = true;
                } else {
                    headerVisible = false;
                }
                if (titleText != null) {
                    titleVisible = true;
                } else {
                    titleVisible = false;
                }
            } else {
                buttonText = null;
                resultsTitle = null;
                headerVisible = false;
                correctAnswersLabel = null;
                wrongAnswersLabel = null;
                resultText = null;
                correctCount = null;
                wrongCount = null;
                titleVisible = false;
            }
            if ((dirtyFlags & 0x52L) != 0L) {
                TableController controller;
                if (quizResult != null) {
                    // The result's resultsModel holds the controller whose item LiveData feeds the
                    // table; the value is cast to ResultsViewModel.
                    controller = (ResultsViewModel) quizResult.resultsModel.getValue();
                } else {
                    controller = null;
                }
                LiveData<List<TableSection>> sectionsData;
                if (controller != null) {
                    sectionsData = controller.getItemsData();
                } else {
                    sectionsData = null;
                }
                // Slot 1 follows the current controller's item list, so a new result switches
                // which list is observed, and list updates set bit 2.
                updateLiveDataRegistration(1, sectionsData);
                if (sectionsData != null) {
                    sections = sectionsData.getValue();
                } else {
                    sections = null;
                }
            } else {
                sections = null;
            }
            // 0x70 includes the theme bit, so the pass flag is re-read when only the theme changes
            // and the cards can be restyled for the same pass state.
            long passedFlags = dirtyFlags & 0x70L;
            if (passedFlags != 0L) {
                boolean isPassed;
                if (quizResult != null) {
                    isPassed = quizResult.passed;
                    passed = 1;
                } else {
                    passed = 1;
                    isPassed = false;
                }
                // passed ends as 1 only for a non-null result whose passed is true; a null result
                // is styled as failed (0).
                if (!isPassed) {
                    passed = 0;
                }
                // Mark which of the pass/fail dependent bindings have to be evaluated
                if (passedFlags != 0L) {
                    if (passed != 0) {
                        // These high bits exist only in this local copy. Either set makes the
                        // theme block below fetch the highlight colour, the surface colour and all
                        // four card text styles. Only the passed set includes 0x400, for the
                        // success colour, and only the failed set includes 0x2000000, for the
                        // error colour.
                        dirtyFlags = dirtyFlags | 0x100L | 0x400L | 0x1000L | 0x4000L | 0x10000L | 0x40000L | 0x100000L | 0x4000000L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x80L | 0x200L | 0x800L | 0x2000L | 0x8000L | 0x20000L | 0x80000L | 0x2000000L;
                    }
                }
                if ((dirtyFlags & 0x50L) != 0L) {
                    long flagsWithCard;
                    long cardFlag;
                    if (passed != 0) {
                        flagsWithCard = dirtyFlags | 0x400000L;
                        cardFlag = 16777216L;
                    } else {
                        flagsWithCard = dirtyFlags | 0x200000L;
                        cardFlag = 8388608L;
                    }
                    dirtyFlags = flagsWithCard | cardFlag;
                }
                if ((dirtyFlags & 0x50L) != 0L) {
                    // Z lifts the highlighted card above the other one: a pass gives the
                    // rootLayout card 1 and the summaryLayout card 0, and a fail gives the
                    // reverse.
                    correctCardZ = passed != 0 ? 1.0F : 0.0F;
                    wrongCardZ = passed != 0 ? 0.0F : 1.0F;
                } else {
                    wrongCardZ = 0.0F;
                    correctCardZ = 0.0F;
                }
            } else {
                passed = 0;
                wrongCardZ = 0.0F;
                correctCardZ = 0.0F;
            }
        } else {
            buttonText = null;
            passed = 0;
            sections = null;
            resultsTitle = null;
            correctCount = null;
            resultText = null;
            headerVisible = false;
            wrongCardZ = 0.0F;
            titleVisible = false;
            correctCardZ = 0.0F;
            correctAnswersLabel = null;
            wrongAnswersLabel = null;
            wrongCount = null;
        }
        long themeFlags = dirtyFlags & 0x60L;
        int progressColor;
        int headerColor;
        int backgroundColor;
        int buttonColor;
        TextStyle progressTitleStyle;
        int buttonTextColor;
        TextStyle headerTitleStyle;
        TextStyle titleStyle;
        int surfaceColor;
        // Theme values are read only when the theme bit or the full-invalidation bit is set.
        if (themeFlags != 0L) {
            if (theme != null) {
                StyleAttribute progressTitleFont = StyleAttribute.PROGRESSBAR_TITLE_FONT;
                StyleAttribute headerTextColor = StyleAttribute.HEADER_BACKGROUND_TEXT_COLOR;
                progressTitleStyle = theme.createTextStyle(progressTitleFont, headerTextColor);
                headerColor = theme.headerBackgroundColor;
                backgroundColor = theme.getBackgroundColor();
                headerTitleStyle = theme.createTextStyle(StyleAttribute.HEADER_BACKGROUND_TITLE_FONT, headerTextColor);
                buttonColor = theme.footerButtonBackgroundColor;
                surfaceColor = theme.getTextBackgroundColor();
                titleStyle = theme.createTitleTextStyle();
                buttonTextColor = theme.footerButtonTextColor;
            } else {
                buttonTextColor = 0;
                progressTitleStyle = null;
                buttonColor = 0;
                backgroundColor = 0;
                headerColor = 0;
                surfaceColor = 0;
                titleStyle = null;
                headerTitleStyle = null;
            }
            if (progressTitleStyle != null) {
                // The progress bar is tinted with the text colour of the progress title style, so
                // the bar and its label match.
                progressColor = progressTitleStyle.color;
            } else {
                progressColor = 0;
            }
        } else {
            headerColor = 0;
            headerTitleStyle = null;
            progressColor = 0;
            progressTitleStyle = null;
            buttonTextColor = 0;
            backgroundColor = 0;
            titleStyle = null;
            buttonColor = 0;
            surfaceColor = 0;
        }
        int successColor;
        int failureColor;
        TextStyle resultStyle;
        TextStyle highlightCountStyle;
        TextStyle selectedResultStyle;
        int highlightColor;
        TextStyle countStyle;
        // 0x61fff80 is the union of every pass-dependent bit set above, so this block runs
        // whenever the card styles are being rebuilt.
        if ((dirtyFlags & 0x61fff80L) != 0L) {
            // Only the passed set carries 0x400, so a failed result leaves the success colour at
            // 0; the error colour below is likewise read only when the result failed.
            successColor = (dirtyFlags & 0x400L) != 0L && theme != null ? theme.getSuccessColor() : 0;
            if ((dirtyFlags & 0x21000L) != 0L && theme != null) {
                resultStyle = theme.createTextStyle(StyleAttribute.RESULT_TITLE_FONT, StyleAttribute.RESULT_TEXT_COLOR);
            } else {
                resultStyle = null;
            }
            if ((dirtyFlags & 0x84000L) != 0L && theme != null) {
                countStyle = theme.resultCountFont;
            } else {
                countStyle = null;
            }
            failureColor = (dirtyFlags & 0x2000000L) != 0L && theme != null ? theme.getErrorColor() : 0;
            if ((dirtyFlags & 0x10080L) != 0L && theme != null) {
                highlightColor = theme.selectedAnswerBackgroundColor;
            } else {
                highlightColor = 0;
            }
            if ((dirtyFlags & 0x102000L) != 0L && theme != null) {
                highlightCountStyle = theme.selectedResultCountFont;
            } else {
                highlightCountStyle = null;
            }
            if ((dirtyFlags & 0x4008300L) != 0L && theme != null) {
                // Re-read here because, when only the result changed, the theme block above left
                // surfaceColor at 0, yet the cards still need it.
                surfaceColor = theme.getTextBackgroundColor();
            }
            if ((dirtyFlags & 0x40800L) != 0L && theme != null) {
                selectedResultStyle = theme.createTextStyle(StyleAttribute.SELECTED_RESULT_FONT, StyleAttribute.SELECTED_RESULT_TEXT_COLOR);
            } else {
                selectedResultStyle = null;
            }
        } else {
            selectedResultStyle = null;
            countStyle = null;
            failureColor = 0;
            resultStyle = null;
            successColor = 0;
            highlightColor = 0;
            highlightCountStyle = null;
        }
        long cardFlags = dirtyFlags & 0x70L;
        int wrongCardBorderColor;
        TextStyle wrongLabelStyle;
        int wrongCardColor;
        TextStyle correctLabelStyle;
        TextStyle wrongCountStyle;
        int correctCardBorderColor;
        TextStyle correctCountStyle;
        int correctCardColor;
        // If passed, the rootLayout card (correct count) gets successColor with a highlightColor
        // border, highlightCountStyle and selectedResultStyle. The summaryLayout card then gets
        // surfaceColor for fill and border, with countStyle and resultStyle. If failed, the roles
        // swap, and the summaryLayout card is filled with the error colour.
        if (cardFlags != 0L) {
            wrongCardBorderColor = passed != 0 ? surfaceColor : highlightColor;
            wrongLabelStyle = passed != 0 ? resultStyle : selectedResultStyle;
            wrongCardColor = passed != 0 ? surfaceColor : failureColor;
            correctLabelStyle = passed != 0 ? selectedResultStyle : resultStyle;
            correctCardColor = passed == 0 ? surfaceColor : successColor;
            wrongCountStyle = passed != 0 ? countStyle : highlightCountStyle;
            correctCardBorderColor = passed == 0 ? surfaceColor : highlightColor;
            correctCountStyle = passed == 0 ? countStyle : highlightCountStyle;
        } else {
            correctCardColor = 0;
            correctCountStyle = null;
            correctCardBorderColor = 0;
            correctLabelStyle = null;
            wrongCardColor = 0;
            wrongCardBorderColor = 0;
            wrongCountStyle = null;
            wrongLabelStyle = null;
        }
        // Theme-only view updates; each background gets a new ColorDrawable on every theme rebind.
        if (themeFlags != 0L) {
            table.setBackground(new ColorDrawable(backgroundColor));
            actionButton.setTextColor(buttonTextColor);
            contentLayout.setBackground(new ColorDrawable(surfaceColor));
            DataBindingPropertiesKt.tintProgress(progressBar, progressColor);
            DataBindingPropertiesKt.applyTextStyle(statusView, progressTitleStyle);
            footerLayout.setBackground(new ColorDrawable(backgroundColor));
            DataBindingPropertiesKt.applyTextStyle(priceView, titleStyle);
            totalLayout.setBackground(new ColorDrawable(headerColor));
            DataBindingPropertiesKt.applyTextStyle(totalView, headerTitleStyle);
            // Background tint lists need API 21; older builds keep the button's existing tint.
            if (ViewDataBinding.getBuildSdkInt() >= 21) {
                actionButton.setBackgroundTintList(ColorStateList.valueOf(buttonColor));
            }
        }
        if ((dirtyFlags & 0x52L) != 0L) {
            // Runs when the result changes or its section LiveData emits; sections is null when
            // there is no result or controller.
            table.setSections(sections);
        }
        if ((0x48L & dirtyFlags) != 0L) {
            DataBindingPropertiesKt.setClickListener(actionButton, clickListener);
        }
        if ((dirtyFlags & 0x50L) != 0L) {
            TextViewBindingAdapter.setText(actionButton, buttonText);
            ViewGroup correctCard = rootLayout;
            // Kotlin's null check throws a NullPointerException naming "view" if this card field
            // is null.
            Intrinsics.checkNotNullParameter(correctCard, "view");
            correctCard.setZ(correctCardZ);
            TextViewBindingAdapter.setText(titleView, correctCount);
            TextViewBindingAdapter.setText(subtitleView, correctAnswersLabel);
            TextViewBindingAdapter.setText(priceView, resultsTitle);
            DataBindingPropertiesKt.setVisible(priceView, titleVisible);
            DataBindingPropertiesKt.setVisible(totalLayout, headerVisible);
            TextViewBindingAdapter.setText(totalView, resultText);
            ViewGroup wrongCard = summaryLayout;
            Intrinsics.checkNotNullParameter(wrongCard, "view");
            wrongCard.setZ(wrongCardZ);
            TextViewBindingAdapter.setText(countView, wrongCount);
            TextViewBindingAdapter.setText(wrongAnswersView, wrongAnswersLabel);
        }
        if (cardFlags != 0L) {
            // Card fills, borders and text styles are reapplied whenever the result or the theme
            // changes, using the role-swapped values above.
            DataBindingPropertiesKt.setRoundedBackground(rootLayout, correctCardColor, 4, correctCardBorderColor, 16.0F);
            DataBindingPropertiesKt.applyTextStyle(titleView, correctCountStyle);
            DataBindingPropertiesKt.applyTextStyle(subtitleView, correctLabelStyle);
            DataBindingPropertiesKt.setRoundedBackground(summaryLayout, wrongCardColor, 4, wrongCardBorderColor, 16.0F);
            DataBindingPropertiesKt.applyTextStyle(countView, wrongCountStyle);
            DataBindingPropertiesKt.applyTextStyle(wrongAnswersView, wrongLabelStyle);
        }
        if ((0x4cL & dirtyFlags) != 0L) {
            // Progress is pushed only when its LiveData, the quiz model or a full invalidation is
            // dirty.
            progressBar.setProgress(progress);
        }
        if ((0x49L & dirtyFlags) != 0L) {
            // statusView shows the quiz model's header title, styled by the theme's progress title
            // style.
            TextViewBindingAdapter.setText(statusView, headerTitle);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean handled = false;
        // Slots map to bits as follows: 0 (header title) to 1, 1 (sections) to 2, and 2 (progress)
        // to 4. Only fieldId 0 marks the binding dirty; other ids and unknown slots return false.
        if (localFieldId == 0) {
            LiveData liveData = (LiveData) object;
            boolean changed = handled;
            if (fieldId == 0) {
                changed = handled;
                synchronized (this) {
                    mDirtyFlags |= 1L;
                    changed = true;
                }
            }
            return changed;
        } else if (localFieldId == 1) {
            LiveData liveData = (LiveData) object;
            boolean changed = handled;
            if (fieldId == 0) {
                changed = handled;
                synchronized (this) {
                    mDirtyFlags |= 2L;
                    changed = true;
                }
            }
            return changed;
        } else if (localFieldId != 2) {
            return false;
        } else {
            LiveData liveData = (LiveData) object;
            boolean changed = false;
            if (fieldId == 0) {
                changed = false;
                synchronized (this) {
                    mDirtyFlags |= 4L;
                    changed = true;
                }
            }
            return changed;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any bit, including the initial 64, means a bind is outstanding.
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 64 lies in every top-level mask, so a full pass rebinds every view even though
            // any other pending bits are overwritten.
            mDirtyFlags = 64L;
        }
        requestRebind();
    }

    /**
     * Forwards each action-button click to onNextClicked of the model set in the latest bind.
     */
    public static class ClickListener implements View.OnClickListener {
        public QuizViewModel viewModel;

        @Override
        public void onClick(View view) {
            this.viewModel.onNextClicked(view);
        }
    }
}
