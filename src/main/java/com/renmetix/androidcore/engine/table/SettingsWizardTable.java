/*
 * Builds the settings table for wizards: a restart section and, when the settings map sets
 * showReset, a reset section. Button labels, section titles and intros come from optional keys in
 * the settings map, resolved as project strings; only the button labels fall back to translated
 * defaults. Each button's visibility is worked out from the wizards config folder and set here,
 * and the reset handler later hides the reset button itself. The settings map is kept in values so
 * the restart handler can read its wizard key on click.
 */
package com.renmetix.androidcore.engine.table;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;


import kotlin.jvm.internal.Intrinsics;

import app.i18n.UiStringKey;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.ui.LiveDataUtilsKt;

import app.table.Keyed;
import app.table.TableController;
import app.table.TableRow;
import app.table.TableSection;

import app.ui.table.ButtonItem;

import json.RawJsonKt;

import app.config2.AppConfig;
import app.config2.ConfigFolder;

import engine.user.User;

import app.context.RootContext;

public final class SettingsWizardTable extends TableController {
    /**
     * Raw settings passed to the constructor, possibly null; RestartButtonHandler reads its wizard
     * key to choose which wizard to present.
     */
    public final Map<String, Object> values;
    /**
     * Null unless showReset was true; ResetButtonHandler checks for null before hiding it, so a
     * table without a reset section is handled.
     */
    public final ButtonItem resetButton;

    /**
     * Keys identifying the wizard buttons through Keyed; getKey returns the string unchanged.
     */
    public enum WizardButton implements Keyed {
        RESTART("restart"),
        RESET("reset");

        public final String value;

        WizardButton(String str) {
            this.value = str;
        }

        @Override
        public String getKey() {
            return this.value;
        }
    }

    public SettingsWizardTable(Map<String, ? extends Object> settings, String str, RootContext context) {
        // A null title falls back to the translated default wizard title before it reaches the
        // superclass.
        super(str == null ? context.getStrings().translate(UiStringKey.SETTINGS_WIZARD_TITLE) : str, context);
        Intrinsics.checkNotNullParameter(context, "context");
        this.values = (Map<String, Object>) settings;
        Boolean bool;
        boolean showReset;
        // A missing map, a missing key or a null result from asType all leave showReset false, so
        // the reset section is shown only when requested.
        if (settings != null && (bool = RawJsonKt.getJsonValue(settings, "showReset").asType(Boolean.class, false)) != null) {
            showReset = bool;
        } else {
            showReset = false;
        }
        ArrayList arrayList = new ArrayList<>();
        TableRow restartButton = new ButtonItem(WizardButton.RESTART, this, new RestartButtonHandler(this));
        ObservableField<String> k_2Var = restartButton.secondaryText;
        String str2;
        String e;
        // A configured restartButton string is treated as a project string key; if it is absent,
        // or lookupProject yields null, the translated default label is used instead.
        if (settings != null && (str2 = RawJsonKt.getJsonValue(settings, "restartButton").asType(String.class, false)) != null) {
            e = this.context.getStrings().lookupProject(str2);
        } else {
            e = null;
        }
        if (e == null) {
            e = this.context.getStrings().translate(UiStringKey.SETTINGS_WIZARD_RESTART_BUTTON);
        }
        // Update the title and notify observers only when it changed.
        if (e != k_2Var.get()) {
            k_2Var.set(e);
        }
        ObservableBoolean j_2Var = restartButton.visible;
        AppConfig config = context.getAppConfig();
        ConfigFolder wizardsSection = ConfigFolder.WIZARDS;
        Map<String, Object> wizards = config.valuesFor(wizardsSection);
        // Restarting is only offered when wizards are configured and an initial wizard is set.
        boolean z;
        // For example, two configured wizards with an empty initial wizard name give false, the
        // same wizards with a non-empty initial wizard give true, and a null or empty folder gives
        // false.
        if (wizards == null ? false : !wizards.isEmpty()) {
            String initialWizard = context.getAppConfig().getInitialWizard();
            z = initialWizard != null && initialWizard.length() != 0;
        } else {
            z = false;
        }
        j_2Var.set(z);
        List restartItems = kotlin.collections.CollectionsKt.listOf(restartButton);
        String str3;
        String e2;
        // Section title and intro have no fallback: when these keys are absent, null is passed to
        // the factory.
        if (settings != null && (str3 = RawJsonKt.getJsonValue(settings, "restartTitle").asType(String.class, false)) != null) {
            e2 = this.context.getStrings().lookupProject(str3);
        } else {
            e2 = null;
        }
        String str4;
        String e3;
        if (settings != null && (str4 = RawJsonKt.getJsonValue(settings, "restartIntro").asType(String.class, false)) != null) {
            e3 = this.context.getStrings().lookupProject(str4);
        } else {
            e3 = null;
        }
        arrayList.add(TableSection.Factory.create(restartItems, e2, e3, null, this));
        // The reset section mirrors the restart section, using the resetButton, resetTitle and
        // resetIntro keys and ResetButtonHandler.
        if (showReset) {
            ButtonItem buttonItem = new ButtonItem(WizardButton.RESTART, this, new ResetButtonHandler(this));
            resetButton = buttonItem;
            ObservableField<String> k_2Var2 = buttonItem.secondaryText;
            String str5;
            String e4;
            if (settings != null && (str5 = RawJsonKt.getJsonValue(settings, "resetButton").asType(String.class, false)) != null) {
                e4 = this.context.getStrings().lookupProject(str5);
            } else {
                e4 = null;
            }
            if (e4 == null) {
                e4 = this.context.getStrings().translate(UiStringKey.SETTINGS_WIZARD_RESET_BUTTON);
            }
            if (e4 != k_2Var2.get()) {
                k_2Var2.set(e4);
            }
            ObservableBoolean j_2Var2 = buttonItem.visible;
            Map<String, Object> wizards2 = context.getAppConfig().valuesFor(wizardsSection);
            // Resetting is only offered when wizards are configured and the user completed one.
            boolean z1;
            if (wizards2 == null ? false : !wizards2.isEmpty()) {
                User w = context.getCurrentState();
                // When there is no current user, the code treats it as no completed wizards, so
                // the button stays hidden.
                z1 = w == null ? false : w.hasCompletedAnyWizards();
            } else {
                z1 = false;
            }
            j_2Var2.set(z1);
            List resetItems = kotlin.collections.CollectionsKt.listOf(buttonItem);
            String str6;
            String e5;
            if (settings != null && (str6 = RawJsonKt.getJsonValue(settings, "resetTitle").asType(String.class, false)) != null) {
                e5 = this.context.getStrings().lookupProject(str6);
            } else {
                e5 = null;
            }
            String str7;
            String e6;
            if (settings != null && (str7 = RawJsonKt.getJsonValue(settings, "resetIntro").asType(String.class, false)) != null) {
                e6 = this.context.getStrings().lookupProject(str7);
            } else {
                e6 = null;
            }
            arrayList.add(TableSection.Factory.create(resetItems, e5, e6, null, this));
        } else {
            resetButton = null;
        }
        // Publishes one section, or two when showReset is true, as the table's items.
        LiveDataUtilsKt.setValueSafely(this.itemsMutable, arrayList);
    }
}
