/*
 * Builds an opt-in quiz page result whose two buttons take their labels from the optional
 * "acceptButton" and "rejectButton" entries in data. When an entry is absent it falls back to the
 * translated YES and NO strings, and kind() reports the quiz_optin_page layout.
 */
package app.scanner.result;

import app.context.ScreenContext;
import app.i18n.UiStringKey;
import com.ortec.ess7.R;
import java.util.Map;
import json.RawJsonKt;

public final class ExpiredScanResult extends ScanResult {
  public final String acceptButtonText;
  public final String rejectButtonText;

  public final int layoutId;

  public ExpiredScanResult(int id, ScanResultType type, String title, String text, Map<String, ? extends Object> data, ScreenContext context) {
    super(id, type, title, text, data, context);

    String acceptButton = RawJsonKt.getJsonValue(data, "acceptButton").asType(String.class, true);
    // When the lookup yields null, the localized YES label is used instead; the reject label below
    // follows the same rule with NO.
    acceptButtonText = acceptButton == null ? context.getStrings().translate(UiStringKey.YES) : acceptButton;
    String rejectButton = RawJsonKt.getJsonValue(data, "rejectButton").asType(String.class, true);
    rejectButtonText = rejectButton == null ? context.getStrings().translate(UiStringKey.NO) : rejectButton;
    layoutId = R.layout.quiz_optin_page;
  }

  @Override
  public int kind() {
    return layoutId;
  }
}
