package com.renmetix.androidcore.engine.table;

import android.view.View;

import ci.Function1;

import di.FunctionReferenceImpl;
import di.Intrinsics;

import qh.Unit;

import app.table.TableActivityAttacher;

/**
 * Click handler for the logout button; the receiver is the LogoutTable.
 */
public final class LogoutButtonHandler extends FunctionReferenceImpl implements Function1 {
    public LogoutButtonHandler(Object o) {
        super(1, o, LogoutTable.class, "onLogoutButtonClicked", "onLogoutButtonClicked(Landroid/view/View;)V", 0);
    }

    @Override
    public Object invoke(Object o) {
        Intrinsics.e((View) o, "p0");
        LogoutTable logoutTable = (LogoutTable) this.receiver;
        // The same activity attach runs whether the button reads log in or log out.
        logoutTable.context.getActivityRunner().run(new TableActivityAttacher(logoutTable));
        return Unit.INSTANCE;
    }
}
