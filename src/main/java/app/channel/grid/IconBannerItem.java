/*
 * Shows a channel as an icon banner styled by FeaturedCard. createStyle and createThumbCard each
 * build a new FeaturedCard from the context and extras rather than sharing one. The thumb icon is
 * read lazily from the channel's THUMB_ICON info property on first access and is null when the
 * property is absent. The banner layout id serves as the view type.
 */
package app.channel.grid;

import app.context.ChannelContext;
import app.config3.FieldKey;
import json.JsonValue;
import app.style.CardStyle;
import app.ui.model.BaseCard;
import app.ui.model.FeaturedCard;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.LazyKt;
import kotlin.Lazy;

import java.util.Map;

public final class IconBannerItem extends ChannelThumbCellItem {
    public final int layoutId4;
    public final Lazy thumbIcon;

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
        return new FeaturedCard(this.item, getExtras());
    }

    public BaseCard createThumbCard() {
        return new FeaturedCard(this.item, getExtras());
    }

    public IconBannerItem(ChannelContext channelContext, Map<String, ? extends Object> map) {
        super(channelContext, map);
        this.layoutId4 = com.ortec.ess7.R.layout.cell_channel_icon_banner;
        ThumbIconSupplier thumbIconSupplier = new ThumbIconSupplier();
        // The read is deferred, so the info property is looked up only if the icon is requested,
        // and then only once.
        this.thumbIcon = LazyKt.lazy(thumbIconSupplier);
    }

    @Override // app.ui.action.CellItem
    public int getViewType() {
        return this.layoutId4;
    }
}
