/*
 * Backs the quiz results table with one expandable QuestionData row per question, all in a single
 * table section set during construction. Each row carries the answer found for that question's id
 * in selectedAnswers. bindItem toggles a row open or closed and collapses the rows with other
 * question ids.
 */
package app.scanner.result;

import android.view.View;

import androidx.lifecycle.MutableLiveData;

import app.context.ScreenContext;
import app.survey.ui.ResultThemeStyle;
import app.table.TableController;
import app.table.TableRow;
import app.table.TableSection;
import app.ui.LiveDataUtilsKt;
import app.ui.table.QuestionData;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import kotlin.Lazy;
import kotlin.collections.CollectionsKt;

public final class ResultsViewModel extends TableController {
  public final Lazy contextHolder;
  public final Lazy questionItems;

  @Override
  public void bindItem(TableRow item, View onView, boolean flag) {
    QuestionData it = (QuestionData)(
            item instanceof QuestionData ? (QuestionData)item : null
    );
    if (it != null) {
      Boolean current = it.isExpanded.getValue();
      // A row with no expanded value yet counts as collapsed, so the first bind opens it.
      boolean prevValue = current == null ? false : current;
      LiveDataUtilsKt.setValueSafely(it.isExpanded, !prevValue);

      // only the toggled question stays expanded
      Iterator iterator = ((Iterable)this.questionItems.getValue()).iterator();

      while(iterator.hasNext()) {
        QuestionData other = (QuestionData)iterator.next();
        // Rows are matched by question id, so other rows that share the toggled row's id are left
        // as they are.
        if (it.question.id != other.question.id) {
          LiveDataUtilsKt.setValueSafely(other.isExpanded, false);
        }
      }
    }
  }

  public ResultsViewModel(List<QuizScreenViewModel> questions, Map<Integer, Integer> selectedAnswers, final ScreenContext context) {
    super(null, context.getRootContext());

    this.contextHolder = kotlin.LazyKt.lazy(() -> new ResultThemeStyle(context.getRootContext(), null));


    this.questionItems = kotlin.LazyKt.lazy(() -> {
                // Presized to the number of questions.
                List items = new ArrayList(CollectionsKt.collectionSizeOrDefault(questions, 10));

                for (QuizScreenViewModel question : questions) {
                  QuestionData tmp = new QuestionData(null, question,

                          selectedAnswers == null ? null : selectedAnswers.get(question.id),

                          this, null, 1);
                  items.add(tmp);
                }

                return items;
            }
    );
    // Forcing the lazy list builds every row before the section is published.
    List questionList = (List)this.questionItems.getValue();
    MutableLiveData it =this.itemsMutable;
    LiveDataUtilsKt.setValueSafely(it, kotlin.collections.CollectionsKt.listOf(new TableSection(questionList, null,
            null, null, this)));
  }
}
