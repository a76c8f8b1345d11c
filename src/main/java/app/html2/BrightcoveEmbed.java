/*
 * Renders every Brightcove embed as a preformatted text notice saying the video is not supported;
 * link, data and media type are passed up to MediaBlock.
 */
package app.html2;

import java.util.Map;

import app.context.ArticleContext;
import app.html.HtmlElement;
import app.html.HtmlTag;

/**
 * An embed for Brightcove videos.
 */
public final class BrightcoveEmbed extends MediaBlock {
  public BrightcoveEmbed(String link, Map<String, ?> data, MediaType mediaType, long commentSectionId) {
    super(link, data, mediaType, commentSectionId);
  }

  @Override
  public String renderHtml(ArticleContext articleContext) {
    return new HtmlElement(HtmlTag.PRE_FORMATTED, "Brightcove video not supported yet").render();
  }
}
