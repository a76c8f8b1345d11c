/*
 * Reads the profile detail sections from a table style's configuration. getSections decodes the
 * configured section maps and hands them to parseSections. When none are configured, it instead
 * returns a built-in layout of work, personal and biography fields. parseSections drops sections
 * and fields whose condition is not visible and turns each field entry into a ProfileFieldItem,
 * for either a known profile field or a free profile path. It keeps only the sections left with at
 * least one item.
 */
package app.profile.config;

import app.context.RootContext;
import app.profile.ProfileField;
import app.style.StyleAttribute;
import app.table.TableStyle;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import json.RawJsonKt;

import kotlin.jvm.internal.Intrinsics;

public class ProfileSectionProvider extends TableStyle {
    public ProfileSectionProvider(RootContext rootContext, Map<String, ? extends Object> map) {
        super(rootContext, map);
        Intrinsics.checkNotNullParameter(rootContext, "context");
    }

    public List<ProfileDetailSection> getSections() {
        // An empty decoded list selects the built-in layout below.
        List sections = resolveProperty(StyleAttribute.SECTIONS).decodeList(Map.class);
        if (!sections.isEmpty()) {
            return parseSections(sections);
        }
        // Mask 30 sets bits 2, 4, 8 and 16: the row type and path come from the field, and the
        // renderer is cleared. Bit 8 changes nothing, since params are always null.
        List workFields = CollectionsKt.listOf(new ProfileFieldItem[]{new ProfileFieldItem(ProfileField.JOB_TITLE, null, null, null, null, 30), new ProfileFieldItem(ProfileField.DEPARTMENT, null, null, null, null, 30)});
        // Mask 2 keeps the "Work" and "Personal" titles, which the builder later resolves as
        // project strings; mask 3 also sets bit 1, so the biography section has no title.
        return CollectionsKt.listOf(new ProfileDetailSection[]{new ProfileDetailSection("Work", null, workFields, 2), new ProfileDetailSection("Personal", null, CollectionsKt.listOf(new ProfileFieldItem[]{new ProfileFieldItem(ProfileField.EMAIL, null, null, null, null, 30), new ProfileFieldItem(ProfileField.PHONE_WORK, null, null, null, null, 30), new ProfileFieldItem(ProfileField.PHONE_MOBILE, null, null, null, null, 30), new ProfileFieldItem(ProfileField.DATE_OF_BIRTH, null, null, null, null, 30)}), 2), new ProfileDetailSection(null, null, CollectionsKt.listOf(new ProfileFieldItem(ProfileField.BIOGRAPHY, null, null, null, null, 30)), 3)});
    }

    public final List<ProfileDetailSection> parseSections(List<? extends Map<String, ? extends Object>> list) {
        ProfileFieldItem fieldItem;
        ProfileFieldType defaultType = ProfileFieldType.TEXT_FIELD;
        ArrayList visibleSections = new ArrayList();
        for (Object section : list) {
            // Sections are filtered by their "condition" entry first, so hidden sections are never
            // parsed.
            if (this.context.getVisibilityRules().isVisible(RawJsonKt.getJsonValue((Map) section, "condition", true))) {
                visibleSections.add(section);
            }
        }
        ArrayList<ProfileDetailSection> result = new ArrayList<>();
        for (Map map : (ArrayList<Map>) visibleSections) {
            // When the "fields" entry does not yield a list, fieldItems stays null and the section
            // is dropped.
            List fieldConfigs = RawJsonKt.getJsonValue(map, "fields", true).asType(List.class, true);
            ArrayList<ProfileFieldItem> fieldItems = null;
            if (fieldConfigs != null) {
                ArrayList visibleFields = new ArrayList();
                for (Object fieldConfig : fieldConfigs) {
                    if (this.context.getVisibilityRules().isVisible(RawJsonKt.getJsonValue((Map) fieldConfig, "condition", true))) {
                        visibleFields.add(fieldConfig);
                    }
                }
                ArrayList<ProfileFieldItem> parsedItems = new ArrayList<>();
                for (Map fieldConfig : (ArrayList<Map>) visibleFields) {
                    // The "field" string is matched exactly against ProfileField keys; an entry
                    // with no "field" string is skipped altogether.
                    String fieldKey = RawJsonKt.getJsonValue(fieldConfig, "field", true).asType(String.class, true);
                    ProfileField profileField = null;
                    if (fieldKey == null) {
                        profileField = null;
                    } else {
                        ProfileField[] values = ProfileField.values();
                        int length = values.length;
                        int i = 0;
                        while (true) {
                            if (i >= length) {
                                break;
                            }
                            ProfileField candidate = values[i];
                            if (Intrinsics.areEqual(candidate.key, fieldKey)) {
                                profileField = candidate;
                                break;
                            }
                            i++;
                        }
                    }
                    if (fieldKey == null) {
                        fieldItem = null;
                    } else if (profileField != null) {
                        // Known field: mask 14 derives the row type and the path (its apiKey) from
                        // the field and keeps the configured renderer.
                        fieldItem = new ProfileFieldItem(profileField, null, null, null, RawJsonKt.getJsonValue(fieldConfig, "renderer", true).asType(String.class, true), 14);
                    } else {
                        // Unknown key: the key itself becomes the profile path, and the "type"
                        // code picks the row type, falling back to TEXT_FIELD when the code is
                        // missing or matches nothing. For example, {"field": "x", "type": "date"}
                        // gives a DATE row at path "x".
                        String typeCode = RawJsonKt.getJsonValue(fieldConfig, "type", true).asType(String.class, true);
                        ProfileFieldType fieldType = null;
                        if (typeCode != null) {
                            ProfileFieldType[] types = ProfileFieldType.values();
                            int typeCount = types.length;
                            int j = 0;
                            while (true) {
                                if (j < typeCount) {
                                    ProfileFieldType candidateType = types[j];
                                    if (Intrinsics.areEqual(candidateType.code, typeCode)) {
                                        fieldType = candidateType;
                                        break;
                                    }
                                    j++;
                                } else {
                                    break;
                                }
                            }
                        }
                        if (fieldType == null) {
                            fieldType = defaultType;
                        }
                        // Mask 9 clears the field and keeps the given type, path and renderer, so
                        // the constructor's not-null checks are met by the values computed here.
                        fieldItem = new ProfileFieldItem(null, fieldType, fieldKey, null, RawJsonKt.getJsonValue(fieldConfig, "renderer", true).asType(String.class, true), 9);
                    }
                    if (fieldItem != null) {
                        parsedItems.add(fieldItem);
                    }
                }
                fieldItems = parsedItems;
            }
            // An empty item list also drops the section. Title and intro stay raw keys here; the
            // builder resolves them when it builds table sections.
            ProfileDetailSection profileDetailSection = fieldItems == null || fieldItems.isEmpty() ? null : new ProfileDetailSection(RawJsonKt.getJsonValue(map, "title", true).asType(String.class, true), RawJsonKt.getJsonValue(map, "intro", true).asType(String.class, true), fieldItems);
            if (profileDetailSection != null) {
                result.add(profileDetailSection);
            }
        }
        return result;
    }
}
