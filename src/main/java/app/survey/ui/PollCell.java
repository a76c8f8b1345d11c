/*
 * Cell for a poll insert: it shows the poll title and text and uses the poll cell layout as its
 * view type. It keeps an expanded flag restored from the current user's insert preferences under
 * the item key plus ".expanded". The questions table is created lazily on first use of lazyStore,
 * and the column span narrows when the offered width is below the style's minimum.
 */
package app.survey.ui;

import androidx.lifecycle.MutableLiveData;

import com.ortec.ess7.R;


import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.forms.polls.PollQuestionsTable;

import engine.user.AppPreferenceSection;
import engine.user.User;

import app.context.ScreenContext;

import urls.UrlExtensionsKt;

public final class PollCell extends FormCell {
    public final PollInsert item;
    public final String expandedKey;
    public final int layoutId = R.layout.cell_poll_insert;

    public final Lazy lazyStore;
    public final MutableLiveData<Boolean> expanded;

    public PollCell(PollInsert pollInsert, ScreenContext screenContext) {
        super(pollInsert, screenContext);
        this.item = pollInsert;
        this.expandedKey = pollInsert.key + ".expanded";
        // StoreInitializer defers building the PollQuestionsTable until lazyStore is first read,
        // and Lazy then keeps that one table.
        this.lazyStore = kotlin.LazyKt.lazy(new StoreInitializer(pollInsert, screenContext));
        User appUser = this.getContext().getCurrentState();
        Object preference = appUser == null ? null : appUser.getAppPreference(this.expandedKey, AppPreferenceSection.INSERTS);
        Boolean bool = preference instanceof Boolean ? (Boolean) preference : null;
        boolean z;
        // A stored Boolean is used directly, and a stored String counts as true only when it is
        // exactly "true". No user, no preference or a value of any other type defaults to
        // expanded.
        if (bool == null) {
            String str = preference instanceof String ? (String) preference : null;
            z = str == null ? true : Intrinsics.areEqual((Object) str, (Object) "true");
        } else {
            z = bool;
        }
        this.expanded = new MutableLiveData<Boolean>(Boolean.valueOf(z));
    }

    @Override
    public String getDescription() {
        return this.item.getPollTitle();
    }

    @Override
    public int getSpanFor(Float f) {
        Float minimumWidth = getStyleSpec().getMinimumWidth();
        if (minimumWidth != null) {
            float floatValue = minimumWidth.floatValue();
            // Example: a width of 150 against the default minimum of 200 returns 2; a null width
            // or a width of 250 falls through to getColumnSpan.
            if (f != null && f < floatValue) {
                return 2;
            }
        }
        return getColumnSpan();
    }

    @Override
    public int getViewType() {
        return this.layoutId;
    }

    @Override
    public String getTitle2() {
        return this.item.getText();
    }

    public static final class StoreInitializer extends Lambda<Object> implements Function0<Object> {
        public final PollInsert pollInsert;
        public final ScreenContext screenContext;

        public StoreInitializer(PollInsert pollInsert, ScreenContext screenContext) {
            super(0);
            this.pollInsert = pollInsert;
            this.screenContext = screenContext;
        }

        @Override
        public Object invoke() {
            return new PollQuestionsTable(pollInsert, screenContext, true);
        }
    }
}
