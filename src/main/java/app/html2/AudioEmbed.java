/*
 * Renders an audio embed as HTML in one of two ways. If the text that
 * TextUtilsKt.substringAfterDot returns for the link is m4a, the result is a download anchor
 * pointing at a custom cached-file URL. Any other link becomes an audio element whose single
 * source child carries the resolved link and, when the media item has one, its MIME type.
 */
package app.html2;

import android.net.Uri;

import java.util.Map;

import app.context.ArticleContext;
import app.html.HtmlElement;
import app.html.HtmlTag;
import app.net.DateHelper;
import app.ui.TextUtilsKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import json.RawJsonKt;
import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class AudioEmbed extends MediaItem {
  public final String link;

  public AudioEmbed(String link,
                    Map<String, ?> data,
                    MediaType mediaType,
                    long commentSectionId) {
    super(data, mediaType);
    this.link = link;
  }

  @Override
  public String renderHtml(ArticleContext articleContext) {
    String htmlTag;

    String substringAfterDot = TextUtilsKt.substringAfterDot(link);

    // Intrinsics.areEqual compares with null-safety, so only an exact m4a match takes this branch;
    // any other result, including null, goes to the audio element.
    if (Intrinsics.areEqual(substringAfterDot, "m4a")) {
      String encodedLink = Uri.encode(link);
      // The numeric article id, not the article title, is used as the title parameter, and it is
      // appended without encoding.
      String title = String.valueOf(articleContext.getArticle().getId());
      String cachedUrl = new StringBuilder().append("o4c-cached-file").append("://?url=")
          .append(encodedLink).append("&extension=").append("m4a").append("&title=").append(title).toString();

      String label = RawJsonKt.getJsonValue(data, "label", true).asType(String.class, true);
      // With no label the anchor text is the fixed English string; with a label, the text is what
      // lookupProject returns for it.
      String text = label == null ? "Click to download" : articleContext.getStrings().lookupProject(label);
      HtmlElement a =
          new HtmlElement(HtmlTag.ANCHOR, MapsKt.mutableMapOf(
              new Pair("class", "media file m4a"),
              new Pair("href", cachedUrl)
          ), text);
      htmlTag = a.render();
    } else {
      HtmlElement source =
          new HtmlElement(HtmlTag.SOURCE);

      // The source URL goes through DateHelper.resolveUrl with the article context, while the m4a
      // branch only encodes the raw link.
      source.setAttribute("src", DateHelper.resolveUrl(link, articleContext));
      if (mimeType != null) {
        String uri = mimeType;
        source.setAttribute("type", uri);
      }

      HtmlElement audio =
          new HtmlElement(HtmlTag.AUDIO, MapsKt.mutableMapOf(
              new Pair("controls controlsList", "nodownload")
          ), CollectionsKt.mutableListOf(new Object[]{source}));
      htmlTag = audio.render();
    }
    return htmlTag;
  }
}
