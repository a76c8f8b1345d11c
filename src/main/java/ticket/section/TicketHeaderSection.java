/*
 * Card style for a ticket header that resolves its labels and flags once, in the constructor. It
 * translates four header strings from the channel context and reads UPPER_CASE_META, defaulting to
 * true. The close icon is resolved lazily through a shared CloseLabelSupplier.
 * defaultPropertyAliases points title, body and meta text colors at LIGHT_TEXT_COLOR and the
 * background at THEME_COLOR. getColumnCount returns a fixed value.
 */
package ticket.section;

import app.context.ChannelContext;

import app.i18n.UiStringKey;

import app.style.CardStyle;
import app.style.IconType;
import app.style.LocalImageResource;
import app.style.StyleAttribute;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import java.util.Map;

import kotlin.Lazy;
import kotlin.Pair;


public final class TicketHeaderSection extends CardStyle {
    /**
     * Resolved only on first access, via CloseLabelSupplier.INSTANCE.
     */
    public final Lazy<LocalImageResource> closeAction;
    public final String ticketDateHeader;
    public final String ticketEventHeader;
    public final String ticketLocationHeader;
    public final String ticketParticipantHeader;
    /**
     * Cached result of the UPPER_CASE_META lookup, returned by isUpperCaseMeta.
     */
    public final boolean upperCase;

    public TicketHeaderSection(ChannelContext channelContext, Map<String, ? extends Object> map) {
        super(channelContext, map, null);
        this.ticketEventHeader = channelContext.getStrings().translate(UiStringKey.TICKET_EVENT_HEADER);
        this.ticketDateHeader = channelContext.getStrings().translate(UiStringKey.TICKET_DATE_HEADER);
        this.ticketLocationHeader = channelContext.getStrings().translate(UiStringKey.TICKET_LOCATION_HEADER);
        this.ticketParticipantHeader = channelContext.getStrings().translate(UiStringKey.TICKET_PARTICIPANT_HEADER);
        this.closeAction = kotlin.LazyKt.lazy(CloseLabelSupplier.INSTANCE);
        Boolean upperCaseResolved = resolveBoolean(StyleAttribute.UPPER_CASE_META);
        // A missing setting (null) falls back to true, while an explicit false from the style map
        // is kept.
        this.upperCase = upperCaseResolved != null ? upperCaseResolved.booleanValue() : true;
    }

    @Override
    public Map<StyleAttribute, StyleAttribute> defaultPropertyAliases() {
        // Each key attribute falls back to the mapped attribute, so the three text colors share
        // one light color.
        return kotlin.collections.MapsKt.mapOf(new Pair(StyleAttribute.TITLE_TEXT_COLOR, StyleAttribute.LIGHT_TEXT_COLOR), new Pair(StyleAttribute.BODY_TEXT_COLOR, StyleAttribute.LIGHT_TEXT_COLOR), new Pair(StyleAttribute.META_TEXT_COLOR, StyleAttribute.LIGHT_TEXT_COLOR), new Pair(StyleAttribute.BACKGROUND_COLOR, StyleAttribute.THEME_COLOR));
    }

    @Override
    public int getColumnCount() {
        return 58;
    }

    @Override
    public boolean isUpperCaseMeta() {
        return this.upperCase;
    }

    /**
     * Stateless supplier, kept as a single instance; each invoke asks IconType.CLOSE for its image
     * resource.
     */
    public static final class CloseLabelSupplier extends Lambda<LocalImageResource> implements Function0<LocalImageResource> {
        public static final CloseLabelSupplier INSTANCE = new CloseLabelSupplier();

        public CloseLabelSupplier() {
            super(0);
        }

        @Override
        public LocalImageResource invoke() {
            return IconType.CLOSE.getImageResource();
        }
    }
}
