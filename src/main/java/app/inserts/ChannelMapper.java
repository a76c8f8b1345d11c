/*
 * Mapping function that turns a list of channel contexts into thumbnail cells, one per context and
 * in the same order. Every thumbnail gets the grid's thumb cell type and a style carrying the
 * grid's layout code.
 */
package app.inserts;

import app.channel.grid.CellType;
import app.context.ChannelContext;


import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Pair;


public final class ChannelMapper extends Lambda implements Function1 {
  public final ChannelGridContext holder;

  @Override
  public Object invoke(Object o) {
    // A null input fails checkNotNullParameter with an exception instead of yielding an empty
    // list.
    Iterable iterable = (List) o;
    Intrinsics.checkNotNullParameter(iterable, "channelContexts");
    ChannelGridContext gridContext = this.holder;
    // Presized to the collection's size, or to 10 when the input is not a Collection.
    ArrayList thumbnails = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, 10));
    for (ChannelContext channelContext : (Iterable<ChannelContext>) iterable) {
      CellType cellType = gridContext.getChannelThumbType();
      String gridLayoutType = gridContext.gridLayout.code;
      // Each thumbnail receives {"style": {"gridLayoutType": code}}, so thumbnails follow the
      // grid's layout.
      Map style = kotlin.collections.MapsKt.mapOf(new Pair<>("gridLayoutType", gridLayoutType));
      thumbnails.add(channelContext.createThumbnail(cellType, kotlin.collections.MapsKt.mapOf(new Pair<>("style", style))));
    }
    return thumbnails;
  }

  public ChannelMapper(ChannelGridContext holder) {
    super(1);
    this.holder = holder;
  }
}
