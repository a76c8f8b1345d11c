/*
 * Pairs a label with an arbitrary value for a dropdown choice. toString returns the label, so
 * anything that prints the option shows that label.
 */
package app.ui.table;

import kotlin.jvm.internal.Intrinsics;

public final class SourceOption {
    public final String label;
    public final Object value;

    public SourceOption(String label, Object value) {
        Intrinsics.checkNotNullParameter(label, "label");
        this.label = label;
        this.value = value;
    }

    @Override
    public String toString() {
        return this.label;
    }
}
