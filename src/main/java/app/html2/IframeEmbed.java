/*
 * Renders a link as a full-width iframe, 166 pixels tall, with scrolling and the frame border
 * turned off. The link goes into src exactly as given, with no encoding or URL resolution.
 */
package app.html2;

import java.util.Map;

import app.context.ArticleContext;
import app.html.HtmlElement;
import app.html.HtmlTag;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class IframeEmbed extends MediaItem {
  public final String link;

  public IframeEmbed(String link,
                     Map<String, ?> data,
                     MediaType mediaType) {
    super(data, mediaType);

    this.link = link;
  }

  @Override public String renderHtml(ArticleContext articleContext) {
    Intrinsics.checkNotNullParameter(articleContext, "articleContext");

    final HtmlElement htmlElement =
        new HtmlElement(HtmlTag.IFRAME, MapsKt.mutableMapOf(new Pair[] {
            new Pair("src", link),
            new Pair("width", "100%"),
            new Pair("height", 166),
            new Pair("scrolling", "no"),
            new Pair("frameborder", "no")
        }));
    return htmlElement.render();
  }
}
