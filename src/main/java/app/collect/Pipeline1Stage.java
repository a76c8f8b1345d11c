/*
 * Singleton z8.e_2 stage whose class loading builds one PipelineState from a y.e1_2(2) builder
 * with a set to 1 and registers it with an empty map.
 */
package app.collect;

import java.util.HashMap;

public final class Pipeline1Stage implements z8.e_2 {
    public static final Pipeline1Stage INSTANCE = new Pipeline1Stage();

    static {
        y.e1_2 builder = new y.e1_2(2);
        builder.a = 1;
        PipelineState state = builder.h();
        HashMap map = new HashMap<>();
        RegistrationUtil.register(state, map, state, map);
    }

    @Override
    public final void a(Object value, Object output) {
        PipelineInputK5 input = (PipelineInputK5) value;
        z8.f_2 token = (z8.f_2) output;
        throw null;
    }

}
