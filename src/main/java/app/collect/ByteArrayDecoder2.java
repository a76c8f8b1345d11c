/*
 * Stateless shared singleton that returns its argument cast to byte[], unchanged.
 */
package app.collect;

public final class ByteArrayDecoder2 implements p4.e_2 {
    public static final ByteArrayDecoder2 INSTANCE = new ByteArrayDecoder2();

    @Override
    public final Object c(Object obj) {
        return (byte[]) obj;
    }
}
