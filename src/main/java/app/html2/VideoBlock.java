/*
 * Builds the HTML for a video block. The output is a container holding a placeholder with the
 * media element, then a spacer whose top padding keeps the block at the video's height-to-width
 * ratio. Local videos become a native video tag loaded through the local content-uri scheme. Any
 * other video becomes an iframe that carries the link in data-link rather than src.
 */
package app.html2;

import android.net.Uri;

import app.context.ArticleContext;
import app.detection.FormatDecimalKt;
import app.html.HtmlElement;
import app.html.HtmlTag;

import kotlin.Pair;

import java.util.Map;

import kotlin.collections.MapsKt;

public final class VideoBlock extends MediaBlock {
   public VideoBlock(String link, Map<String, ? extends Object> data, MediaType type, long order) {
      super(link, data, type, order);
   }

   @Override
   public HtmlElement buildMarkup(ArticleContext context) {
      // Height divided by width, as a percentage, gives padding that holds the aspect ratio. For
      // example, height 360 and width 640 give 0.5625 and padding-top of about 56.25%.
      double ratio = (double)this.height / (double)this.width;
      HtmlTag div = HtmlTag.DIV;
      HtmlElement spacer = new HtmlElement(div, MapsKt.mutableMapOf(new Pair[]{new Pair<>("style", "padding-top: " + FormatDecimalKt.formatDecimal(ratio * 100) + "%")}), null, 4);
      HtmlElement container = new HtmlElement(div, MapsKt.mutableMapOf(new Pair[]{new Pair<>("class", "mediaItem video")}), null, 4);
      HtmlElement placeholder = new HtmlElement(div, MapsKt.mutableMapOf(new Pair[]{new Pair<>("class", "placeholder")}), null, 4);
      HtmlElement media;
      if(this.isLocal()) {
         HtmlTag videoTag = HtmlTag.VIDEO;
         Pair[] videoAttributes = new Pair[5];
         String encodedLink = Uri.encode(this.videoUrl);
         // The video URL and the cover URL are both URL-encoded into the uri query parameter of
         // the local content scheme, so reserved characters in the paths survive.
         videoAttributes[0] = new Pair<>("src", "o4c-local-content-uri://?uri=" + encodedLink);
         String encodedCover = Uri.encode(this.getUrl());
         videoAttributes[1] = new Pair<>("poster", "o4c-local-content-uri" + "://?uri=" + encodedCover);
         videoAttributes[2] = new Pair<>("controls", null);
         videoAttributes[3] = new Pair<>("controlsList", "nodownload");
         videoAttributes[4] = new Pair<>("class", "html video");
         media = new HtmlElement(videoTag, MapsKt.mutableMapOf(videoAttributes), null, 4);
      } else {
         HtmlTag iframeTag = HtmlTag.IFRAME;
         Pair[] iframeAttributes = new Pair[9];
         iframeAttributes[0] = new Pair<>("class", "addin-vimeo");
         // The iframe is given no src attribute; the URL is stored only in data-link.
         iframeAttributes[1] = new Pair<>("data-link", this.videoUrl);
         iframeAttributes[2] = new Pair<>("type", "text/html");
         iframeAttributes[3] = new Pair<>("seamless", null);
         iframeAttributes[4] = new Pair<>("frameborder", 0);
         iframeAttributes[5] = new Pair<>("allowfullscreen", null);
         iframeAttributes[6] = new Pair<>("allow", "fullscreen");
         iframeAttributes[7] = new Pair<>("webkitallowfullscreen", null);
         iframeAttributes[8] = new Pair<>("mozallowfullscreen", null);
         media = new HtmlElement(iframeTag, MapsKt.mutableMapOf(iframeAttributes), null, 4);
      }

      // The placeholder is added before the spacer, so the media element comes first in document
      // order inside the container.
      placeholder.children.add(media);
      container.children.add(placeholder);
      container.children.add(spacer);
      return container;
   }
}
