/*
 * Bound one-argument Kotlin function reference to a LogoutTable's onLogoutButtonClicked, given to
 * the logout button as its click handler. Invoking it with the clicked view sets a new
 * TableActivityAttacher for that table on the app's navigation state.
 */
package com.renmetix.androidcore.engine.table;

import android.view.View;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

import app.table.TableActivityAttacher;

public final class LogoutButtonHandler extends FunctionReferenceImpl implements Function1 {
    public LogoutButtonHandler(Object o) {
        super(1, o, LogoutTable.class, "onLogoutButtonClicked", "onLogoutButtonClicked(Landroid/view/View;)V", 0);
    }

    @Override
    public Object invoke(Object o) {
        Intrinsics.checkNotNullParameter((View) o, "p0");
        // The receiver is the LogoutTable passed to the constructor, so this cast holds.
        LogoutTable logoutTable = (LogoutTable) this.receiver;
        app.ui.LiveDataUtilsKt.setValueSafely(logoutTable.context.source.app.navigationState.getStateLiveData(), new TableActivityAttacher(logoutTable));
        return Unit.INSTANCE;
    }
}
