/*
 * List cell that heads a group of agenda entries for one date. At construction it picks the
 * grouping mode. An enclosing channel's GROUP_BY info property wins over the agenda style's
 * setting, and the style falls back to DAY. That mode then decides how getTitle2 formats the date,
 * and getDescription gives the weekday name. Both the item-identity and the content checks compare
 * only the date, so a list diff treats headers with equal dates as the same unchanged row. A null
 * date gives null title and description.
 */
package lordador;

import kotlin.NoWhenBranchMatchedException;

import app.article.BasicChannel;
import app.context.ChannelContext;
import app.context.ScreenContext;
import app.config3.FieldKey;
import app.style.CardStyle;
import app.ui.action.CellItem;

import kotlin.jvm.internal.Intrinsics;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import json.JsonValue;

public final class AgendaDateHeader extends CellItem
{
    public final AgendaStyle agendaStyle;
    public final Date date;
    public final GroupByMode groupBy;
    public final int layoutId;
    
    public AgendaDateHeader(final Date date, final AgendaStyle agendaStyle, final ScreenContext screenContext, final Map<String, ?> map) {
        super(screenContext, map, null);
        Intrinsics.checkNotNullParameter(agendaStyle, "agendaStyle");
        Intrinsics.checkNotNullParameter(screenContext, "context");
        // Stays null unless a channel-supplied string matches a mode key.
        GroupByMode groupByMatch = null;
        this.date = date;
        this.agendaStyle = agendaStyle;
        // The parent context is consulted only when it is a ChannelContext; any other parent
        // leaves the channel setting absent.
        final ScreenContext parent = screenContext.parent;
        ChannelContext channelContext;
        if (parent instanceof ChannelContext) {
            channelContext = (ChannelContext)parent;
        }
        else {
            channelContext = null;
        }
        BasicChannel channel;
        JsonValue value;
        String s;
        // The group-by setting of the enclosing channel takes precedence over the style's
        if (channelContext != null && (channel = channelContext.channel) != null && (value = channel.getInfoProperty(FieldKey.GROUP_BY)) != null) {
            s = value.asType(String.class, false);
        }
        else {
            s = null;
        }
        if (s != null) {
            // Linear scan of the enum by key: "month" selects MONTH, while an unknown string such
            // as "week" leaves the match null.
            final GroupByMode[] values = GroupByMode.values();
            final int length = values.length;
            for (int i = 0; i < length; ++i) {
                final GroupByMode groupByMode = values[i];
                if (Intrinsics.areEqual(groupByMode.key, s)) {
                    groupByMatch = groupByMode;
                    break;
                }
            }
        }
        // A missing or unmatched channel value falls back to the style, whose getGroupBy itself
        // defaults to DAY.
        this.groupBy = (groupByMatch == null) ? agendaStyle.getGroupBy() : groupByMatch;
        // The layout resource id doubles as the view type returned by getViewType.
        this.layoutId = com.ortec.ess7.R.layout.cell_agenda_header;
    }
    
    @Override
    public CardStyle createStyle() {
        final AgendaStyle agendaStyle = this.agendaStyle;
        // A fresh item style is built on every call from the agenda style's context, config map
        // and theme.
        return new AgendaItemStyle(agendaStyle.context, agendaStyle.configMap, agendaStyle.theme);
    }
    
    @Override
    public String getTitle2() {
        final Date date = this.date;
        String format = null;
        if (date == null) {
            return null;
        }
        // Branches on declaration order: ordinal 0 is DAY and 1 is MONTH, so reordering
        // GroupByMode changes which format applies.
        final int n = this.groupBy.ordinal();
        if (n != 0) {
            if (n == 1) {
                // Full month name and four-digit year, localised with the app's configured
                // language rather than the device locale.
                format = new SimpleDateFormat("MMMM yyyy", new java.util.Locale(this.getContext().getAppConfig().getLanguage())).format(date);
                return format;
            }
            // Reached only if GroupByMode gains a constant beyond the two handled here.
            throw new NoWhenBranchMatchedException();
        }
        else {
            // Style 1 is DateFormat.LONG, formatted in the default locale rather than the app
            // language used by the other formats.
            format = SimpleDateFormat.getDateInstance(1).format(date);
            return format;
        }
    }
    
    @Override
    public int getViewType() {
        return this.layoutId;
    }
    
    @Override
    public boolean isSameContent(final CellItem o) {
        Intrinsics.checkNotNullParameter(o, "other");
        if (!(o instanceof AgendaDateHeader)) {
            return false;
        }
        final Date date = this.date;
        // Two headers with null dates count as equal here.
        return Intrinsics.areEqual(date, ((AgendaDateHeader)o).date);
    }
    
    @Override
    public boolean isSameItem(final CellItem o) {
        Intrinsics.checkNotNullParameter(o, "other");
        if (!(o instanceof AgendaDateHeader)) {
            return false;
        }
        final Date date = this.date;
        // Uses the same date test as isSameContent, so an equal date means both the same row and
        // unchanged content.
        return Intrinsics.areEqual(date, ((AgendaDateHeader)o).date);
    }
    
    @Override
    public String getDescription() {
        final Date date = this.date;
        String format;
        if (date == null) {
            format = null;
        }
        else {
            // "EEEE" yields the full weekday name in the app's configured language.
            format = new SimpleDateFormat("EEEE", new java.util.Locale(this.getContext().getAppConfig().getLanguage())).format(date);
        }
        return format;
    }
}
