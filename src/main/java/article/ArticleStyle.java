/*
 * Three article display styles, each carrying its lowercase code string.
 */
package article;

public enum ArticleStyle {
	NORMAL("normal"),
	SOCIAL("social"),
	COMPACT("compact");

	public final String code;

	private ArticleStyle(String code) {
		this.code = code;
	}
}
