package app.collect;

import java.util.HashMap;

import proto.FieldTagBuilder;
import serial.EntryEncoder;

/**
 * Singleton encoder. Loading the class registers one field binding with tag 1.
 */
public final class ChainStepZero implements EntryEncoder {
    public static final ChainStepZero INSTANCE = new ChainStepZero();

    static {
        // The single binding and its own new map go straight to RegistrationUtil.register, with no
        // registerNext step.
        FieldTagBuilder tagBuilder = new FieldTagBuilder(2);
        tagBuilder.tag = 1;
        ArticleBaseBinding articleBaseBindingH = tagBuilder.build();
        HashMap map = new HashMap();
        RegistrationUtil.register(articleBaseBindingH, map, articleBaseBindingH, map);
    }

    @Override // serial.EntryEncoder
    public final void encode(Object obj, Object obj2) {
        MessageDao messageDao = (MessageDao) obj;
        serial.ValueWriter valueWriter = (serial.ValueWriter) obj2;
        throw null;
    }
}
