/*
 * Describes a list menu dialog: its title, option strings and the text of its cancel button, with
 * equals, hashCode and toString over those three values.
 */
package alerts;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

public final class AlertMenuParams {
    public final String cancelText;
    public final String[] options;
    public final String title;

    public AlertMenuParams(String title, String[] options, String cancelText) {
        this.title = title;
        this.options = options;
        this.cancelText = cancelText;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AlertMenuParams)) {
            return false;
        }
        AlertMenuParams alertMenuParams = (AlertMenuParams) obj;
        if (!Intrinsics.areEqual(title, alertMenuParams.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(options, alertMenuParams.options)) {
            return false;
        }
        return Intrinsics.areEqual(cancelText, alertMenuParams.cancelText);
    }

    @Override
    public int hashCode() {
        // Options hash by content via Arrays.hashCode; e.g. title "t" (116), an empty options
        // array (hash 1) and a null cancelText give (1 + 116*31)*31 + 0 = 111507.
        int hashCode = (Arrays.hashCode(options) + (title.hashCode() * 31)) * 31;
        String str = cancelText;
        return hashCode + (str == null ? 0 : str.hashCode());
    }

    @Override
    public String toString() {
        // Arrays.toString prints the option strings themselves rather than the array's identity.
        String arrays = Arrays.toString(options);
        return "AlertMenuParams(title=" + title + ", options=" + arrays + ", cancel=" + cancelText + ")";
    }
}
