package app.html2;

import android.net.Uri;

import java.util.Map;

import androidx.activity.b_2;
import app.context.ArticleContext;
import app.html.HtmlElement;
import app.html.HtmlTag;
import di.Intrinsics;
import json.RawJsonKt;
import qh.Pair;
import rh.MapsKt;

/**
 * A download link for a PDF through the cached-file scheme.
 */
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
    Intrinsics.e(articleContext, "articleContext");
    String encodedLink = Uri.encode(link);
    // The article id serves as the cached file's title.
    String title = String.valueOf(articleContext.getArticle().getId());
    String cachedUrl = b_2.a(new StringBuilder().append("o4c-cached-file").append("://?url=")
        .append(encodedLink).append("&extension=").append("pdf"), "&title=", title);

    String label = RawJsonKt.getJsonValue(data, "label", false, 2).getAs(String.class, true);
    // A missing label falls back to fixed English text instead of a localized one.
    String text = label == null ? "Click to download" : articleContext.getStrings().localize(label);
    HtmlElement a =
        new HtmlElement(HtmlTag.ANCHOR, MapsKt.M(
            new Pair("class", "media file pdf"),
            new Pair("href", cachedUrl)
        ), text);
    return a.render();
  }
}
