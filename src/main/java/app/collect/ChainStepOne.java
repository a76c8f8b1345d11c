package app.collect;

import java.util.HashMap;

import proto.FieldTagBuilder;
import serial.EntryEncoder;

public final class ChainStepOne implements EntryEncoder {
    public static final ChainStepOne INSTANCE = new ChainStepOne();

    static {
        FieldTagBuilder tagBuilder = new FieldTagBuilder(2);
        tagBuilder.tag = 1;
        ArticleBaseBinding articleBaseBindingH = tagBuilder.build();
        HashMap map = new HashMap();
        FieldTagBuilder tagBuilder2 = RegistrationChain.registerNext(articleBaseBindingH, map, articleBaseBindingH, map, 2);
        tagBuilder2.tag = 2;
        ArticleBaseBinding articleBaseBindingH2 = tagBuilder2.build();
        HashMap map2 = new HashMap();
        FieldTagBuilder tagBuilder3 = RegistrationChain.registerNext(articleBaseBindingH2, map2, articleBaseBindingH2, map2, 2);
        tagBuilder3.tag = 3;
        ArticleBaseBinding articleBaseBindingH3 = tagBuilder3.build();
        HashMap map3 = new HashMap();
        // The final step uses register rather than registerNext, so the chain stops at tag 3 and
        // no further builder is created.
        RegistrationUtil.register(articleBaseBindingH3, map3, articleBaseBindingH3, map3);
    }

    @Override // serial.EntryEncoder
    public final void encode(Object obj, Object obj2) {
        ThreeFieldRecord threeFieldRecord = (ThreeFieldRecord) obj;
        serial.ValueWriter valueWriter = (serial.ValueWriter) obj2;
        throw null;
    }
}
