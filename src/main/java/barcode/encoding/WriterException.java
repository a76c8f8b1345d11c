/*
 * Checked exception that can be created empty, with a message, or wrapping a cause.
 */
package barcode.encoding;

public final class WriterException extends Exception {
    public WriterException() {
    }

    public WriterException(String str) {
        super(str);
    }

    public WriterException(Throwable th) {
        super(th);
    }
}
