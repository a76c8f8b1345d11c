/*
 * Value holder for a row's error message, compared by message. equals uses null-aware comparison
 * of the messages, hashCode uses the message's own hash, and toString prints the message in the
 * form TableItemError(message=...).
 */
package app.table;

import kotlin.jvm.internal.Intrinsics;

public final class TableItemError {

    public final String message;

    public TableItemError(String message) {
        this.message = message;
    }

    @Override
    public boolean equals(Object other) {
        if(this == other) {
            return true;
        } else if(!(other instanceof TableItemError)) {
            return false;
        } else {
            TableItemError error = (TableItemError) other;
            return Intrinsics.areEqual(this.message, error.message);
        }
    }

    @Override
    public int hashCode() {
        return this.message.hashCode();
    }

    @Override
    public String toString() {
        return ("TableItemError(message=" + this.message + ")");
    }

}
