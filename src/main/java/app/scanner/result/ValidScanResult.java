/*
 * Text page result that adds nothing to ScanResult except reporting the quiz_text_page layout
 * through kind().
 */
package app.scanner.result;

import app.context.ScreenContext;
import com.ortec.ess7.R;
import java.util.Map;

public final class ValidScanResult extends ScanResult {
  public final int layoutId;

  @Override
  public int kind() {
    return this.layoutId;
  }

  public ValidScanResult(int id, ScanResultType type, String title, String text, Map<String, ? extends Object> data, ScreenContext context) {
    super(id, type, title, text, data, context);
    this.layoutId = R.layout.quiz_text_page;
  }
}
