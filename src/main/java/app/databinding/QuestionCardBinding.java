/*
 * Binds a QuestionData row to a card showing the question text, the chosen answer, a correct or
 * wrong result icon and an expandable explanation. setVariable stores the question and marks it
 * dirty. The question's isExpanded LiveData is observed as local field 0, and its changes arrive
 * through onFieldChange. executeBindings reads the question's JSON data for the correct answer,
 * the answer list and the explanation, then picks the success or error color and icon. It shows or
 * hides the explanation by the expanded flag, and a shared click listener on the explanation title
 * and text hands the row to its TableController.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.ortec.ess7.R;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.ui.DataBindingPropertiesKt;
import app.style.CardStyle;
import app.table.TableController;
import app.table.TableRow;
import app.style.IconType;
import app.style.StyleAttribute;
import app.style.TextStyle;
import app.ui.table.QuestionData;
import app.scanner.result.ScanResult;
import json.RawJsonKt;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public class QuestionCardBinding extends DetailBaseBinding {

    public ClickListener clickListener;

    /**
     * Dirty bits: 1 means the isExpanded LiveData changed, 2 a new question, 4 a full invalidate.
     * executeBindings also ORs in higher bits during one pass to pick branches: 0x100 and 0x1000
     * for correct, 0x80 and 0x800 for wrong, 0x40 for expanded and 0x20 for collapsed.
     */
    public long mDirtyFlags = -1L;

    public final CardView mboundView1;

    public QuestionCardBinding(DataBindingComponent componentBinding, View view) {
        // mapBindings gathers the layout's 9 tagged views; index 0 is the root ConstraintLayout
        // and 1 the card, and the rest go to the base class fields.
        this(componentBinding, view, ViewDataBinding.mapBindings(componentBinding, view, 9, null, null));
    }

    private QuestionCardBinding(DataBindingComponent componentBinding, View view, Object[] bindings) {
        // localFieldCount is 1: the single observed field is the isExpanded LiveData registered in
        // executeBindings.
        super(componentBinding, view, 1, (TextView) bindings[4], (ImageView) bindings[8], (TextView) bindings[7],
                (TextView) bindings[6], (ImageView) bindings[3], (View) bindings[5], (TextView) bindings[2]);
        this.answerView.setTag(null);
        this.expandIcon.setTag(null);
        ((TextView) this.explanationTitleView).setTag(null);
        ((TextView) this.explanationView).setTag(null);
        ((ImageView) this.resultIcon).setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.mboundView1 = (CardView) bindings[1];
        this.mboundView1.setTag(null);
        ((View) this.separatorView).setTag(null);
        ((TextView) this.questionView).setTag(null);
        view.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean result = true;
        // Only variable id 1 is accepted; it marks bit 2, so the question-dependent views rebind
        // as well as the expand state.
        if (1 == variableId) {
            this.question = (QuestionData) value;
            synchronized (this) {
                mDirtyFlags |= 2L;
            }
            notifyPropertyChanged(1);
            requestRebind();
        } else {
            result = false;
        }

        return result;
    }

    @Override
    public void executeBindings() {
        long dirty;
        synchronized (this) {
            dirty = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        QuestionData model = (QuestionData) this.question;
        ClickListener listener;
        String string_question;
        int separatorColor;
        TextStyle explanationTitleStyle;
        int textBackgroundColor;
        CardStyle style;
        int isCorrect;
        String string_explanation;
        boolean hasExplanation;
        int expandedFlag;
        boolean boolean_expanded;
        int rotation;
        IconType question_Icon;
        TextStyle bodyStyle;
        String string_answer;
        TextStyle resultTitleStyle;

        // Any of bits 1, 2 or 4 enters this block. Bits 2 and 4 (mask 6) also recompute the
        // question-dependent values, while bit 1 alone refreshes only the expanded state.
        if ((dirty & 7L) != 0L) {
            long modelDirty = dirty & 6L;
            if (modelDirty != 0L) {
                boolean language_key;
                if (model != null) {
                    style = model.result;
                    question_Icon = model.arrowIcon;
                    listener = this.clickListener;
                    if (listener == null) {
                        listener = new ClickListener();
                        this.clickListener = listener;
                    }
                    listener.question = model;
                    ScanResult model_p = model.question;
                    string_question = model_p.text;
                    // correctAnswer is read from the question's JSON data as an Integer; if both
                    // it and the compared answer are null, areEqual returns true and the card
                    // shows as correct.
                    Integer correctAnswer = RawJsonKt.getJsonValue(model_p.data, "correctAnswer", true).asInt();
                    Integer selectedAnswer = model.questionNumber;
                    // When the user has picked no answer, the question's own selected answer is what
                    // gets checked.
                    language_key = Intrinsics.areEqual(correctAnswer,
                            selectedAnswer == null ? model.question.getSelectedAnswer() : selectedAnswer);
                    // right_answer repeats the same fallback, so the answer shown matches the one
                    // checked. Example: questionNumber null and selected answer 3 picks the answer
                    // whose id is 3.
                    Integer right_answer = model.questionNumber;
                    if (right_answer == null) {
                        right_answer = model.question.getSelectedAnswer();
                    }
                    Iterable list_answers = (List) RawJsonKt.getJsonValue(model.question.data, "answers", true)
                            .asType(List.class, true);
                    if (list_answers != null) {
                        Iterator iterator = list_answers.iterator();
                        Object answer;
                        // Linear search for the first answer map whose id equals right_answer; if
                        // the iterator runs out, answer is null and no answer text is shown.
                        do {
                            if (!iterator.hasNext()) {
                                answer = null;
                                break;
                            }
                            answer = iterator.next();
                        } while (!Intrinsics.areEqual(RawJsonKt.getJsonValue((Map) answer, "id", true).asInt(), right_answer));
                        Map map = (Map) answer;
                        if (map != null) {
                            string_answer = RawJsonKt.getJsonValue(map, "text", true).asType(String.class, true);
                        } else {
                            string_answer = null;
                        }
                    } else {
                        string_answer = null;
                    }
                } else {
                    style = null;
                    string_answer = null;
                    question_Icon = null;
                    listener = null;
                    language_key = false;
                    string_question = null;
                }
                // With no result style, colors fall back to 0 and text styles to null.
                if (style != null) {
                    separatorColor = style.getSeparatorColor();
                    StyleAttribute titleFont = StyleAttribute.EXPLANATION_TITLE_FONT;
                    StyleAttribute alternativeTextColor = StyleAttribute.ALTERNATIVE_TEXT_COLOR;
                    explanationTitleStyle = style.createTextStyle(titleFont, alternativeTextColor);
                    bodyStyle = style.createBodyStyle();
                    resultTitleStyle = style.createTextStyle(StyleAttribute.RESULT_TITLE_FONT, alternativeTextColor);
                    textBackgroundColor = style.getTextBackgroundColor();
                } else {
                    separatorColor = 0;
                    explanationTitleStyle = null;
                    resultTitleStyle = null;
                    textBackgroundColor = 0;
                    bodyStyle = null;
                }
                if (language_key) {
                    isCorrect = 1;
                } else {
                    isCorrect = 0;
                }
                // A correct answer picks the success color (0x100) and check icon (0x1000); a
                // wrong one picks the error color (0x80) and close icon (0x800). Example:
                // correctAnswer 2 and selection 2 sets 0x100 and 0x1000.
                if (modelDirty != 0L) {
                    if (isCorrect != 0) {
                        dirty = dirty | 0x100L | 0x1000L;
                    } else {
                        dirty = dirty | 0x80L | 0x800L;
                    }
                }
            } else {
                string_answer = null;
                isCorrect = 0;
                question_Icon = null;
                listener = null;
                string_question = null;
                separatorColor = 0;
                explanationTitleStyle = null;
                resultTitleStyle = null;
                textBackgroundColor = 0;
                bodyStyle = null;
                style = null;
            }
            LiveData liveboolean_expanded;
            if (model != null) {
                liveboolean_expanded = model.isExpanded;
                // The explanation is read from the JSON field explanationText on every pass
                // through this block, including a pass with only bit 1 set.
                string_explanation = RawJsonKt.getJsonValue(model.question.data, "explanationText", true)
                        .asType(String.class, true);
            } else {
                string_explanation = null;
                liveboolean_expanded = null;
            }
            // Registers the current isExpanded LiveData as local field 0, so its value changes
            // reach onFieldChange.
            updateLiveDataRegistration(0, liveboolean_expanded);
            Boolean expandedValue = liveboolean_expanded != null ? (Boolean) liveboolean_expanded.getValue() : null;
            if (string_explanation != null) {
                hasExplanation = true;
            } else {
                hasExplanation = false;
            }
            if ((dirty & 7L) != 0L) {
                dirty |= hasExplanation ? 0x10L : 0x8L;
            }
            // safeUnbox turns a missing LiveData value into false, so an unset state shows as
            // collapsed.
            boolean_expanded = ViewDataBinding.safeUnbox(expandedValue);
            expandedFlag = 1;
            if (!boolean_expanded) {
                expandedFlag = 0;
            }
            if ((dirty & 7L) != 0L) {
                long withLabel;
                long withFlag;
                if (expandedFlag != 0) {
                    withLabel = dirty | 0x40L;
                    withFlag = 0x400L;
                } else {
                    withLabel = dirty | 0x20L;
                    withFlag = 0x200L;
                }
                dirty = withLabel | withFlag;
            }
            // The expand icon points to -90 degrees when expanded and 90 when collapsed.
            rotation = expandedFlag != 0 ? -90 : 90;
        } else {
            expandedFlag = 0;
            separatorColor = 0;
            textBackgroundColor = 0;
            boolean_expanded = false;
            rotation = 0;
            isCorrect = 0;
            string_explanation = null;
            question_Icon = null;
            listener = null;
            bodyStyle = null;
            string_question = null;
            explanationTitleStyle = null;
            resultTitleStyle = null;
            style = null;
            hasExplanation = false;
            string_answer = null;
        }

        long allDirty = dirty & 7L;
        // The explanation text is shown only when it exists and the card is expanded.
        boolean showExplanation = allDirty != 0L ? !hasExplanation ? false : boolean_expanded : false;

        IconType correctIcon;
        // These branch bits were set earlier in this pass, so only the icon and color for the
        // current outcome are read from the model and style.
        if ((dirty & 0x1000L) != 0L && model != null) {
            correctIcon = model.checkIcon;
        } else {
            correctIcon = null;
        }
        IconType wrongIcon;
        if ((dirty & 0x800L) != 0L && model != null) {
            wrongIcon = model.closeIcon;
        } else {
            wrongIcon = null;
        }
        String expandedLabel;
        if ((dirty & 0x40L) != 0L && model != null) {
            expandedLabel = model.closeLabel;
        } else {
            expandedLabel = null;
        }
        String string_explanation_title = (dirty & 0x20L) != 0L && model != null ? model.openLabel : null;
        int correctColor = (dirty & 0x100L) != 0L && style != null ? style.getSuccessColor() : 0;
        int wrongColor = (dirty & 0x80L) != 0L && style != null ? style.getErrorColor() : 0;
        // The title label is closeLabel when expanded and openLabel otherwise. Example: an
        // explanation present and isExpanded false give openLabel, rotation 90 and a hidden
        // explanation.
        if (allDirty != 0L) {
            if (expandedFlag != 0) {
                string_explanation_title = expandedLabel;
            }
        } else {
            string_explanation_title = null;
        }

        long modelDirty = dirty & 6L;
        int color_expression;
        IconType icon_expression;
        if (modelDirty != 0L) {
            color_expression = isCorrect != 0 ? correctColor : wrongColor;
            icon_expression = isCorrect != 0 ? correctIcon : wrongIcon;
        } else {
            icon_expression = null;
            color_expression = 0;
        }

        // Question-dependent views rebind only on bits 2 or 4; the expand icon and separator are
        // visible only when an explanation exists.
        if (modelDirty != 0L) {
            TextViewBindingAdapter.setText(answerView, string_answer);
            DataBindingPropertiesKt.applyTextStyle(answerView, bodyStyle);
            DataBindingPropertiesKt.setVisible(expandIcon, hasExplanation);
            DataBindingPropertiesKt.setIcon(expandIcon, question_Icon, null, null);
            DataBindingPropertiesKt.setClickListener((TextView) explanationTitleView, listener);
            DataBindingPropertiesKt.setVisible((TextView) explanationTitleView, hasExplanation);
            DataBindingPropertiesKt.applyTextStyle((TextView) explanationTitleView, explanationTitleStyle);
            DataBindingPropertiesKt.setClickListener((TextView) explanationView, listener);
            TextViewBindingAdapter.setText((TextView) explanationView, string_explanation);
            DataBindingPropertiesKt.applyTextStyle((TextView) explanationView, bodyStyle);
            DataBindingPropertiesKt.setIcon((ImageView) resultIcon, icon_expression, null, color_expression);
            mboundView1.setBackgroundColor(textBackgroundColor);
            ((View) separatorView).setBackgroundColor(separatorColor);
            DataBindingPropertiesKt.setVisible((View) separatorView, hasExplanation);
            TextViewBindingAdapter.setText((TextView) questionView, string_question);
            DataBindingPropertiesKt.applyTextStyle((TextView) questionView, resultTitleStyle);
        }
        // Runs on any change, including bit 1 alone, so expanding re-renders only the rotation,
        // title label and explanation visibility.
        if (allDirty != 0L) {
            DataBindingPropertiesKt.setRotation(expandIcon, rotation);
            TextViewBindingAdapter.setText((TextView) explanationTitleView, string_explanation_title);
            DataBindingPropertiesKt.setVisible((TextView) explanationView, showExplanation);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean result = false;
        // Only local field 0, the isExpanded LiveData, is observed; a change to it (fieldId 0)
        // sets bit 1 and returns true so the binding is rebound.
        if (localFieldId != 0) {
            return false;
        }
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
                result = true;
            }
        }
        return result;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 4 falls inside both the 7 and 6 masks, so the next pass recomputes every value.
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    public static class ClickListener implements View.OnClickListener {
        public QuestionData question;

        @Override
        public void onClick(View view) {
            // QuestionData is used as a TableRow. requireNonNull throws NullPointerException if no
            // question was bound; otherwise the row, its table and the clicked view go to
            // TableController.bindItem.
            TableRow item = question;
            Objects.requireNonNull(item);
            TableController.bindItem$default(item.table, item, view, false, 4, null);
        }
    }
}
