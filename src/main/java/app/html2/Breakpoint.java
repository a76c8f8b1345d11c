/*
 * Five named width breakpoints, from XSMALL at 48 to XLARGE at 1024, each with a lowercase label.
 */
package app.html2;

public enum Breakpoint {
  XSMALL(48, "xsmall"),
  SMALL(140, "small"),
  MEDIUM(320, "medium"),
  LARGE(768, "large"),
  XLARGE(1024, "xlarge");

  public final int maxWidth;

  public final String label;

  Breakpoint(int maxWidth, String label) {
    this.maxWidth = maxWidth;
    this.label = label;
  }
}
