/*
 * Shared constant int array holding a single resource attribute id.
 */
package app.res;

public final class ThemeAttrs {
	public static final int[] ATTRS = new int[] {
		2130904098
	};
}
