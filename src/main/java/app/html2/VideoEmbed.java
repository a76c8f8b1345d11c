/*
 * Builds the default video markup: a mediaItem div holding a placeholder with an iframe that loads
 * the video URL, followed by a spacer div. MssVideoEmbed overrides buildMarkup to replace this
 * markup.
 */
package app.html2;

import java.util.Map;

import app.detection.FormatDecimalKt;
import app.context.ArticleContext;
import app.html.HtmlElement;
import app.html.HtmlTag;
import kotlin.Pair;
import kotlin.collections.MapsKt;

/**
 * An embed for video content.
 */
public class VideoEmbed extends MediaBlock {
  public VideoEmbed(String link,
                    Map<String, ?> data,
                    MediaType mediaType,
                    long commentSectionId) {
    super(link, data, mediaType, commentSectionId);
  }

  @Override
  public HtmlElement buildMarkup(ArticleContext articleContext) {

    HtmlElement mediaItem =
        new HtmlElement(HtmlTag.DIV, MapsKt.mutableMapOf(new Pair("class", "mediaItem video")));
    HtmlElement placeholder = new HtmlElement(HtmlTag.DIV, MapsKt.mutableMapOf(
        new Pair("class", "placeholder")
    ));
    // The iframe's seamless and allowfullscreen attributes have null values, and frameborder is
    // the number 0.
    HtmlElement iframe = new HtmlElement(HtmlTag.IFRAME, MapsKt.mutableMapOf(new Pair[]{
        new Pair("src", videoUrl),
        new Pair("type", "text/html"),
        new Pair("seamless", null),
        new Pair("frameborder", 0),
        new Pair("allowfullscreen", null)
    }));
    placeholder.children.add(iframe);
    mediaItem.children.add(placeholder);

    // Spacer
    mediaItem.children.add(new HtmlElement(HtmlTag.DIV, MapsKt.mutableMapOf(
        new Pair(
            "style",
            "padding-top: " + FormatDecimalKt.formatDecimal(((double) height / width) * 100) + "%"
        )
    )));

    return mediaItem;
  }
}
