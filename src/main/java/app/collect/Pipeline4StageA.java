/*
 * Singleton z8.e_2 stage whose class loading builds a four-step chain of PipelineState objects,
 * each builder after the first made by BuilderFactory from the previous state and map, with a set
 * to 1 through 4.
 */
package app.collect;

import java.util.HashMap;

public final class Pipeline4StageA implements z8.e_2 {
    /**
     * INSTANCE exists before the static block runs, because static initializers run in textual
     * order.
     */
    public static final Pipeline4StageA INSTANCE = new Pipeline4StageA();

    static {
        y.e1_2 builder = new y.e1_2(2);
        builder.a = 1;
        PipelineState state = builder.h();
        HashMap map = new HashMap<>();
        // The step-1 state and map seed this builder; later steps repeat the pattern.
        y.e1_2 builder2 = BuilderFactory.newBuilder(state, map, state, map, 2);
        builder2.a = 2;
        PipelineState state2 = builder2.h();
        HashMap map2 = new HashMap<>();
        y.e1_2 builder3 = BuilderFactory.newBuilder(state2, map2, state2, map2, 2);
        builder3.a = 3;
        PipelineState state3 = builder3.h();
        HashMap map3 = new HashMap<>();
        y.e1_2 builder4 = BuilderFactory.newBuilder(state3, map3, state3, map3, 2);
        builder4.a = 4;
        PipelineState state4 = builder4.h();
        HashMap map4 = new HashMap<>();
        // register receives only the fourth state and its map, each passed twice.
        RegistrationUtil.register(state4, map4, state4, map4);
    }

    @Override
    public final void a(Object value, Object output) {
        EqualityKeyB input = (EqualityKeyB) value;
        z8.f_2 token = (z8.f_2) output;
        throw null;
    }
}
