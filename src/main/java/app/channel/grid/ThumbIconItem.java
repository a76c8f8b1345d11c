/*
 * Shows a channel as a compact icon thumbnail. createStyle and createThumbCard each build a new
 * CompactCard, while getThumbCell returns the style spec itself cast to CompactCard. The thumb
 * icon is read lazily from the channel's THUMB_ICON info property and is null when absent. The
 * layout id serves as the view type.
 */
package app.channel.grid;

import app.context.ChannelContext;
import app.config3.FieldKey;
import json.JsonValue;
import app.style.CardStyle;
import app.ui.model.BaseCard;
import app.ui.model.CompactCard;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.LazyKt;
import kotlin.Lazy;

import java.util.Map;

public final class ThumbIconItem extends ChannelThumbCellItem {
    public final Lazy thumbIcon;
    public final int layoutId5;

    class ThumbIconSupplier extends Lambda implements Function0 {
        ThumbIconSupplier() {
            super(0);
        }

        @Override
        public Object invoke() {
            JsonValue infoProperty = item.channel.getInfoProperty(FieldKey.THUMB_ICON);
            return infoProperty == null ? null : infoProperty.asType(String.class, true);
        }
    }

    @Override // app.ui.action.CellItem
    public BaseCard createStyle() {
        return new CompactCard(this.item, getExtras());
    }

    public BaseCard createThumbCard() {
        return new CompactCard(this.item, getExtras());
    }

    public ThumbIconItem(ChannelContext channelContext, Map<String, ? extends Object> map) {
        super(channelContext, map);
        ThumbIconSupplier thumbIconSupplier = new ThumbIconSupplier();
        this.thumbIcon = LazyKt.lazy(thumbIconSupplier);
        this.layoutId5 = com.ortec.ess7.R.layout.cell_channel_icon_thumb;
    }

    @Override // app.ui.action.CellItem
    public int getViewType() {
        return this.layoutId5;
    }

    @Override // app.channel.grid.ChannelThumbCellItem
    public BaseCard getThumbCell() {
        // Unlike createThumbCard, this returns the existing style spec, and the cast throws if
        // that spec is not a CompactCard.
        return (CompactCard) getStyleSpec();
    }
}
