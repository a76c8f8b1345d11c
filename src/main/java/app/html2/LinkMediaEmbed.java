/*
 * Renders a link preview as a single anchor to the link. Inside it, a link-media-container div
 * holds an optional image block, built only when the data has an imageUrl. The image block is
 * followed by a content div with the title, the raw link and the description.
 */
package app.html2;

import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

import app.context.ArticleContext;
import app.html.HtmlElement;
import app.html.HtmlTag;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import json.RawJsonKt;
import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class LinkMediaEmbed extends MediaItem {
  public final String link;

  public LinkMediaEmbed(String link, Map<String, ?> data, MediaType mediaType) {
    super(data, mediaType);

    this.link = link;
  }

  @Override
  public String renderHtml(ArticleContext articleContext) {
    Intrinsics.checkNotNullParameter(articleContext, "articleContext");

    HtmlElement mediaContainer = new HtmlElement(HtmlTag.DIV, MapsKt.mutableMapOf(
        new Pair("class", "link-media-container")
    ));

    String imageUrl = RawJsonKt.getJsonValue(data, "imageUrl", true).asType(String.class, true);
    // Without an imageUrl, the preview has no image block and starts with the text content.
    if (imageUrl != null) {
      // The image is nested three divs deep: image container, image, then a lazy placeholder. The
      // placeholder's data-background is a cached-image URL with the encoded imageUrl and a fixed
      // original size of 240 by 240, whatever the real image measures.
      String encodedLink = Uri.encode(imageUrl);

      // HTML code to implement background image inside div
      HtmlElement imageContainer =
          new HtmlElement(HtmlTag.DIV, MapsKt.mutableMapOf(
              new Pair("class", "link-media-image-container")
          ), CollectionsKt.mutableListOf(new Object[] { new HtmlElement(HtmlTag.DIV, MapsKt.mutableMapOf(
              new Pair("class", "link-media-image")
          ), CollectionsKt.mutableListOf(new Object[] { new HtmlElement(HtmlTag.DIV, MapsKt.mutableMapOf(
              new Pair[] {
                  new Pair("class", "link-media-background-image lazy placeholder"),
                  new Pair("data-background", "o4c-cached-image://?url=" + encodedLink
                      + "&originalWidth=" + 240 + "&originalHeight=" + 240)
              }
          )) })) }));

      mediaContainer.addElement(imageContainer);
    }

    // Title and description are optional. Null values become empty strings, so all three text divs
    // are always emitted, in the order title, URL, description.
    String title = RawJsonKt.getJsonValue(data, "title", true).asType(String.class, true);
    String description = RawJsonKt.getJsonValue(data, "description", true).asType(String.class, true);

    // HTML code to add header, URL, and body text along with link
    HtmlElement mediaContent = new HtmlElement(HtmlTag.DIV,
        new LinkedHashMap<String, Object>(), CollectionsKt.mutableListOf(new Object[]{
        new HtmlElement(HtmlTag.DIV, MapsKt.mutableMapOf(
            new Pair("class", "link-media-title")
        ), title == null ? "" : title),
        new HtmlElement(HtmlTag.DIV, MapsKt.mutableMapOf(
            new Pair("class", "link-media-url")
        ), link),
        new HtmlElement(HtmlTag.DIV, MapsKt.mutableMapOf(
            new Pair("class", "link-media-descr")
        ), description != null ? description : "")
    }));

    mediaContainer.addElement(mediaContent);

    // The whole container is wrapped in the anchor, so the entire preview, image included, links
    // to the same href shown as the URL text.
    HtmlElement mediaWrapper =
            new HtmlElement(HtmlTag.ANCHOR, MapsKt.mutableMapOf(
                new Pair("class", "link-media-wrapper"),
                new Pair("href", link)
            ), CollectionsKt.mutableListOf(new Object[]{mediaContainer}));

    String htmlTag = mediaWrapper.render();

    return htmlTag;
  }
}
