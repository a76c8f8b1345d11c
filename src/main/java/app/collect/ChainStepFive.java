/*
 * Provides a shared EntryEncoder instance for TwoFieldRecord whose class initializer registers two
 * field tags in sequence. The builder for tag 1 produces a binding, which goes with a new map to
 * RegistrationChain.registerNext. That call returns the builder for tag 2, and its binding is
 * passed to RegistrationUtil.register to end the sequence.
 */
package app.collect;

import java.util.HashMap;

import proto.FieldTagBuilder;
import serial.EntryEncoder;

public final class ChainStepFive implements EntryEncoder {
    public static final ChainStepFive INSTANCE = new ChainStepFive();

    static {
        FieldTagBuilder tagBuilder = new FieldTagBuilder(2);
        tagBuilder.tag = 1;
        ArticleBaseBinding articleBaseBindingH = tagBuilder.build();
        HashMap map = new HashMap();
        FieldTagBuilder tagBuilder2 = RegistrationChain.registerNext(articleBaseBindingH, map, articleBaseBindingH, map, 2);
        tagBuilder2.tag = 2;
        ArticleBaseBinding articleBaseBindingH2 = tagBuilder2.build();
        HashMap map2 = new HashMap();
        RegistrationUtil.register(articleBaseBindingH2, map2, articleBaseBindingH2, map2);
    }

    @Override // serial.EntryEncoder
    public final void encode(Object obj, Object obj2) {
        TwoFieldRecord twoFieldRecord = (TwoFieldRecord) obj;
        serial.ValueWriter valueWriter = (serial.ValueWriter) obj2;
        throw null;
    }
}
