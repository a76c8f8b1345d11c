/*
 * Singleton z8.e_2 stage whose class loading builds a three-step chain of PipelineState objects,
 * from builders whose a field is set to 1, 2 and 3, and registers only the final state with its
 * empty map.
 */
package app.collect;

import java.util.HashMap;

public final class Pipeline3Stage implements z8.e_2 {
    public static final Pipeline3Stage INSTANCE = new Pipeline3Stage();

    static {
        y.e1_2 builder = new y.e1_2(2);
        builder.a = 1;
        PipelineState state = builder.h();
        HashMap map = new HashMap<>();
        // Each newBuilder call takes the previous state and map, so the steps must run in this
        // order.
        y.e1_2 builder2 = BuilderFactory.newBuilder(state, map, state, map, 2);
        builder2.a = 2;
        PipelineState state2 = builder2.h();
        HashMap map2 = new HashMap<>();
        y.e1_2 builder3 = BuilderFactory.newBuilder(state2, map2, state2, map2, 2);
        builder3.a = 3;
        PipelineState state3 = builder3.h();
        HashMap map3 = new HashMap<>();
        RegistrationUtil.register(state3, map3, state3, map3);
    }

    @Override
    public final void a(Object value, Object output) {
        PipelineInputI5 input = (PipelineInputI5) value;
        z8.f_2 token = (z8.f_2) output;
        throw null;
    }

}
