/*
 * Quiz result row for one question. It holds the question's view model and number, an expanded
 * flag that starts collapsed, fixed icons, and translated labels for opening and closing the
 * explanation. The key and map arguments are ignored and the row is built with a null key. The
 * table must be a ResultsViewModel, whose contextHolder value is read once at construction as the
 * result style.
 */
package app.ui.table;

import androidx.lifecycle.MutableLiveData;

import com.ortec.ess7.R;

import app.i18n.UiStringKey;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import app.scanner.result.QuizScreenViewModel;
import app.scanner.result.ResultsViewModel;

import app.style.IconType;

import app.table.Keyed;
import app.table.TableController;
import app.table.TableRow;

import app.survey.ui.ResultThemeStyle;

public final class QuestionData extends TableRow {
    public final IconType arrowIcon;
    public final IconType checkIcon;
    public final String closeLabel;
    public final IconType closeIcon;
    public final int layoutId;
    public final MutableLiveData<Boolean> isExpanded;
    public final String openLabel;
    public final QuizScreenViewModel question;
    public final Integer questionNumber;
    public final ResultThemeStyle result;

    public QuestionData(Keyed key, QuizScreenViewModel question, Integer questionNumber, TableController table, Map map, int mask) {
        super(null, table, null);
        Intrinsics.checkNotNullParameter(question, "question");
        Intrinsics.checkNotNullParameter(table, "table");
        this.question = question;
        this.questionNumber = questionNumber;
        // The cast throws ClassCastException for any other controller. The value is stored in a
        // final field, so later changes to contextHolder do not reach this row.
        this.result = (ResultThemeStyle) ((ResultsViewModel) table).contextHolder.getValue();
        this.isExpanded = new MutableLiveData<>(false);
        this.checkIcon = IconType.CHECKMARK_SELECTED;
        this.closeIcon = IconType.CLOSE_CIRCLED;
        // Both labels are translated once here, so a language change needs a new row.
        this.openLabel = this.table.context.getStrings().translate(UiStringKey.QUIZ_OPEN_EXPLANATION);
        this.closeLabel = this.table.context.getStrings().translate(UiStringKey.QUIZ_CLOSE_EXPLANATION);
        this.arrowIcon = IconType.DROP_RIGHT_ARROW;
        this.layoutId = R.layout.table_quiz_result_item;
    }

    @Override
    public int getLayoutRes() {
        return this.layoutId;
    }
}
