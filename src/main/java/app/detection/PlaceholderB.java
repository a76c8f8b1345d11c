/*
 * An empty final class with only a no-argument constructor.
 */
package app.detection;

public final class PlaceholderB {

	public PlaceholderB() {
		return;
	}
}
