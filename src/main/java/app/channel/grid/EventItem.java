/*
 * Shows a channel as an event with a thumbnail, a date range and a location. The image LiveData
 * follows the database row for the channel's source, keyed by id and category. ImageResolver maps
 * each emission, a null one included, to an image URL. The caption formats the channel's start and
 * end dates with the app's general date format, and the location is read straight from the
 * channel's info properties. Styling comes from a CalendarCard built from the context and extras.
 */
package app.channel.grid;

import androidx.lifecycle.LiveData;

import app.article.ArticleModel;
import app.article.model.ArticleDetails;
import app.context.ChannelContext;
import app.html2.MediaItem;
import app.config3.FieldKey;
import json.JsonValue;
import app.style.CardStyle;
import app.style.StyleAttribute;
import app.ui.LiveDataUtilsKt;
import app.ui.model.CalendarCard;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.Date;
import java.util.Map;

public class EventItem extends ChannelItem {
    public final int layoutId = com.ortec.ess7.R.layout.cell_channel_event_thumb;
    public final LiveData<String> image;

    // Picks the article image when the style allows it, else the channel images, else the style background.
    class ImageResolver extends Lambda implements Function1 {
        public ImageResolver() {
            super(1);
        }

        @Override
        public Object invoke(Object o1) {
            ArticleDetails articleDetails = (ArticleDetails) o1;
            ArticleModel article;
            MediaItem mediaItemForCell;
            String url;
            // The article image is used only when the style shows images and every link from
            // details to URL is present. A null row, article, media item or URL falls through to
            // the channel images.
            if (((CalendarCard) EventItem.this.getStyleSpec()).isShowImage() && articleDetails != null && (article = articleDetails.getArticle()) != null && (mediaItemForCell = article.getMediaItemForCell()) != null && (url = mediaItemForCell.getUrl()) != null) {
                return url;
            }
            JsonValue infoProperty = EventItem.this.item.channel.getInfoProperty(FieldKey.DEFAULT_IMAGE);
            // DEFAULT_IMAGE is tried before THUMB_IMAGE, and the style's background image is the
            // last resort.
            String str2 = infoProperty == null ? null : infoProperty.asType(String.class, true);
            if (str2 == null) {
                JsonValue infoProperty2 = EventItem.this.item.channel.getInfoProperty(FieldKey.THUMB_IMAGE);
                str2 = infoProperty2 == null ? null : infoProperty2.asType(String.class, true);
            }
            return str2 == null ? ((CalendarCard) EventItem.this.getStyleSpec()).resolveString(StyleAttribute.BACKGROUND_IMAGE) : str2;
        }
    }

    public EventItem(ChannelContext channelContext, Map<String, ? extends Object> map) {
        super(channelContext, map);
        this.image = LiveDataUtilsKt.mapLiveData(channelContext.getDatabase().articleDao().observeSourceById(channelContext.channel.getId(), channelContext.channel.getCategory()), new ImageResolver());
    }

    @Override // app.ui.action.CellItem
    public CardStyle createStyle() {
        return new CalendarCard(this.item, getExtras());
    }

    @Override // app.ui.action.CellItem
    public String getCaption() {
        Date eventStartDate = this.item.channel.getEventStartDate();
        if (eventStartDate == null) {
            // With no start date there is no caption; the end date is passed through as found.
            return null;
        }
        return this.item.getAppConfig().formatDateRange(eventStartDate, this.item.channel.getEventEndDate(), this.item.getAppConfig().getGeneral().getDateFormat());
    }

    public String getLocation() {
        JsonValue infoProperty = this.item.channel.getInfoProperty(FieldKey.LOCATION);
        return infoProperty == null ? null : infoProperty.asType(String.class, false);
    }

    @Override // app.ui.action.CellItem
    public int getViewType() {
        return this.layoutId;
    }
}
