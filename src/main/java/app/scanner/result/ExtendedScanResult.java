/*
 * Scores a finished quiz and backs its results page. The constructor keeps only the QUESTION cells
 * from the form and reads each one's chosen answer from answerMap or from the question itself. It
 * compares that answer with the question's "correctAnswer" and sets the counts and the pass flag.
 * The results table model is built lazily from the same questions and map.
 */
package app.scanner.result;

import app.context.ScreenContext;
import app.i18n.UiStringKey;
import app.survey.ui.FormModel;
import app.survey.ui.QuizForm;
import com.ortec.ess7.R;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import json.RawJsonKt;
import kotlin.Lazy;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ExtendedScanResult extends ScanResult {
  public final QuizForm quizData;
  public final List<ScanResult> questions;
  public final Lazy resultsModel;

  public final Map<Integer, Integer> answerMap;
  public final int correctCount;
  public final int totalCount;
  public final boolean passed;

  public final int layoutId;

  /**
   * Labels the final button as restart when the form allows multiple submissions, and as done
   * otherwise; with no quizData it is done.
   */
  public String getRestartButtonText() {
    FormModel it = this.quizData;
    UiStringKey key = it != null && it.allowsMultipleSubmissions()
        ? UiStringKey.QUIZ_RESTART_BUTTON
        : UiStringKey.QUIZ_DONE_BUTTON;
    return context.getStrings().translate(key);
  }

  public ExtendedScanResult(int id, ScanResultType type, String title, String text, Map<String, ? extends Object> data,
                     ScreenContext context, QuizForm quizData, Map<Integer, Integer> answerMap) {
    super(id, type, title, text, data, context);
    this.quizData = quizData;
    this.answerMap = answerMap;
    List<ScanResult> questionCells = null;
    if (this.quizData != null) {
      questionCells = new ArrayList<>();
      for (Object cell : this.quizData.buildCells()) {
        // Every QUESTION cell must be a QuizScreenViewModel, since the scoring loop below casts
        // each one.
        if (((ScanResult) cell).type == ScanResultType.QUESTION) {
          questionCells.add((ScanResult) cell);
        }
      }
    }
    // With no form the question list is empty, so both counts are zero.
    if (questionCells == null) {
       questionCells = CollectionsKt.emptyList();
    }

    this.questions = questionCells;
    this.resultsModel = kotlin.LazyKt.lazy(() ->  new ResultsViewModel((List) this.questions, this.answerMap, context));

    List correct = new ArrayList();
    List wrong = new ArrayList();
    Iterator iterator = this.questions.iterator();

    while(iterator.hasNext()) {
      Object element = iterator.next();
      QuizScreenViewModel
              item = (QuizScreenViewModel) element;
      Map<Integer, Integer> ptr  =this.answerMap;

      // An entry in answerMap wins; otherwise getSelectedAnswer is asked, which also creates that
      // question's QuizState.
      Integer selectedAnswer = ptr == null ? null : ptr.get(item.id);
            if (selectedAnswer == null) {
               selectedAnswer = item.getSelectedAnswer();
            }

      if (Intrinsics.areEqual(selectedAnswer,
              RawJsonKt.getJsonValue(item.data, "correctAnswer").asInt())
      ) {
         correct.add(element);
      } else {
         wrong.add(element);
      }
    }

    this.correctCount = correct.size();
    // totalCount holds the count of questions whose answer did not match "correctAnswer".
    this.totalCount = wrong.size();
    QuizForm it = this.quizData;
    Integer requiredCorrect;
    if (it ==null) {
      requiredCorrect = null;
    } else {
      Map ptr = it.getConfig();
      requiredCorrect = ptr == null ?
              null : RawJsonKt.getJsonValue(ptr, "requiredCorrectAnswers").asType(Integer.class, true);
    }

    // without a configured threshold, at least as many correct as wrong answers are needed
    int min = totalCount;
    // Example: 2 right and 1 wrong with no requiredCorrectAnswers gives min 1 and a pass, while a
    // configured value of 3 would fail it.
    if (requiredCorrect != null) {
       min = requiredCorrect;
    }

    passed = this.correctCount >= min? true : false;

    layoutId = R.layout.quiz_results_page;
  }

    @Override
    public int kind() {
      return layoutId;
    }
}
