/*
 * Singleton z8.e_2 stage whose class loading builds a two-step chain of PipelineState objects,
 * from builders whose a field is set to 1 then 2, and registers only the last state.
 */
package app.collect;

import java.util.HashMap;

public final class Pipeline2Stage implements z8.e_2 {
    public static final Pipeline2Stage INSTANCE = new Pipeline2Stage();

    static {
        y.e1_2 builder = new y.e1_2(2);
        builder.a = 1;
        PipelineState state = builder.h();
        HashMap map = new HashMap<>();
        // The step-1 state and its map seed the next builder.
        y.e1_2 builder2 = BuilderFactory.newBuilder(state, map, state, map, 2);
        builder2.a = 2;
        PipelineState state2 = builder2.h();
        HashMap map2 = new HashMap<>();
        RegistrationUtil.register(state2, map2, state2, map2);
    }

    @Override
    public final void a(Object value, Object output) {
        PipelineInputJ5 input = (PipelineInputJ5) value;
        z8.f_2 token = (z8.f_2) output;
        throw null;
    }

}
