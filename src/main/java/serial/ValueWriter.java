/*
 * Writes typed values for fields, and each call returns a ValueWriter so writes can be chained.
 * The deprecated variants name the field by a string instead of a FieldDescriptor.
 */
package serial;

import java.io.IOException;

public interface ValueWriter {
    ValueWriter writeInt(
        FieldDescriptor field,
        int value
    ) throws IOException;

    ValueWriter writeLong(
        FieldDescriptor field,
        long value
    ) throws IOException;

    ValueWriter writeBoolean(
        FieldDescriptor field,
        boolean value
    ) throws IOException;

    @Deprecated
    ValueWriter writeIntByName(
        String name,
        int value
    ) throws IOException;

    ValueWriter writeObject(
        FieldDescriptor field,
        Object value
    ) throws IOException;

    @Deprecated
    ValueWriter writeObjectByName(
        String name,
        Object value
    ) throws IOException;
}
