/*
 * Immutable value for one group of profile fields with an optional title key and intro key. The
 * builder resolves these keys to display text and turns the group's field items into rows. Value
 * equality lets equal configurations compare and hash alike.
 */
package app.profile.config;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ProfileDetailSection {
    public final String title;
    public final String intro;
    public final List<ProfileFieldItem> fields;

    // Bit 1 of the mask clears the title; the intro is always left empty here.
    public ProfileDetailSection(String str, String str2, List<ProfileFieldItem> fields, int i) {
        this.title = (i & 1) != 0 ? null : str;
        this.intro = null;
        this.fields = fields;
    }

    /**
     * Used when parsing configuration: fields must not be null, while a null title or intro means
     * the section is shown without that text.
     */
    public ProfileDetailSection(String str, String str2, List<ProfileFieldItem> fields) {
        Intrinsics.checkNotNullParameter(fields, "fields");
        this.title = str;
        this.intro = str2;
        this.fields = fields;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ProfileDetailSection)) {
            return false;
        }
        ProfileDetailSection profileDetailSection = (ProfileDetailSection) other;
        if (!Intrinsics.areEqual(this.title, profileDetailSection.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.intro, profileDetailSection.intro)) {
            return false;
        }
        return Intrinsics.areEqual(this.fields, profileDetailSection.fields);
    }

    /**
     * Combines the title, intro and fields hashes with the factor 31, counting a null string as 0;
     * for a section with no title or intro the result is just fields.hashCode().
     */
    public int hashCode() {
        String str = this.title;
        int hashCode = (str == null ? 0 : str.hashCode()) * 31;
        String str2 = this.intro;
        return ((hashCode + (str2 != null ? str2.hashCode() : 0)) * 31) + this.fields.hashCode();
    }

    public String toString() {
        String str = this.title;
        String str2 = this.intro;
        List<ProfileFieldItem> list = this.fields;
        return "ProfileDetailSectionConfiguration(title=" + ((Object) str) + ", intro=" + ((Object) str2) + ", fields=" + list + ")";
    }
}
