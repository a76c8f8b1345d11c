package app.collect;

import java.util.HashMap;

import proto.FieldTagBuilder;
import serial.EntryEncoder;

public final class ChainStepFour implements EntryEncoder {
    /**
     * Declared before the static block, so this instance is created before the tag chain is
     * registered, because class initialization runs static initializers in textual order.
     */
    public static final ChainStepFour INSTANCE = new ChainStepFour();

    static {
        // Each builder here is constructed with 2, the same value passed as the last argument of
        // every registerNext call below.
        FieldTagBuilder tagBuilder = new FieldTagBuilder(2);
        tagBuilder.tag = 1;
        ArticleBaseBinding articleBaseBindingH = tagBuilder.build();
        HashMap map = new HashMap();
        // The same binding and map fill both argument pairs, and each step gets its own new map.
        // The builder returned after registering tag n receives tag n+1, so tags run 1 to 10 in
        // order.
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
        FieldTagBuilder tagBuilder6 = RegistrationChain.registerNext(articleBaseBindingH5, map5, articleBaseBindingH5, map5, 2);
        tagBuilder6.tag = 6;
        ArticleBaseBinding articleBaseBindingH6 = tagBuilder6.build();
        HashMap map6 = new HashMap();
        FieldTagBuilder tagBuilder7 = RegistrationChain.registerNext(articleBaseBindingH6, map6, articleBaseBindingH6, map6, 2);
        tagBuilder7.tag = 7;
        ArticleBaseBinding articleBaseBindingH7 = tagBuilder7.build();
        HashMap map7 = new HashMap();
        FieldTagBuilder tagBuilder8 = RegistrationChain.registerNext(articleBaseBindingH7, map7, articleBaseBindingH7, map7, 2);
        tagBuilder8.tag = 8;
        ArticleBaseBinding articleBaseBindingH8 = tagBuilder8.build();
        HashMap map8 = new HashMap();
        FieldTagBuilder tagBuilder9 = RegistrationChain.registerNext(articleBaseBindingH8, map8, articleBaseBindingH8, map8, 2);
        tagBuilder9.tag = 9;
        ArticleBaseBinding articleBaseBindingH9 = tagBuilder9.build();
        HashMap map9 = new HashMap();
        FieldTagBuilder tagBuilder10 = RegistrationChain.registerNext(articleBaseBindingH9, map9, articleBaseBindingH9, map9, 2);
        tagBuilder10.tag = 10;
        ArticleBaseBinding articleBaseBindingH10 = tagBuilder10.build();
        HashMap map10 = new HashMap();
        // The last binding goes to RegistrationUtil.register rather than registerNext, so no
        // eleventh builder is produced.
        RegistrationUtil.register(articleBaseBindingH10, map10, articleBaseBindingH10, map10);
    }

    @Override // serial.EntryEncoder
    public final void encode(Object obj, Object obj2) {
        // These casts fix the accepted argument types: any other object passed in raises
        // ClassCastException here.
        TenFieldRecord tenFieldRecord = (TenFieldRecord) obj;
        serial.ValueWriter valueWriter = (serial.ValueWriter) obj2;
        throw null;
    }
}
