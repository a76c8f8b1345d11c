/*
 * Renders a PDF as a download anchor with the class media file pdf. Its href is a cached-file URL
 * with the encoded link, the extension pdf and the numeric article id as title. The anchor text is
 * the label passed through lookupProject, or the fixed download text when the data has no label.
 */
package app.html2;

import android.net.Uri;

import java.util.Map;

import app.context.ArticleContext;
import app.html.HtmlElement;
import app.html.HtmlTag;
import kotlin.jvm.internal.Intrinsics;
import json.RawJsonKt;
import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class PdfEmbed extends MediaItem {
  public final String link;

  public PdfEmbed(String link,
                  Map<String, ?> data,
                  MediaType mediaType) {
    super(data, mediaType);

    this.link = link;
  }

  @Override
  public String renderHtml(ArticleContext articleContext) {
    Intrinsics.checkNotNullParameter(articleContext, "articleContext");
    String encodedLink = Uri.encode(link);
    // The article id is used rather than the title, as in the m4a branch of AudioEmbed, and it is
    // appended without encoding.
    String title = String.valueOf(articleContext.getArticle().getId());
    String cachedUrl = new StringBuilder().append("o4c-cached-file").append("://?url=")
        .append(encodedLink).append("&extension=").append("pdf").append("&title=").append(title).toString();

    String label = RawJsonKt.getJsonValue(data, "label", true).asType(String.class, true);
    String text = label == null ? "Click to download" : articleContext.getStrings().lookupProject(label);
    HtmlElement a =
        new HtmlElement(HtmlTag.ANCHOR, MapsKt.mutableMapOf(
            new Pair("class", "media file pdf"),
            new Pair("href", cachedUrl)
        ), text);
    return a.render();
  }
}
