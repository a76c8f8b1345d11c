/*
 * Holds a dialog button's label, action and url, with value equality over all three fields and a
 * label lookup that falls back to the raw label when no translation is found.
 */
package alerts;

import app.i18n.Translator;

import kotlin.jvm.internal.Intrinsics;

public final class AlertButton {
    public final String label;
    public final String action;
    public final String url;

    public AlertButton(String label, String action, String url) {
        this.label = label;
        this.action = action;
        this.url = url;
    }

    /**
     * Returns the translator's result for label, or label itself when translator is null or
     * lookupProject returns null.
     */
    public final String resolveLabel(Translator translator) {
        String lookupProject;
        if (translator == null) {
            lookupProject = null;
        } else {
            lookupProject = translator.lookupProject(label);
        }
        return lookupProject == null ? label : lookupProject;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AlertButton)) {
            return false;
        }
        AlertButton alertButton = (AlertButton) obj;
        if (!Intrinsics.areEqual(label, alertButton.label)) {
            return false;
        }
        if (!Intrinsics.areEqual(action, alertButton.action)) {
            return false;
        }
        return Intrinsics.areEqual(url, alertButton.url);
    }

    @Override
    public int hashCode() {
        // url adds 0 when null; e.g. label "a" (97), action "b" (98) and a null url give (98 +
        // 97*31)*31 = 96255.
        int result = (action.hashCode() + label.hashCode() * 31) * 31;
        String str = url;
        return result + (str == null ? 0 : str.hashCode());
    }

    @Override
    public String toString() {
        return "AlertButton(label=" + label + ", action=" + action + ", url=" + url + ")";
    }
}
