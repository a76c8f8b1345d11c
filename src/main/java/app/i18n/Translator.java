/*
 * Resolves display strings from three nested JSON maps (per-user, per-project and per-build) by
 * trying fixed key paths in priority order, first for the chosen language and then for English.
 * translate and translateGroup add readable fallbacks through humanize, groupLabel returns null on
 * a miss, and lookupProject searches "project" subtrees and returns the key itself on a miss. A
 * language left null at construction is resolved from the device locale on every call, and the
 * shown methods only read the maps.
 */
package app.i18n;

import kotlin.jvm.internal.Intrinsics;

import app.ui.TextUtilsKt;

import json.RawJsonKt;

import java.util.Calendar;
import java.util.Locale;
import java.util.Map;

public final class Translator {
    public final String language;
    /**
     * The project and build maps are checked non-null in the constructor; the user map may be
     * null, and then every step that reads it is skipped.
     */
    public final Map<String, Object> projectI18n;
    public final Map<String, Object> buildI18n;
    public final Map<String, Object> userI18n;

    public final String translate(UiStringKey key) {
        Intrinsics.checkNotNullParameter(key, "key");
        String keyPath = key.key;
        String value = lookup(keyPath);
        // A miss yields humanized key text, so key "forgot.password" with no entry anywhere gives
        // "Forgot Password" and callers never receive null.
        return value == null ? StringUtilsKt.humanize(keyPath) : value;
    }

    /**
     * Parameters come in the order user, build, project, language, which differs from the field
     * order, so positional callers must match it exactly.
     */
    public Translator(Map<String, ? extends Object> userI18n, Map<String, ? extends Object> buildI18n, Map<String, ? extends Object> projectI18n, String language) {
        Intrinsics.checkNotNullParameter(buildI18n, "buildI18nData");
        Intrinsics.checkNotNullParameter(projectI18n, "projectI18nData");
        this.userI18n = (Map<String, Object>) userI18n;
        this.buildI18n = (Map<String, Object>) buildI18n;
        this.projectI18n = (Map<String, Object>) projectI18n;
        this.language = language;
    }

    public final String translateGroup(String group, String fallback) {
        Intrinsics.checkNotNullParameter(group, "group");
        String value = lookup("group." + group);
        if (value == null) {
            // An explicit fallback wins over the humanized group name; group "sales_team" with no
            // "group.sales_team" entry and a null fallback gives "Sales Team".
            return fallback == null ? StringUtilsKt.humanize(group) : fallback;
        }
        return value;
    }

    public final String groupLabel(String group) {
        Intrinsics.checkNotNullParameter(group, "group");
        // Unlike translateGroup, returns null on a miss, so callers can tell a real label from
        // none.
        return lookup("group." + group);
    }

    public final String lookup(String path) {
        Intrinsics.checkNotNullParameter(path, "path");
        String lang = this.language;
        // Language is read again from Locale.getDefault on each call while unset, so it follows
        // later changes of the default locale.
        if (lang == null) {
            lang = Locale.getDefault().getLanguage();
        }
        Map<String, Object> userMap = this.userI18n;
        // The first non-null try wins, each passed through nullIfEmpty: user[path],
        // user[lang.path], project[path], project[lang.path], build[i18n.lang.path], then
        // user[en.path], project[en.path], build[i18n.en.path]. For lang "de" and path "group.x",
        // the fifth try reads "i18n.de.group.x" from the build map.
        String value = TextUtilsKt.nullIfEmpty(userMap == null ? null : RawJsonKt.getJsonValue(userMap, path).asType(String.class, true));
        if (value == null) {
            Map<String, Object> localizedUserMap = this.userI18n;
            value = TextUtilsKt.nullIfEmpty(localizedUserMap == null ? null : RawJsonKt.getJsonValue(localizedUserMap, lang + "." + path).asType(String.class, true));
            if (value == null) {
                value = TextUtilsKt.nullIfEmpty(RawJsonKt.getJsonValue(this.projectI18n, path).asType(String.class, true));
                if (value == null) {
                    value = TextUtilsKt.nullIfEmpty(RawJsonKt.getJsonValue(this.projectI18n, lang + "." + path).asType(String.class, true));
                    if (value == null) {
                        // Build data keeps its languages under an "i18n" root, while the user and
                        // project maps put the language code at their top level.
                        value = TextUtilsKt.nullIfEmpty(RawJsonKt.getJsonValue(this.buildI18n, "i18n." + lang + "." + path).asType(String.class, true));
                        if (value == null) {
                            // Fall back to English
                            Map<String, Object> englishUserMap = this.userI18n;
                            // When lang is already "en", these three English tries repeat the
                            // earlier localized ones and cannot find anything new.
                            value = TextUtilsKt.nullIfEmpty(englishUserMap != null ? RawJsonKt.getJsonValue(englishUserMap, "en." + path).asType(String.class, true) : null);
                            if (value == null) {
                                value = TextUtilsKt.nullIfEmpty(RawJsonKt.getJsonValue(this.projectI18n, "en." + path).asType(String.class, true));
                                if (value == null) {
                                    value = TextUtilsKt.nullIfEmpty(RawJsonKt.getJsonValue(this.buildI18n, "i18n.en." + path).asType(String.class, true));
                                }
                            }
                        }
                    }
                }
            }
        }
        // Null only when all eight tries miss.
        return value;
    }

