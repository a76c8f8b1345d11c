/*
 * Builds a one-row settings table whose single button is labelled for logging out or logging in,
 * depending on whether the user is logged in when the table is constructed. The same login check
 * chooses the section's title and intro keys, which are translated and then resolved as project
 * strings. The finished section list is published to itemsMutable, and the button's handler,
 * LogoutButtonHandler, calls back into this table on click.
 */
package com.renmetix.androidcore.engine.table;

import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;


import kotlin.jvm.internal.Intrinsics;

import app.i18n.UiStringKey;

import java.util.ArrayList;
import java.util.List;

import app.ui.LiveDataUtilsKt;

import app.table.Keyed;
import app.table.TableController;
import app.table.TableRow;
import app.table.TableSection;

import app.ui.table.ButtonItem;

import app.context.RootContext;

public final class LogoutTable extends TableController {

    /**
     * Keys that identify this table's buttons through Keyed; getKey returns the string unchanged.
     */
    public enum LogoutTableButton implements Keyed {
        LOGOUT_BUTTON("logoutButton"),
        YAMMER_BUTTON("yammerButton");

        public final String value;

        LogoutTableButton(String value) {
            this.value = value;
        }

        @Override
        public String getKey() {
            return this.value;
        }
    }

    public LogoutTable(String str, RootContext context) {
        super(str, context);
        Intrinsics.checkNotNullParameter(context, "context");
        ArrayList items$iv = new ArrayList<>();
        TableRow button$iv = new ButtonItem(LogoutTableButton.LOGOUT_BUTTON, this, new LogoutButtonHandler(this));
        // Login state is read once here; the label, title and intro below reflect it as of
        // construction and nothing in this class recomputes them.
        boolean cacheLoggedIn$iv = context.source.app.authRepository.isLoggedIn();
        ObservableField<String> $this$update$iv = button$iv.secondaryText;
        String string$iv = getStrings().translate(cacheLoggedIn$iv ? UiStringKey.SETTINGS_LOGOUT_BUTTON : UiStringKey.SETTINGS_LOGIN_BUTTON);
        // Update the title and notify observers only when it changed.
        if (string$iv != $this$update$iv.get()) {
            $this$update$iv.set(string$iv);
        }
        List section$iv = kotlin.collections.CollectionsKt.listOf(button$iv);
        String title$iv = getStrings().translate(cacheLoggedIn$iv ? UiStringKey.SETTINGS_LOGOUT_TITLE : UiStringKey.SETTINGS_LOGIN_TITLE);
        String intro$iv = getStrings().translate(cacheLoggedIn$iv ? UiStringKey.SETTINGS_LOGOUT_INTRO : UiStringKey.SETTINGS_LOGIN_INTRO);
        // With the value 8, neither bit 2 nor bit 4 is set (8 & 2 == 0, 8 & 4 == 0), so both the
        // title and the intro are kept.
        int effectiveTableSection$iv = 8;
        if ((effectiveTableSection$iv & 2) != 0) {
            title$iv = null;
        }
        if ((effectiveTableSection$iv & 4) != 0) {
            intro$iv = null;
        }
        Intrinsics.checkNotNullParameter(section$iv, "items");
        Intrinsics.checkNotNullParameter(this, "table");

        // Title and intro are first translated from UI string keys and then looked up again as
        // project strings; a null key gives a null header or footer.
        String header$iv;
        if (title$iv == null) {
            header$iv = null;
        } else {
            header$iv = this.context.getStrings().lookupProject(title$iv);
        }
        String footer$iv;
        if (intro$iv == null) {
            footer$iv = null;
        } else {
            footer$iv = this.context.getStrings().lookupProject(intro$iv);
        }
        // A single section holding only the button; the whole list then becomes the table's
        // content through itemsMutable.
        items$iv.add(new TableSection(section$iv, header$iv, footer$iv, null, this));
        LiveDataUtilsKt.setValueSafely(this.itemsMutable, items$iv);
    }
}
