/*
 * Base for media items that also report a width and height.
 */
package app.html2;

import java.util.Map;

public abstract class DimensionedEmbed extends MediaItem implements Dimensioned {
  public DimensionedEmbed(Map<String, ?> data, MediaType mediaType) {
    super(data, mediaType);
  }
}
