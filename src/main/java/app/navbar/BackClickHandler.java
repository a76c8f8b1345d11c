package app.navbar;

import android.view.View;

import app.context.ScreenContext;

public final class BackClickHandler extends di.i_2 implements ci.l_2 {
    public final ScreenContext context;

    @Override
    public Object i(Object p1) {
        di.h_2.e((View) p1, "it");
        tk.z0_2 dispatchers2 = tk.z0_2.g;
        tk.n0_2 dispatchers = tk.n0_2.a;
        // Each click launches BarButtonCreate19Job on the vk.l_2.a dispatcher, and the handler
        // returns without waiting for it.
        th.a_2.E(dispatchers2, vk.l_2.a, 0, new BarButtonCreate19Job(this.context, null), 2, null);
        return qh.n_2.a;
    }

    public BackClickHandler(ScreenContext screenContext) {
        super(1);
        this.context = screenContext;
    }
}
