/*
 * Decoder that returns the raw input cast to a byte array; a non-array input fails with
 * ClassCastException.
 */
package app.collect;

import transform.Decoder;

public final class ByteArrayDecoder implements Decoder {
    public static final ByteArrayDecoder INSTANCE = new ByteArrayDecoder();

    @Override
    public final Object decode(Object raw) {
        return (byte[]) raw;
    }
}
