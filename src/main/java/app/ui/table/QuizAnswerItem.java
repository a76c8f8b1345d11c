/*
 * Quiz answer row holding the answer's index and text, the selected and deselected check icons,
 * and the style read once from the table's contextHolder. The table must be a QuizState, and the
 * key argument is ignored. isSelected reports the observable flag, so setting selectedObservable
 * changes both the bound view and the row's selected state.
 */
package app.ui.table;

import com.ortec.ess7.R;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import app.scanner.result.QuizState;

import app.style.IconType;

import app.table.Keyed;
import app.table.TableController;
import app.table.TableRow;

import app.survey.ui.ResultThemeStyle;

public final class QuizAnswerItem extends TableRow {
    public final ResultThemeStyle answer;
    public final int answerIndex;
    public final String answerText;
    public final IconType deselectedIcon;
    public final int layoutId;
    public final IconType selectedIcon;
    /** The answer's selected flag (table_quiz_answer_item binds it; QuizState flips it). */
    public final androidx.databinding.ObservableBoolean selectedObservable = new androidx.databinding.ObservableBoolean(false);

    public QuizAnswerItem(Keyed key, int answerIndex, String answerText, TableController table, Map map, int mask) {
        super(null, table, map);
        Intrinsics.checkNotNullParameter(table, "table");
        this.answerIndex = answerIndex;
        this.answerText = answerText;
        this.selectedIcon = IconType.CHECKMARK_SELECTED;
        this.deselectedIcon = IconType.CHECKMARK_DESELECTED;
        // The cast throws ClassCastException for any controller other than QuizState, and the
        // style is not refreshed afterwards.
        this.answer = (ResultThemeStyle) ((QuizState) table).contextHolder.getValue();
        this.layoutId = R.layout.table_quiz_answer_item;
    }

    @Override
    public int getLayoutRes() {
        return this.layoutId;
    }

    @Override
    public boolean isSelected() {
        return this.selectedObservable.get();
    }
}
