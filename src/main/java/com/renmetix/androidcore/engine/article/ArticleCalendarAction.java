/*
 * Single-constant enum pairing the calendar action with its string identifier in value.
 */
package com.renmetix.androidcore.engine.article;

public enum ArticleCalendarAction {
    ADD_AGENDA_ITEM_TO_CALENDAR("addAgendaItemToCalendar");

    public final String value;

    ArticleCalendarAction(String value) {
        this.value = value;
    }
}
