package app.search;

import android.view.View;

import app.ui.ViewExtensionsKt;

import ci.l_2;

import di.h_2;

import di.i_2;

import qh.n_2;

/**
 * Stateless, so the single shared INSTANCE is used for every view.
 */
public final class NavigateUpLambda extends i_2 implements l_2 {
    public static final NavigateUpLambda INSTANCE = new NavigateUpLambda();

    public NavigateUpLambda() {
        super(1);
    }

    @Override // ci.l_2
    public Object i(Object object) {
        View view = (View) object;
        h_2.e(view, "it");
        ViewExtensionsKt.findNavController(view).k();
        return n_2.a;
    }
}
