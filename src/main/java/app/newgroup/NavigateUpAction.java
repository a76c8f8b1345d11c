package app.newgroup;

import android.view.View;

import base.Unit;
import functions.ViewCallback;
import jvm.Lambda;
import app.ui.ViewExtensionsKt;

/**
 * Shared stateless action that pops one entry off the view's navigation stack.
 */
public final class NavigateUpAction extends Lambda implements ViewCallback {
    public static final NavigateUpAction INSTANCE = new NavigateUpAction();

    public NavigateUpAction() {
        super(1);
    }

    @Override
    public Object invoke(Object arg) {
        this.invoke((View)arg);
        return Unit.INSTANCE;
    }

    public final void invoke(View it) {
        ViewExtensionsKt.findNavController(it).k();
    }
}
