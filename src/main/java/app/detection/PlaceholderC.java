/*
 * An empty final class with only a no-argument constructor.
 */
package app.detection;

public final class PlaceholderC {

	public PlaceholderC() {
		return;
	}
}
