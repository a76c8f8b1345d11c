package app.html2;

import java.util.Map;

import a1.f_2;
import app.detection.q9_2;
import app.context.ArticleContext;
import app.html.HtmlElement;
import app.html.HtmlTag;
import qh.Pair;
import rh.MapsKt;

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
  public HtmlElement buildVideo(ArticleContext articleContext) {

    // Wraps an iframe in a placeholder div, then adds a spacer div whose top padding keeps the
    // aspect ratio.
    HtmlElement mediaItem =
        new HtmlElement(HtmlTag.DIV, MapsKt.M(new Pair("class", "mediaItem video")));
    HtmlElement placeholder = new HtmlElement(HtmlTag.DIV, MapsKt.M(
        new Pair("class", "placeholder")
    ));
    HtmlElement iframe = new HtmlElement(HtmlTag.IFRAME, MapsKt.M(new Pair[]{
        new Pair("src", link),
        new Pair("type", "text/html"),
        new Pair("seamless", null),
        new Pair("frameborder", 0),
        new Pair("allowfullscreen", null)
    }));
    placeholder.children.add(iframe);
    mediaItem.children.add(placeholder);

    // Spacer
    mediaItem.children.add(new HtmlElement(HtmlTag.DIV, MapsKt.M(
        new Pair(
            "style",
            f_2.a(
                "padding-top: ",
                q9_2.x(((double) height / width) * 100),
                "%"
            )
        )
    )));

    return mediaItem;
  }
}
