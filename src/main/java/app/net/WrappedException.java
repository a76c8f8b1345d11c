/*
 * Checked exception whose only content is another throwable set as its cause; it carries no
 * message of its own.
 */
package app.net;

public final class WrappedException extends Exception {


  public WrappedException(Throwable _throwable) {
    initCause(_throwable);
  }
}
