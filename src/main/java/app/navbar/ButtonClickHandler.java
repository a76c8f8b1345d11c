package app.navbar;

import android.view.View;

import java.util.Map;

import app.context.ScreenContext;

public final class ButtonClickHandler extends di.i_2 implements ci.l_2 {
    public final ScreenContext context;
    public final Map<String, Object> params;

    @Override
    public Object i(Object p1) {
        View view = (View) p1;
        di.h_2.e(view, "it");
        // Each click launches a BarButtonCreate17Job with the clicked view and params, and the
        // handler returns without waiting for it.
        th.a_2.E(tk.z0_2.g, null, 0, new BarButtonCreate17Job(this.context, view, this.params, null), 3, null);
        return qh.n_2.a;
    }

    public ButtonClickHandler(ScreenContext screenContext, Map<String, ? extends Object> map) {
        super(1);
        this.context = screenContext;
        this.params = (Map<String, Object>) map;
    }
}
