/*
 * Parcelable holder for an insert's JSON string and its parcelable context, produced by
 * Insert.toParcelable and consumed by Insert.fromParcelable.
 */
package app.insert;

import android.os.Parcel;
import android.os.Parcelable;

import com.renmetix.androidcore.engine.context.parcelable.ContextParcelable;

import kotlin.jvm.internal.Intrinsics;

public final class ParcelableInsert implements Parcelable {
    public ParcelableInsert(String data, ContextParcelable context) {
        // Both fields must be non-null, so a null string or context read from a parcel fails here.
        Intrinsics.checkNotNullParameter(data, "data");
        Intrinsics.checkNotNullParameter(context, "context");
        this.data = data;
        this.context = context;
    }

    public final String data;
    public final ContextParcelable context;
    public static final Creator CREATOR = new Creator() {
        @Override
        public ParcelableInsert createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Reads the string, then the parcelable, in the same order writeToParcel writes them.
            // Changing one order without the other mixes up the fields.
            return new ParcelableInsert(parcel.readString(), (ContextParcelable)parcel.readParcelable(ParcelableInsert.class.getClassLoader()));
        }

        @Override
        public Object[] newArray(int size) {
            return new ParcelableInsert[size];
        }
    };

    @Override
    public boolean equals(Object other) {
        if (this == other) { return true; }
        if (!(other instanceof ParcelableInsert)) { return false; }

        final var insert = (ParcelableInsert)other;
        if (!Intrinsics.areEqual(this.data, insert.data)) { return false; }
        return Intrinsics.areEqual(this.context, insert.context);
    }

    @Override
    public int hashCode() {
        // Combines both fields that equals compares, so equal instances hash equally.
        return this.context.hashCode() + this.data.hashCode() * 31;
    }

    @Override
    public String toString() {
        return "ParcelableInsert(data=" + this.data + ", context=" + this.context + ")";
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeString(this.data);
        out.writeParcelable(this.context, flags);
    }

    /**
     * Returns 0, declaring no file descriptors in the parcel contents.
     */
    @Override
    public int describeContents() { return 0; }
}
