/*
 * Holds one quiz question page, whose data is turned into a QuizState answer table only when
 * questionModel is first read. getSelectedAnswer prefers the live pick from that state over the
 * stored "myAnswer", and kind() reports quiz_question_page.
 */
package app.scanner.result;

import app.context.ScreenContext;
import com.ortec.ess7.R;
import java.util.Map;
import json.RawJsonKt;
import kotlin.Lazy;

public final class QuizScreenViewModel extends ScanResult {
  public final Lazy questionModel;

  public final int layoutId;

  /**
   * The answer picked on this question's page, else the "myAnswer" stored in data; null when neither is set.
   */
  public final Integer getSelectedAnswer() {
    // Reading the value here creates the QuizState if it does not exist yet.
    Integer picked = ((QuizState) questionModel.getValue()).selectedAnswerId.getValue();
    return picked != null ? picked : RawJsonKt.getJsonValue(data, "myAnswer").asInt();
  }

  public QuizScreenViewModel(int id, ScanResultType type, String title, String text, Map<String, ? extends Object> data, ScreenContext context) {
    super(id, type, title, text, data, context);

    this.questionModel = kotlin.LazyKt.lazy(() -> {
      return new QuizState(data, context);
    });

    layoutId = R.layout.quiz_question_page;
  }

  @Override
  public int kind() {
    return this.layoutId;
  }
}
