/*
 * An empty final class with only a no-argument constructor.
 */
package app.detection;

public final class PlaceholderA {

	public PlaceholderA() {
		return;
	}
}
