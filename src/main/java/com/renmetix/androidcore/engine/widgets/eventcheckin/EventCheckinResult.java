/*
 * Lists the possible outcomes of an event check-in. Each outcome carries a fixed string code,
 * exposed through the public code field.
 */
package com.renmetix.androidcore.engine.widgets.eventcheckin;

public enum EventCheckinResult {
    VALID("valid"),
    INVALID("INVALID_TICKET"),
    USED_TICKET("USED_TICKET"),
    INVALID_EVENT("INVALID_EVENT"),
    REGISTRATION_MISSING("REGISTRATION_MISSING"),
    EVENT_NOT_FOUND("EVENT_NOT_FOUND"),
    UKNOWN_ERROR("UNKNOWN_ERROR");

    public final String code;

    EventCheckinResult(String code) {
        this.code = code;
    }
}
