package app.compat;

import xh.a_2;

/**
 * Throwable.addSuppressed throws on a null suppressed or on self-suppression.
 */
public class SuppressedExceptionAdder extends a_2 {

	// Delegates to Throwable's own suppressed-exception support
	@Override
	public void a(Throwable exception, Throwable suppressed) {
		exception.addSuppressed(suppressed);
	}

}
