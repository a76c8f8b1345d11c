/*
 * Supplies articles for a query as an asynchronous task. It closes itself on the ON_DESTROY event
 * of any lifecycle it is registered to observe.
 */
package cache;

import androidx.annotation.RecentlyNonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import java.io.Closeable;
import java.util.List;

import query.Query;

import tasks.Task;

public interface ArticleSource extends Closeable, LifecycleObserver {
    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void close();
    Task<List<NavButton>> getArticles(@RecentlyNonNull Query request);
}
