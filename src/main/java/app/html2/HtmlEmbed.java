/*
 * Returns the raw html string stored in the embed's data unchanged; a missing or empty value gives
 * null instead of markup.
 */
package app.html2;

import java.util.Map;

import app.context.ArticleContext;
import kotlin.jvm.internal.Intrinsics;
import json.RawJsonKt;

public final class HtmlEmbed extends MediaItem {

  public HtmlEmbed(Map<String, ?> data, MediaType mediaType) {
    super(data, mediaType);
  }

  @Override
  public String renderHtml(ArticleContext articleContext) {
    Intrinsics.checkNotNullParameter(articleContext, "articleContext");
    String html = RawJsonKt.getJsonValue(data, "html", true).asType(String.class, true);
    if (html != null && html.length() != 0) {
      return html;
    }
    return null;
  }
}
