/*
 * Renders an image gallery as a clickable div that shows at most the first three images. Each
 * image is a lazy placeholder with a four-div spinner, and a spacer comes last; its top padding
 * sets the box height from the configured media ratio. Width, height and URL all come from the
 * first image, so the list must not be empty.
 */
package app.html2;

import android.net.Uri;

import java.util.List;
import java.util.Map;

import app.config2.ConfigSection;
import app.context.ArticleContext;
import app.feature.MediaConfig;
import app.html.HtmlElement;
import app.html.HtmlTag;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class GalleryEmbed extends DimensionedEmbed {
  public final List<ImageMediaItem> mediaItems;
  public final String coverLink;

  public GalleryEmbed(List<ImageMediaItem> mediaItems,
                      Map<String, ?> data,
                      MediaType mediaType) {
    super(data, mediaType);

    this.mediaItems = mediaItems;

    // CollectionsKt.first throws NoSuchElementException on an empty list, so constructing a
    // gallery with no images fails here.
    ImageMediaItem coverImage = CollectionsKt.first(this.mediaItems);
    coverLink = coverImage.coverImageLink;
  }

  @Override
  public String renderHtml(ArticleContext articleContext) {
    Intrinsics.checkNotNullParameter(articleContext, "articleContext");
    // Without a media id, no gallery is built and null is returned.
    if (mediaId == null) return null;
    int id = mediaId;

    // The count class is capped at 3. Example: five items give count-3, and two items give
    // count-2.
    HtmlElement gallery =
        new HtmlElement(HtmlTag.DIV, MapsKt.mutableMapOf(
            new Pair("data-mediaitem", id),
            new Pair("class", "mediaItem gallery clickable count-" + Math.min(3, mediaItems.size()))
        ));
    int i = 0;
    // i is the zero-based data-index and i2 the one-based image class number. For three items the
    // containers get data-index 0, 1 and 2 with image-1, image-2 and image-3.
    for (Object item : CollectionsKt.take(mediaItems, Math.min(3, mediaItems.size()))) {
      int i2 = i + 1;
      if (i < 0) {
        CollectionsKt.throwIndexOverflow();
      }
      ImageMediaItem imageMediaItem = (ImageMediaItem) item;

      // Each cached-image URL carries its own encoded cover link, but the first item's width and
      // height, through getWidth and the first item's originalHeight.
      String originalImageUrl = Uri.encode(imageMediaItem.coverImageLink);

      HtmlElement placeholderImage =
          new HtmlElement(HtmlTag.DIV, MapsKt.mutableMapOf(
              new Pair[] {
                  new Pair("class", "lazy placeholder"),
                  new Pair(
                      "data-background",
                      "o4c-cached-image://?url=" + originalImageUrl
                          + "&originalWidth=" + this.getWidth()
                          + "&originalHeight=" + CollectionsKt.first(mediaItems).originalHeight
                  )
              }
          ));
      HtmlElement imageContainer = new HtmlElement(HtmlTag.DIV, MapsKt.mutableMapOf(
          new Pair[] {
              new Pair("data-index", i),
              new Pair("class", "imageContainer image-" + i2)
          }
      ));
      imageContainer.children.add(placeholderImage);

      HtmlElement spinner = new HtmlElement(HtmlTag.DIV, MapsKt.mutableMapOf(
          new Pair("class", "spinner")
      ));
      spinner.children.add(new HtmlElement(HtmlTag.DIV));
      spinner.children.add(new HtmlElement(HtmlTag.DIV));
      spinner.children.add(new HtmlElement(HtmlTag.DIV));
      spinner.children.add(new HtmlElement(HtmlTag.DIV));

      imageContainer.children.add(spinner);
      gallery.children.add(imageContainer);
      i = i2;
    }

    Map mediaSection = articleContext.getAppConfig().getConfig(ConfigSection.MEDIA).asType(Map.class, true);
    // A missing media config section is replaced with an empty map, and the ratio is scaled to a
    // percentage. Example: ratio 0.5625 gives 56.25, which Math.round turns into padding-top: 56%.
    float paddingPercent = new MediaConfig(mediaSection != null ? mediaSection : kotlin.collections.MapsKt.emptyMap()).getPreferredMediaRatio() * 100;
    // NaN is rejected before rounding, because Math.round would otherwise turn NaN into 0
    // silently.
    if (Float.isNaN(paddingPercent)) {
      throw new IllegalArgumentException("Cannot round NaN value.");
    }

    // Spacer
    gallery.children.add(new HtmlElement(HtmlTag.DIV, MapsKt.mutableMapOf(
        new Pair(
            "style",
            "padding-top: " + Math.round(paddingPercent) + "%"
        )
    )));

    return gallery.render();
  }

  @Override public int getHeight() {
    return CollectionsKt.first(mediaItems).originalHeight;
  }

  @Override public int getWidth() {
    return CollectionsKt.first(mediaItems).originalWidth;
  }

  @Override public String getUrl() {
    return coverLink;
  }
}
