/*
 * Immutable description of one profile row: either a known profile field or a free profile path,
 * plus the kind of row to draw and an optional renderer name. The bit-mask constructor fills unset
 * parts from the field itself, so a caller can pass just a field and let the type and path follow
 * from it. Equality and hashing cover every stored part except enabled, which is itself fixed by
 * the row type.
 */
package app.profile.config;

import app.profile.ProfileField;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class ProfileFieldItem {
    public final ProfileField profileField;
    public final ProfileFieldType tableItemType;
    public final String profilePath;
    public final Map<String, Object> params;
    public final String renderer;
    public final boolean enabled;

    /**
     * The mask picks defaults: bit 1 clears the field, bit 2 derives the type, bit 4 derives the
     * path, and bit 16 clears the renderer. Params are always null; enabled (the value is an option key, shown by its
     * label) holds for single select fields only.
     */
    public ProfileFieldItem(ProfileField profileField, ProfileFieldType profileFieldType, String profilePath, Map map, String str, int i) {
        if ((i & 1) != 0) {
            profileField = null;
        }
        // Example: for a field at ordinal 15 with bit 2 set, the switch yields TEXT_AREA; any
        // ordinal other than 12, 14, 15 or 16 gives TEXT_FIELD. Bit 2 or bit 4 without a field
        // fails the not-null check.
        if ((i & 2) != 0) {
            // Default table item type derived from the profile field
            Intrinsics.checkNotNull(profileField);
            switch (profileField.ordinal()) {
                case 12:
                    profileFieldType = ProfileFieldType.PROFILE_PICTURE;
                    break;
                case 14:
                    profileFieldType = ProfileFieldType.DATE;
                    break;
                case 15:
                    profileFieldType = ProfileFieldType.TEXT_AREA;
                    break;
                case 16:
                    profileFieldType = ProfileFieldType.SINGLE_SELECT;
                    break;
                default:
                    profileFieldType = ProfileFieldType.TEXT_FIELD;
                    break;
            }
        }
        if ((i & 4) != 0) {
            Intrinsics.checkNotNull(profileField);
            profilePath = profileField.apiKey();
        }
        // Type and path must be non-null once the defaults are applied, so a caller that clears
        // the field must pass both itself, as the free-path parsing does with mask 9.
        Intrinsics.checkNotNullParameter(profileFieldType, "tableItemType");
        Intrinsics.checkNotNullParameter(profilePath, "profilePath");
        String rendererName = (i & 16) != 0 ? null : str;
        this.profileField = profileField;
        this.tableItemType = profileFieldType;
        this.profilePath = profilePath;
        this.params = null;
        this.renderer = rendererName;
        // Derived last, from the final type, so a SINGLE_SELECT type that was itself derived also
        // sets it.
        this.enabled = profileFieldType == ProfileFieldType.SINGLE_SELECT;
    }

    public ProfileFieldItem() {
        this(null, null, null, null, null, 31);
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ProfileFieldItem)) {
            return false;
        }
        ProfileFieldItem profileFieldItem = (ProfileFieldItem) other;
        // Enum fields compare by identity; strings and the map use null-safe equality.
        if (this.profileField != profileFieldItem.profileField) {
            return false;
        }
        if (this.tableItemType != profileFieldItem.tableItemType) {
            return false;
        }
        if (!Intrinsics.areEqual(this.profilePath, profileFieldItem.profilePath)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.params, profileFieldItem.params)) {
            return false;
        }
        return Intrinsics.areEqual(this.renderer, profileFieldItem.renderer);
    }

    /**
     * Folds field, type, path, params and renderer with the factor 31, counting a null field,
     * params or renderer as 0; type and path need no null check because the constructor enforces
     * them.
     */
    public int hashCode() {
        ProfileField profileField = this.profileField;
        int hashCode = (((((profileField == null ? 0 : profileField.hashCode()) * 31) + this.tableItemType.hashCode()) * 31) + this.profilePath.hashCode()) * 31;
        Map<String, Object> map = this.params;
        int hashCode2 = (hashCode + (map == null ? 0 : map.hashCode())) * 31;
        String str = this.renderer;
        return hashCode2 + (str != null ? str.hashCode() : 0);
    }

    public String toString() {
        ProfileField profileField = this.profileField;
        ProfileFieldType profileFieldType = this.tableItemType;
        String str = this.profilePath;
        Map<String, Object> map = this.params;
        String str2 = this.renderer;
        return "ProfileFieldItemConfiguration(profileField=" + (profileField == null ? null : profileField) + ", tableItemType=" + profileFieldType + ", profilePath=" + ((Object) str) + ", params=" + map + ", renderer=" + ((Object) str2) + ")";
    }
}
