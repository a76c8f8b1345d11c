package app.navbar;

import android.view.View;

import java.util.Map;

import app.context.ScreenContext;

public final class ItemClickHandler extends di.i_2 implements ci.l_2 {
    public final ScreenContext context;
    public final Map<String, Object> params;

    @Override
    public Object i(Object p1) {
        View view = (View) p1;
        di.h_2.e(view, "view");
        // Builds a new view model on every click and binds the clicked view with the stored
        // params.
        this.context.createViewModel().bindView(view, this.params);
        return qh.n_2.a;
    }

    public ItemClickHandler(ScreenContext screenContext, Map<String, ? extends Object> map) {
        super(1);
        this.context = screenContext;
        this.params = (Map<String, Object>) map;
    }
}
