/*
 * Immutable event snapshot whose seven fields are copied once from an EventRecordBuilder, each
 * cast to its declared type.
 */
package app.collect;

import records.EventRecordBuilder;

public final class EventRecord {
    public final Long timestamp;
    public final PayloadL4 severity;
    public final PayloadH4 origin;
    public final Integer firstCode;
    public final Integer secondCode;
    public final Integer thirdCode;
    public final Integer fourthCode;

    public EventRecord(EventRecordBuilder builder) {
        // Each cast throws ClassCastException if the builder holds another type; null builder
        // fields become null fields here.
        this.timestamp = (Long) builder.timestamp;
        this.severity = (PayloadL4) builder.severity;
        this.origin = (PayloadH4) builder.origin;
        this.firstCode = (Integer) builder.firstCode;
        this.secondCode = (Integer) builder.secondCode;
        this.thirdCode = (Integer) builder.thirdCode;
        this.fourthCode = (Integer) builder.fourthCode;
    }
}