    public final String lookupProject(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        String keyPath = key;
        String lang = this.language;
        if (lang == null) {
            lang = Locale.getDefault().getLanguage();
        }
        String englishProjectValue = null;
        Map<String, Object> userMap = this.userI18n;
        Map userProject;
        String userValue;
        // Same precedence as lookup, but each source first yields a project map (from "project",
        // lang + ".project" or "i18n." + lang + ".project", then the English forms) and the key is
        // read inside that map with the extra false argument. For lang "de", the third source is
        // projectI18n["project"] and the fifth is buildI18n["i18n.de.project"].
        if (userMap != null && (userProject = RawJsonKt.getJsonValue(userMap, "project").asType(Map.class, true)) != null) {
            userValue = RawJsonKt.getJsonValue(userProject, keyPath, false).asType(String.class, true);
        } else {
            userValue = null;
        }
        // Only this first result goes through nullIfEmpty; the later tries accept any non-null
        // string, including an empty one.
        String value = TextUtilsKt.nullIfEmpty(userValue);
        if (value == null) {
            Map<String, Object> localizedUserMap = this.userI18n;
            Map localizedUserProject;
            if (localizedUserMap != null && (localizedUserProject = RawJsonKt.getJsonValue(localizedUserMap, lang + ".project").asType(Map.class, true)) != null) {
                value = RawJsonKt.getJsonValue(localizedUserProject, keyPath, false).asType(String.class, true);
            } else {
                value = null;
            }
            if (value == null) {
                Map projectMap = RawJsonKt.getJsonValue(this.projectI18n, "project").asType(Map.class, true);
                if (projectMap == null) {
                    value = null;
                } else {
                    value = RawJsonKt.getJsonValue(projectMap, keyPath, false).asType(String.class, true);
                }
                if (value == null) {
                    Map localizedProjectMap = RawJsonKt.getJsonValue(this.projectI18n, lang + ".project").asType(Map.class, true);
                    if (localizedProjectMap == null) {
                        value = null;
                    } else {
                        value = RawJsonKt.getJsonValue(localizedProjectMap, keyPath, false).asType(String.class, true);
                    }
                    if (value == null) {
                        Map buildMap = RawJsonKt.getJsonValue(this.buildI18n, "i18n." + lang + ".project").asType(Map.class, true);
                        String fallbackValue;
                        if (buildMap == null) {
                            fallbackValue = null;
                        } else {
                            fallbackValue = RawJsonKt.getJsonValue(buildMap, keyPath, false).asType(String.class, true);
                        }
                        if (fallbackValue == null) {
                            // Fall back to English
                            Map<String, Object> englishUserMap = this.userI18n;
                            Map englishUserProject;
                            if (englishUserMap != null && (englishUserProject = RawJsonKt.getJsonValue(englishUserMap, "en.project").asType(Map.class, true)) != null) {
                                fallbackValue = RawJsonKt.getJsonValue(englishUserProject, keyPath, false).asType(String.class, true);
                            } else {
                                fallbackValue = null;
                            }
                            if (fallbackValue == null) {
                                Map englishProjectMap = RawJsonKt.getJsonValue(this.projectI18n, "en.project").asType(Map.class, true);
                                if (englishProjectMap != null) {
                                    englishProjectValue = RawJsonKt.getJsonValue(englishProjectMap, keyPath, false).asType(String.class, true);
                                }
                                if (englishProjectValue == null) {
                                    Map englishBuildMap = RawJsonKt.getJsonValue(this.buildI18n, "i18n.en.project").asType(Map.class, true);
                                    if (englishBuildMap == null) {
                                        // When no source holds the key, the key itself is
                                        // returned, so a non-null key never produces a null
                                        // result.
                                        return keyPath;
                                    }
                                    String englishBuildValue = RawJsonKt.getJsonValue(englishBuildMap, keyPath, false).asType(String.class, true);
                                    if (englishBuildValue == null) {
                                        return keyPath;
                                    }
                                    keyPath = englishBuildValue;
                                    return keyPath;
                                }
                                keyPath = englishProjectValue;
                                return keyPath;
                            }
                        }
                        keyPath = fallbackValue;
                        return keyPath;
                    }
                }
            }
        }
        keyPath = value;
        return keyPath;
    }

    public final String greeting() {
        // Field 11 is Calendar.HOUR_OF_DAY (0 to 23): hours 0 to 5 map to night, 6 to 11 to
        // morning, 12 to 17 to afternoon and 18 to 23 to evening, so 17:59 is afternoon and 18:00
        // is evening.
        int hour = Calendar.getInstance().get(11);
        return translate(hour < 6 ? UiStringKey.GREET_NIGHT : hour < 12 ? UiStringKey.GREET_MORNING : hour < 18 ? UiStringKey.GREET_AFTERNOON : UiStringKey.GREET_EVENING);
    }
}
