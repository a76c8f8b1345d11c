/*
 * Pairs an int position with a value, with equality and hashing based on both fields and a
 * readable text form.
 */
package app.magazine;

import kotlin.jvm.internal.Intrinsics;

public final class PositionedValue<T> {
    public final int position;
    public final T value;

    public PositionedValue(int position, T value) {
        this.position = position;
        this.value = value;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PositionedValue)) {
            return false;
        }
        PositionedValue<T> other = (PositionedValue) obj;
        if (this.position != other.position) {
            return false;
        }
        return Intrinsics.areEqual(this.value, other.value);
    }

    @Override
    public int hashCode() {
        // A null value contributes 0. For example, position 2 with a value hashing to 5 gives 2 *
        // 31 + 5 = 67.
        int i = this.position * 31;
        T t = this.value;
        return i + (t == null ? 0 : t.hashCode());
    }

    @Override
    public String toString() {
        // Output looks like Mixin(position=3, value=...).
        return "Mixin(position=" + this.position + ", value=" + this.value + ")";
    }
}
