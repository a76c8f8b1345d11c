package app.collect;

import java.util.HashMap;

import proto.FieldTagBuilder;
import serial.EntryEncoder;

public final class ChainStepThree implements EntryEncoder {
    /**
     * Initialized before the static block, since static initializers run in textual order, so this
     * instance exists before the five tags are registered.
     */
    public static final ChainStepThree INSTANCE = new ChainStepThree();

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
        FieldTagBuilder tagBuilder4 = RegistrationChain.registerNext(articleBaseBindingH3, map3, articleBaseBindingH3, map3, 2);
        tagBuilder4.tag = 4;
        ArticleBaseBinding articleBaseBindingH4 = tagBuilder4.build();
        HashMap map4 = new HashMap();
        FieldTagBuilder tagBuilder5 = RegistrationChain.registerNext(articleBaseBindingH4, map4, articleBaseBindingH4, map4, 2);
        tagBuilder5.tag = 5;
        ArticleBaseBinding articleBaseBindingH5 = tagBuilder5.build();
        HashMap map5 = new HashMap();
        // Using register instead of registerNext for tag 5 means no sixth builder is returned.
        RegistrationUtil.register(articleBaseBindingH5, map5, articleBaseBindingH5, map5);
    }

    @Override // serial.EntryEncoder
    public final void encode(Object obj, Object obj2) {
        MessageDao2 messageDao2 = (MessageDao2) obj;
        serial.ValueWriter valueWriter = (serial.ValueWriter) obj2;
        throw null;
    }
}
