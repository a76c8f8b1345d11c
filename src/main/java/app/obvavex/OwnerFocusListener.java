/*
 * Focus listener that toggles the login screen through its owner's application model: gaining
 * focus hides it, and losing focus shows it unless the owner's context hides the tab bar.
 */
package app.obvavex;

import android.view.View;

import app.context.ScreenContext;

import kotlin.jvm.internal.Intrinsics;

public final class OwnerFocusListener implements View.OnFocusChangeListener {
    public final ObvaVexViewModel owner;

    public OwnerFocusListener(ObvaVexViewModel owner) {
        this.owner = owner;
    }

    @Override
    public final void onFocusChange(View view, boolean focused) {
        ObvaVexViewModel viewModel = this.owner;
        // Throws a NullPointerException when the listener was built with a null owner.
        Intrinsics.checkNotNullParameter(viewModel, "this$0");
        if (focused) {
            viewModel.getContext().getApplicationModel().hideLoginScreen();
        } else {
            ScreenContext context = viewModel.getContext();
            if (!context.hidesTabBar) {
                context.getApplicationModel().showLoginScreen();
            }
        }
    }
}
