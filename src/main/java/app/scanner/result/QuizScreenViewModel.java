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
   * Reads "myAnswer" from data on every call and returns null when it is absent.
   */
  public final Integer getSelectedAnswer() {
    return RawJsonKt.getJsonValue(data, "myAnswer").asInt();
  }

  public QuizScreenViewModel(int id, ScanResultType type, String title, String text, Map<String, ? extends Object> data, ScreenContext context) {
    super(id, type, title, text, data, context);

    // The QuizState is built only on first access, using this result's data and context.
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
