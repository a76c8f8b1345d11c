/*
 * Shared stateless action that, given any view, finds that view's navigation controller and pops
 * the back stack once. The generic invoke casts its argument to View and returns Unit.
 */
package app.newgroup;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import app.ui.ViewExtensionsKt;

public final class NavigateUpAction extends Lambda implements Function1 {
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
        ViewExtensionsKt.findNavController(it).popBackStack();
    }
}
