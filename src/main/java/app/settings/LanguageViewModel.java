/*
 * Builds a one-section checkbox table of app languages, with one row per language tag. The row
 * matching the configured language is checked. Rows are labeled with each language's own name.
 * Tapping another language while not loading opens a confirmation dialog whose listener receives
 * the row and its tag.
 */
package app.settings;

import android.view.View;

import androidx.lifecycle.MutableLiveData;

import alerts.AlertDialogController;
import alerts.AlertParams;

import kotlin.collections.CollectionsKt;

import app.config2.AppConfig;

import app.content.DialogActionListener;

import app.context.RootContext;

import app.i18n.Translator;
import app.i18n.UiStringKey;

import json.RawJsonKt;


import kotlin.jvm.internal.Intrinsics;

import app.table.TableController;
import app.table.TableRow;
import app.table.TableSection;

import app.ui.table.LanguageCheckBoxItem;

import app.i18n.StringUtilsKt;

import app.ui.LiveDataUtilsKt;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class LanguageViewModel extends TableController {
    public final String currentLanguage;
    public final Map<String, Object> params;

    public LanguageViewModel(String title, RootContext rootContext, Map<String, ? extends Object> map) {
        super(title, rootContext);
        this.params = (Map<String, Object>) map;
        this.currentLanguage = rootContext.getAppConfig().getLanguage();
        // An allowed-languages list in the general config wins; languages are collected from the
        // translations only when that list is absent.
        Iterable<String> languages = rootContext.getAppConfig().getGeneral().getAllowedLanguages();
        if (languages == null) {
            AppConfig appConfig = rootContext.getAppConfig();
            Map translations = RawJsonKt.getJsonValue(appConfig.getStrings(), "i18n").asType(Map.class, true);
            Set set;
            if (translations == null) {
                set = null;
            } else {
                set = translations.keySet();
            }
            // Union of the "i18n" keys in the config strings and the built-in translation keys, so
            // a tag found in both appears once; a missing "i18n" object contributes nothing.
            languages = CollectionsKt.toList(kotlin.collections.SetsKt.plus(set == null ? kotlin.collections.SetsKt.emptySet() : set, (Iterable) rootContext.getStrings().buildI18n.keySet()));
        }
        // Presized to the count when languages is a collection, and to 10 otherwise.
        ArrayList options = new ArrayList(CollectionsKt.collectionSizeOrDefault(languages, 10));
        for (String languageTag : languages) {
            Locale forLanguageTag = Locale.forLanguageTag(languageTag);
            // Display name in the language itself, e.g. tag "de" gives "Deutsch". The first letter
            // is then uppercased using that same locale.
            String displayLanguage = forLanguageTag.getDisplayLanguage(Locale.forLanguageTag(languageTag));
            PreferenceOption option = new PreferenceOption(languageTag, StringUtilsKt.capitalizeFirst(displayLanguage, Locale.forLanguageTag(languageTag)), "language");
            // Checked only for the tag equal to the current language; the comparison is exact, so
            // "en" and "en-US" differ.
            options.add(new LanguageCheckBoxItem(null, null, option, Intrinsics.areEqual(languageTag, this.currentLanguage), this, null, 35));
        }
        MutableLiveData itemsLiveData = this.itemsMutable;
        LiveDataUtilsKt.setValueSafely(itemsLiveData, CollectionsKt.listOf(new TableSection(options, null, rootContext.getStrings().translate(UiStringKey.APP_LANGUAGE_INTRO), null, this)));
    }

    @Override
    public void bindItem(TableRow tableRow, View view, boolean selected) {
        LanguageCheckBoxItem languageCheckBoxItem = (LanguageCheckBoxItem) tableRow;
        String tag = languageCheckBoxItem.option.tag;
        // Tapping the language already in use, or any row while loading is true, does nothing.
        if (Intrinsics.areEqual(tag, this.currentLanguage) || Intrinsics.areEqual(this.loading.getValue(), Boolean.TRUE)) {
            return;
        }
        AlertDialogController alerts = this.context.getAlertDialogController();
        Translator strings = this.context.getStrings();
        String language = languageCheckBoxItem.option.label;
        // The confirm button text gets the chosen language's label in place of %s.
        alerts.showMessageDialog(new AlertParams(strings.translate(UiStringKey.APP_LANGUAGE_TITLE), strings.translate(UiStringKey.APP_LANGUAGE_CHANGE_MESSAGE), strings.translate(UiStringKey.APP_LANGUAGE_CHANGE_BUTTON).replace("%s", language), strings.translate(UiStringKey.CANCEL), false), new DialogActionListener(this, tableRow, tag));
    }
}
