/*
 * An immutable triple of tight, normal and loose padding values, built by SpacingLevel.getPadding.
 * It has value-based equality, hashing and a readable string form.
 */
package app.style;

import kotlin.jvm.internal.Intrinsics;

public final class SpacingValues {

    public final float loose;
    public final float normal;
    public final float tight;

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SpacingValues)) {
            return false;
        }
        SpacingValues spacingValues = (SpacingValues) obj;
        // Floats are compared as boxed Float objects, so NaN equals NaN while 0.0 and -0.0 differ,
        // which agrees with the floatToIntBits hash.
        if (!Intrinsics.areEqual((Object) Float.valueOf(this.tight), (Object) Float.valueOf(spacingValues.tight))) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) Float.valueOf(this.normal), (Object) Float.valueOf(spacingValues.normal))) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) Float.valueOf(this.loose), (Object) Float.valueOf(spacingValues.loose))) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Equals (tight * 31 + normal) * 31 + loose over the raw float bits.
        return Float.floatToIntBits(this.loose) + ((Float.floatToIntBits(this.normal) + (Float.floatToIntBits(this.tight) * 31)) * 31);
    }

    public final String toString() {
        return "SpacingValues(tight=" + this.tight + ", normal=" + this.normal + ", loose=" + this.loose + ')';
    }

    /**
     * Arguments run tight, normal, loose, the order in which SpacingLevel passes them.
     */
    public SpacingValues(float f, float f2, float f3) {
        this.tight = f;
        this.normal = f2;
        this.loose = f3;
    }
}
