/*
 * Row model for one stored analytics event, made of a numeric id and the event's JSON text, with
 * equality over both fields.
 */
package analytics;

import kotlin.jvm.internal.Intrinsics;

public final class AnalyticsEventData {
    public final long id;
    public String jsonValue;

    public AnalyticsEventData(long j, String str) {
        Intrinsics.checkNotNullParameter(str, "jsonValue");
        this.id = j;
        this.jsonValue = str;
    }

    /**
     * Bit 1 of the mask replaces the id with 0; for example, (42, json, 1) yields id 0, which the
     * DAO's insert stores as a NULL id.
     */
    public AnalyticsEventData(long j, String str, int i2) {
        this((i2 & 1) != 0 ? 0 : j, str);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AnalyticsEventData)) {
            return false;
        }
        AnalyticsEventData analyticsEventData = (AnalyticsEventData) obj;
        if (this.id != analyticsEventData.id) {
            return false;
        }
        return Intrinsics.areEqual(this.jsonValue, analyticsEventData.jsonValue);
    }

    public int hashCode() {
        // The id's two 32-bit halves are xored into an int, the same value Long.hashCode gives,
        // and then combined with jsonValue's hash using 31.
        return this.jsonValue.hashCode() + (((int) (this.id ^ (this.id >>> 32))) * 31);
    }

    public String toString() {
        long j = this.id;
        String str = this.jsonValue;
        return "AnalyticsEventData(id=" + j + ", jsonValue=" + str + ")";
    }
}
