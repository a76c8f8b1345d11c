/*
 * Reports an integer height and width for embeds that have dimensions.
 */
package app.html2;

public interface Dimensioned {
  int getHeight();
  int getWidth();
}
