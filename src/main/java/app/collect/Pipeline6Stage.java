/*
 * Singleton z8.e_2 stage whose class loading builds a six-step chain of PipelineState objects. The
 * first builder is y.e1_2(2); each later one comes from BuilderFactory given the previous state
 * and a fresh empty map, and the a field runs 1 through 6.
 */
package app.collect;

import java.util.HashMap;

public final class Pipeline6Stage implements z8.e_2 {
    /**
     * INSTANCE exists before the static block runs, because static initializers run in textual
     * order.
     */
    public static final Pipeline6Stage INSTANCE = new Pipeline6Stage();

    static {
        y.e1_2 builder = new y.e1_2(2);
        builder.a = 1;
        PipelineState state = builder.h();
        HashMap map = new HashMap<>();
        // Each newBuilder call consumes the previous step's state and map, so the six steps must
        // stay in this order.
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
        y.e1_2 builder5 = BuilderFactory.newBuilder(state4, map4, state4, map4, 2);
        builder5.a = 5;
        PipelineState state5 = builder5.h();
        HashMap map5 = new HashMap<>();
        y.e1_2 builder6 = BuilderFactory.newBuilder(state5, map5, state5, map5, 2);
        builder6.a = 6;
        PipelineState state6 = builder6.h();
        HashMap map6 = new HashMap<>();
        // Only the sixth state and its map reach register, each passed twice.
        RegistrationUtil.register(state6, map6, state6, map6);
    }

    @Override
    public final void a(Object value, Object output) {
        PipelineInputG4 input = (PipelineInputG4) value;
        z8.f_2 token = (z8.f_2) output;
        throw null;
    }
}
