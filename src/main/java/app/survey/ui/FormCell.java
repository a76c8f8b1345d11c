/*
 * Base cell for form inserts: it keeps the FormModel it displays, supplies a CloseHeader as its
 * card style, and offers a dismiss flow. isDismissAllowed reads the form's config, and
 * showDismissDialog asks the user to confirm through the screen's alert controller, with a
 * ClickHandler bound to this cell receiving the choice.
 */
package app.survey.ui;

import android.view.View;

import java.util.Map;

import alerts.AlertDialogController;
import alerts.AlertParams;

import app.survey.ClickHandler;

import app.i18n.Translator;
import app.i18n.UiStringKey;

import app.insert.InsertItem;

import json.RawJsonKt;

import kotlin.jvm.internal.Intrinsics;

import app.context.ScreenContext;

import app.style.CardStyle;
import app.style.Theme;

public abstract class FormCell extends InsertItem {
    public final FormModel form;

    public FormCell(FormModel formModel, ScreenContext screenContext) {
        super(formModel, screenContext, null);
        this.form = formModel;
        CloseHeader state = (CloseHeader) getStyleSpec();
    }

    @Override
    public CardStyle createStyle() {
        ScreenContext screenContext = this.getContext();
        Map<String, Object> map = null;
        Theme theme = null;
        return new CloseHeader(screenContext, map, theme);
    }

    public final void showDismissDialog(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        AlertDialogController router = this.getContext().getAlertDialogController();
        Translator strings = this.getContext().getStrings();
        Intrinsics.checkNotNullParameter(strings, "localize");
        // The title, message, confirm and cancel labels all come from the screen's translator, and
        // the handler is given this cell so the dialog's buttons act on it.
        router.showMessageDialog(new AlertParams(strings.translate(UiStringKey.QUIZ_DISMISS_TITLE), strings.translate(UiStringKey.QUIZ_DISMISS_MESSAGE),
                strings.translate(UiStringKey.QUIZ_DISMISS_BUTTON), strings.translate(UiStringKey.CANCEL), false), new ClickHandler(this));
    }

    public final boolean isDismissAllowed() {
        Map<String, Object> config = this.form.getConfig();
        if (config != null) {
            // Only an explicit boolean true enables dismissal; a missing key, a non-boolean value
            // or a missing config all give false.
            return Intrinsics.areEqual((Object) RawJsonKt.getJsonValue(config, "allowUserToDismissForm").asType(Boolean.class, false), (Object) Boolean.TRUE);
        }
        return false;
    }
}
