/*
 * Drives the answer list of one quiz question as a single-choice table. The constructor parses the
 * "answers" list into answer rows right away and publishes them as one table section. bindItem
 * then records the chosen answer index in selectedAnswerMutable and clears the selected flag on
 * every other row, so selectedAnswerId reflects the last distinct pick.
 */
package app.scanner.result;

import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.context.ScreenContext;
import app.survey.ui.ResultThemeStyle;
import app.table.TableController;
import app.table.TableRow;
import app.table.TableSection;
import app.ui.LiveDataUtilsKt;
import app.ui.table.QuizAnswerItem;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import json.RawJsonKt;
import kotlin.Lazy;

public final class QuizState extends TableController {
  public final Lazy contextHolder;
  public final MutableLiveData<Integer> selectedAnswerMutable;
  public final LiveData<Integer> selectedAnswerId;
  public final Lazy answers;

  @Override
  public void bindItem(TableRow item, View onView, boolean flag) {
    QuizAnswerItem it = (QuizAnswerItem)(
            item instanceof QuizAnswerItem ? (QuizAnswerItem)item : null
    );
    if (it != null) {
      int index = it.answerIndex;
      Integer target = this.selectedAnswerMutable.getValue();
      // Binding the already selected answer again changes nothing, while a different index
      // replaces the selection. Example: with 2 selected, binding answer 1 stores 1, flips answer
      // 1's flag and clears the flag on every other row.
      if (target == null || index != target) {
        LiveDataUtilsKt.setValueSafely(this.selectedAnswerMutable, it.answerIndex);
        ObservableBoolean selected = it.selectedObservable;

        selected.set(!selected.get());
        // only the chosen answer stays selected
        Iterable allAnswers = (Iterable)this.answers.getValue();
        if (allAnswers != null) {
          Iterator iterator = allAnswers.iterator();

          while(iterator.hasNext()) {
            QuizAnswerItem other = (QuizAnswerItem)iterator.next();
            if (other.answerIndex != it.answerIndex) {
              other.selectedObservable.set(false);
            }
          }

        }
      }
    }
  }

  public QuizState(Map<String, ? extends Object> data, final ScreenContext context) {
    super(null, context.getRootContext());
    this.contextHolder = kotlin.LazyKt.lazy(() -> new ResultThemeStyle(context.getRootContext(), null));

    this.selectedAnswerMutable = new MutableLiveData<>(null);
    // The same object is exposed under the read-only LiveData type for observers.
    this.selectedAnswerId = this.selectedAnswerMutable;
    this.answers = kotlin.LazyKt.lazy(() -> {
        List jsonValue = RawJsonKt.getJsonValue(data, "answers").asType(List.class, true);
        List list = null;
        if (jsonValue != null) {
          List ptr = jsonValue;
          List items = new ArrayList();

          for (Object element : ptr) {
            // Each entry is expected to be a map; a non-map entry throws ClassCastException.
            Map answer = (Map) element;
            Double rawId = RawJsonKt.getJsonValue(answer, "id").asDouble();
            Integer i = null;
            if (rawId != null) {
              // The id is read as a double and truncated, so 2.0 becomes 2.
              i = (int) rawId.doubleValue();
            }

            QuizAnswerItem answerItem = null;
            if (i != null) {
              int answerId = i;
              String string = RawJsonKt.getJsonValue(answer, "text").asType(String.class, true);
              if (string != null) {
                answerItem = new QuizAnswerItem(null, answerId, string, this, answer, 1);
              }
            }

            // Entries lacking an id or a text are skipped, and a missing "answers" list leaves the
            // lazy value null.
            if (answerItem != null) {
              items.add(answerItem);
            }
          }

          list = items;
        }

        return list;
    });
    // Forcing the lazy list here means the answers are parsed during construction; when the list
    // is null, no section is published.
    List it = (List)this.answers.getValue();
    if (it != null) {
      LiveDataUtilsKt.setValueSafely(this.itemsMutable, kotlin.collections.CollectionsKt.listOf(new TableSection(it, null, null, null, this)));
    }
  }
}
