/*
 * Builds video markup as an anchor to the video URL instead of an embedded player. The anchor's
 * content is a rendered mediaItem div with an icon and a spacer. The spacer's top padding is
 * height divided by width times 100, which keeps the box at the video's aspect ratio.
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
 * An embed for video content, rendered as a link with an icon.
 */
public final class MssVideoEmbed extends VideoEmbed {

  public MssVideoEmbed(String link, Map<String, ?> data, MediaType mediaType, long commentSectionId) {
    super(link, data, mediaType, commentSectionId);
  }

  @Override
  public HtmlElement buildMarkup(ArticleContext articleContext) {

    HtmlElement mediaItem =
        new HtmlElement(HtmlTag.DIV, MapsKt.mutableMapOf(new Pair("class", "mediaItem video mss")));
    HtmlElement iconContainer =
        new HtmlElement(HtmlTag.DIV, MapsKt.mutableMapOf(new Pair("class", "icon-container")));
    HtmlElement icon = new HtmlElement(HtmlTag.DIV, MapsKt.mutableMapOf(new Pair("class", "icon")));
    iconContainer.children.add(icon);
    mediaItem.children.add(iconContainer);

    // Spacer
    mediaItem.children.add(new HtmlElement(HtmlTag.DIV, MapsKt.mutableMapOf(
        new Pair(
            "style",
            "padding-top: " + FormatDecimalKt.formatDecimal(((double) height / width) * 100) + "%"
        )
    )));

    // The mediaItem is first rendered to a string, which is passed to the anchor as its content
    // rather than added as a child element.
    HtmlElement a = new HtmlElement(HtmlTag.ANCHOR, MapsKt.mutableMapOf(
        new Pair("href", videoUrl)
    ), mediaItem.render());

    return a;
  }
}
