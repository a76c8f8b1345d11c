/*
 * Cell item showing a grid of channel thumbnails. Its style spec is a ChannelGridContext made by
 * createStyle. The constructor turns that spec's filter tag into a channel selector, watches the
 * selector's live channel list, and maps each emission to thumbnail cells with ChannelMapper. The
 * description falls back from the factory title, to the parent channel's header, to the context's
 * header.
 */
package app.inserts;

import androidx.lifecycle.LiveData;

import app.config2.SelectorConfig;
import app.context.ChannelContext;
import app.context.ChannelContextSelector;
import app.context.ScreenContext;
import app.style.CardStyle;
import app.ui.LiveDataUtilsKt;
import app.ui.action.CellItem;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.Map;


public final class ChannelGridItem extends CellItem {

  /**
   * Each emission is a freshly mapped list of thumbnail cells, one per channel context the
   * selector reports.
   */
  public final LiveData<List<CellItem>> channels;
  public final ChannelGridFactory factory;
  /**
   * Doubles as the view type, so every ChannelGridItem shares one view type and one layout.
   */
  public final int layoutId;

  public ChannelGridItem(ScreenContext context, ChannelGridFactory factory, Map<String, ? extends Object> params) {
    super(context, params, null);
    Intrinsics.checkNotNullParameter(context, "context");
    Map<String, Object> selector = null;
    this.factory = factory;
    // createStyle builds a ChannelGridContext; any other style spec type here would throw
    // ClassCastException.
    ChannelGridContext channelGridContext = (ChannelGridContext) getStyleSpec();
    String filterTag = channelGridContext.getFilter();
    if (filterTag != null) {
      // If no selector config matches the tag, selector stays null and the empty-map fallback
      // below applies.
      SelectorConfig selectorConfig = app.config2.SelectorConfigsKt.findChannelSelectorConfig(getDataSource(), filterTag);
      if (selectorConfig != null) {
        selector = selectorConfig.getRawData();
      }
    }
    // Without a filter selector the channels are selected with an empty map
    ChannelContextSelector channelContextSelector = new ChannelContextSelector(selector == null
        ? kotlin.collections.MapsKt.emptyMap()
        : selector, context);
    this.channels = LiveDataUtilsKt.mapLiveData(channelContextSelector.channelSectionsLive(),
        new ChannelMapper(channelGridContext));
    this.layoutId = com.ortec.ess7.R.layout.cell_channels_grid_insert;
  }

  @Override
  public boolean isSameItem(CellItem other) {
    boolean same;
    Intrinsics.checkNotNullParameter(other, "other");
    if (!(other instanceof ChannelGridItem)) {
      return false;
    }
    // Same item only when both share the identical context object (reference ==) and have equal
    // extras maps.
    if (other.getContext() == getContext() && Intrinsics.areEqual(other.getExtras(), getExtras())) {
      same = true;
    } else {
      same = false;
    }
    return same;
  }

  @Override
  public boolean isSameContent(CellItem other) {
    boolean same;
    Intrinsics.checkNotNullParameter(other, "other");
    if (!(other instanceof ChannelGridItem)) {
      return false;
    }
    // Uses the same test as isSameItem, so an item judged the same is also judged to have
    // unchanged content.
    if (other.getContext() == getContext() && Intrinsics.areEqual(other.getExtras(), getExtras())) {
      same = true;
    } else {
      same = false;
    }
    return same;
  }

  @Override
  public CardStyle createStyle() {
    return new ChannelGridContext(getContext(), this.getExtras());
  }

  @Override
  public String getDescription() {
    String string = this.factory.getTitle();
    if (string == null) {
      ChannelGridFactory factory = this.factory;
      String string2 = null;
      ChannelContext channelContext;
      try {
        // Repeats the factory's blocking parent-channel load on every call where the factory has
        // no title.
        channelContext = (ChannelContext) kotlinx.coroutines.BuildersKt.runBlocking(kotlin.coroutines.EmptyCoroutineContext.INSTANCE, (scope, continuation) -> new ChannelsGridParentLoader(factory).parentChannel((kotlin.coroutines.Continuation) continuation));
      } catch (InterruptedException e) {
        throw new RuntimeException(e);
      }
      if (channelContext != null) {
        string2 = channelContext.getHeaderText();
      }
      // Example: no factory title and a parent channel whose header is null, so the item's own
      // context header is used.
      string = string2 != null ? string2 : getContext().getHeaderText();
    }
    return string;
  }

  @Override
  public int getViewType() {
    return this.layoutId;
  }
}
