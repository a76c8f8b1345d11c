/*
 * Plain immutable value: the four colour ints are fixed at construction, read straight from the
 * public final fields, and kept exactly as given without any checks.
 */
package app.mentions2;

/**
 * The colours of a MentionSpan: text and background, normal and when selected.
 */
public class MentionColors {
	public final int textColor;
	public final int backgroundColor;
	public final int selectedTextColor;
	public final int selectedBackgroundColor;

	public MentionColors(int textColor, int backgroundColor, int selectedTextColor, int selectedBackgroundColor) {
		this.textColor = textColor;
		this.backgroundColor = backgroundColor;
		this.selectedTextColor = selectedTextColor;
		this.selectedBackgroundColor = selectedBackgroundColor;
	}
}
