/*
 * Shows a channel as a boxed list of its latest articles. The constructor observes one page of the
 * channel's articles in the database and maps each emitted list through ArticleMapper into the
 * ArticleCell values held in articles. The page size comes from the style's numberOfArticles. Each
 * article gets its own HeaderCard built from this item's context and extras. getSpanFor turns an
 * available width into a column count, and the layout id doubles as the view type.
 */
package app.channel.grid;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import article.ArticleCell;
import app.article.model.ArticleDetailsWithProfiles;
import app.context.ArticleContext;
import app.context.ChannelContext;
import app.i18n.UiStringKey;
import app.style.CardStyle;
import app.ui.LiveDataUtilsKt;
import app.ui.model.HeaderCard;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class ArticleListItem extends ChannelItem {
    public final String readMore = getImageLoader().translate(UiStringKey.READ_MORE);
    public final LiveData<List<ArticleCell>> articles;
    public final int layoutId = com.ortec.ess7.R.layout.cell_nikos_box;

    /**
     * Turns each database emission into cells. It keeps the channel context and the owning item so
     * that every cell gets a fresh HeaderCard with the owner's extras.
     */
    static final class ArticleMapper extends Lambda implements kotlin.jvm.functions.Function1 {
        public final ChannelContext item;
        public final ArticleListItem owner;

        public ArticleMapper(ChannelContext channelContext, ArticleListItem listItem) {
            super(1);
            this.item = channelContext;
            this.owner = listItem;
        }

        @Override
        public Object invoke(Object o1) {
            List list = (List) o1;
            Intrinsics.checkNotNullParameter(list, "articles");
            ChannelContext channelContext = this.item;
            ArticleListItem articleListItem = this.owner;
            // Presizes the output to the input list's size; the fallback of 10 applies only to
            // iterables that are not collections.
            ArrayList arrayList = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(list, 10));
            for (ArticleDetailsWithProfiles details : (Iterable<ArticleDetailsWithProfiles>) list) {
                arrayList.add(ArticleContext.createWithProfiles(details, channelContext).createStyle(new HeaderCard(articleListItem.item, articleListItem.getExtras(), null), null, null));
            }
            return arrayList;
        }
    }

    public ArticleListItem(ChannelContext channelContext, Map<String, ? extends Object> map) {
        super(channelContext, map);
        // The page query is keyed by channel id and category and limited to the HeaderCard's
        // numberOfArticles, so the style spec must be a HeaderCard or the cast throws.
        LiveData<List<ArticleCell>> mapLiveData = LiveDataUtilsKt.mapLiveData(channelContext.getDatabase().articleDao().observeArticlesPage(channelContext.channel.getId(), channelContext.channel.getCategory(), ((HeaderCard) getStyleSpec()).numberOfArticles), new ArticleMapper(channelContext, this));
        // Seeds the value so observers get an empty list before the first database emission.
        LiveDataUtilsKt.setValueSafely((MutableLiveData) mapLiveData, kotlin.collections.CollectionsKt.emptyList());
        this.articles = mapLiveData;
    }

    @Override // app.ui.action.CellItem
    public CardStyle createStyle() {
        return new HeaderCard(this.item, getExtras(), null);
    }

    @Override // app.ui.action.CellItem
    public int getSpanFor(Float f) {
        if (f != null) {
            float floatValue = f.floatValue();
            Number minimumWidth = getStyleSpec().getMinimumWidth();
            if (minimumWidth != null) {
                // Gives the columns needed to reach the minimum width, rounded up. A minimum of
                // 300 at a width of 140 gives 300 / 140 = 2.14, so 3. A width of 0 gives an
                // infinite quotient, which the int cast turns into Integer.MAX_VALUE.
                return (int) ((float) Math.ceil(minimumWidth.floatValue() / floatValue));
            }
        }
        return getColumnSpan();
    }

    @Override // app.ui.action.CellItem
    public int getViewType() {
        return this.layoutId;
    }
}
