/*
 * Immutable option value holding a tag, a display label and the preference field it belongs to,
 * with value-based equality over all three.
 */
package app.settings;


import kotlin.jvm.internal.Intrinsics;

public final class PreferenceOption {
    public final String label;
    public final String preferenceField;
    public final String tag;

    public PreferenceOption(String tag, String label, String preferenceField) {
        this.tag = tag;
        this.label = label;
        this.preferenceField = preferenceField;
    }

    public PreferenceOption(String tag, String label, String preferenceField, int mask) {
        // Bit 4 of mask sets the preference field to the tag itself; otherwise the field is null,
        // and the preferenceField argument is not used.
        this(tag, label, (mask & 4) != 0 ? tag : null);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PreferenceOption)) {
            return false;
        }
        PreferenceOption other2 = (PreferenceOption) other;
        if (!Intrinsics.areEqual(this.tag, other2.tag)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.label, other2.label)) {
            return false;
        }
        return Intrinsics.areEqual(this.preferenceField, other2.preferenceField);
    }

    @Override
    public int hashCode() {
        // Combines the three hashes with factor 31 in the order tag, label, field, the same fields
        // that equals compares.
        return this.preferenceField.hashCode() + (this.tag.hashCode() * 31 + this.label.hashCode()) * 31;
    }

    @Override
    public String toString() {
        String tag = this.tag;
        String label = this.label;
        String preferenceField = this.preferenceField;
        return "PreferenceOption(tag=" + tag + ", label=" + label + ", preferenceField=" + preferenceField + ")";
    }

}
