/*
 * Configures the comments grid with a translated input placeholder, a send icon, a single column,
 * and page and load sizes of 30. Its empty-state title, message and image are produced on first
 * use, and the error title and message getters return those same empty-state strings.
 */
package app.comments;

import kotlin.LazyKt;

import java.util.Map;

import app.context.ScreenContext;
import app.emptygrid.GridBase;
import app.i18n.UiStringKey;
import app.style.IconType;

public final class CommentsEmptyState extends GridBase {
  public CommentsEmptyState(ScreenContext screen, Map<String, ?> params) {
    super(screen, params);
    // Unlike the empty-state strings, the placeholder is translated right away in the constructor.
    placeholder = screen.getStrings().translate(UiStringKey.COMMENTS_PLACEHOLDER);
    sendAction = IconType.SEND;
    // Title, message and image are wrapped by LazyKt.lazy with suppliers, so strings are read through
    // getValue when requested, not while constructing.
    emptyTitle2 = LazyKt.lazy(new EmptyTitleSupplier(screen));
    emptyMessage2 = LazyKt.lazy(new EmptyMessageSupplier(screen));
    emptyImage = LazyKt.lazy(EmptyImageSupplier.INSTANCE);
    pageSize = 30;
    loadSize = 30;
  }

  public int getPageSize() {
    return pageSize;
  }

  public int getLoadSize() {
    return loadSize;
  }

  public final String placeholder;
  public final IconType sendAction;
  public final kotlin.Lazy emptyTitle2;
  public final kotlin.Lazy emptyMessage2;
  public final kotlin.Lazy emptyImage;
  public final int pageSize;
  public final int loadSize;

  @Override
  public String getErrorMessage() {
    // The first call runs EmptyMessageSupplier and keeps its result in the Lazy, and later calls
    // return that stored string.
    return (String) emptyMessage2.getValue();
  }

  @Override
  public String getErrorTitle() {
    return (String) emptyTitle2.getValue();
  }

  @Override
  public int getMaximumColumns() {
    return 1;
  }
}
