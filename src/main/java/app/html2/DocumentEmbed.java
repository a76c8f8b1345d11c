/*
 * Renders a document attachment as a download anchor. The href is a cached-file URL built from the
 * encoded link, the fixed extension pdf, the URL-encoded article title and, when the data has one,
 * the encoded filename. The anchor's class names a document kind chosen from the data's mimeType,
 * and its text comes from the label or, failing that, the filename.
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

public final class DocumentEmbed extends MediaItem {
  public final String link;

  public DocumentEmbed(String link,
                       Map<String, ?> data,
                       MediaType mediaType) {
    super(data, mediaType);

    this.link = link;
  }

  @Override
  public String renderHtml(ArticleContext articleContext) {
    String title;
    String extension;
    String encodedLink = link;
    String contentUrl = link;
    String str = "pdf";

    encodedLink = Uri.encode(encodedLink);
    String aac = articleContext.getArticle().getTitle();
    String localFilename = RawJsonKt.getJsonValue(data, "filename", true).asType(String.class, true);
    Intrinsics.checkNotNullParameter(encodedLink, "encodedLink");
    // The extension parameter in the URL is always pdf; the mimeType switch further down changes
    // only the anchor's class, not this URL.
    String pathExtension = str;
    Intrinsics.checkNotNullParameter(str, "pathExtension");

    StringBuilder sb = new StringBuilder();

    sb.append("o4c-cached-file");
    sb.append("://");
    sb.append("?url=");
    sb.append(encodedLink);
    sb.append("&extension=");
    sb.append(pathExtension);
    sb.append("&title=");
    sb.append(Uri.encode(aac));

    contentUrl = sb.toString();

    // The filename is appended URL-encoded.
    if (localFilename != null) {
      contentUrl = contentUrl + "&filename=" + Uri.encode(localFilename);
    }

    String mimeType = RawJsonKt.getJsonValue(data, "mimeType", true).asType(String.class, true);
    if (mimeType != null) {
      // Word types map to doc, presentation types to powerpoint and spreadsheet types to excel.
      // Pdf, any unlisted type and a missing mimeType all fall back to pdf. Example:
      // application/vnd.ms-excel gives the class "media file excel".
      switch (mimeType) {
        case "application/msword":
        case "application/vnd.openxmlformats-officedocument.wordprocessingml.document":
          extension = "doc";
          break;
        case "application/vnd.openxmlformats-officedocument.presentationml.presentation":
        case "application/vnd.openxmlformats-officedocument.presentationml.slideshow":
        case "application/vnd.ms-powerpoint":
          extension = "powerpoint";
          break;
        case "application/vnd.ms-excel":
        case "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet":
          extension = "excel";
          break;
        case "application/pdf":
        default:
          extension = "pdf";
      }
    } else {
      extension = "pdf";
    }

    String label = RawJsonKt.getJsonValue(data, "label", true).asType(String.class, true);
    // The label falls back to the filename. Example: with no label and filename report.xls, the
    // anchor text is lookupProject("report.xls"). The fixed download text is used only when both
    // are missing.
    if (label == null) {
      label = RawJsonKt.getJsonValue(data, "filename", true).asType(String.class, true);
    }
    if (label != null) {
      title = articleContext.getStrings().lookupProject(label);
    } else {
      title = "Click to download";
    }
    HtmlElement a =
        new HtmlElement(HtmlTag.ANCHOR, MapsKt.mutableMapOf(
            new Pair("class", "media file " + extension),
            new Pair("href", contentUrl)
        ), title);
    return a.render();
  }

}
