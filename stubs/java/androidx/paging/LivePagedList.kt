// Replacement for paging-runtime-ktx 2.x (not served by any registry): DataSource.Factory.toLiveData
// over LivePagedListBuilder.
@file:JvmName("LivePagedListKt")

package androidx.paging

import androidx.lifecycle.LiveData
import java.util.concurrent.Executor

fun <Key : Any, Value : Any> DataSource.Factory<Key, Value>.toLiveData(
    config: PagedList.Config,
    initialLoadKey: Key? = null,
    boundaryCallback: PagedList.BoundaryCallback<Value>? = null,
    fetchExecutor: Executor? = null
): LiveData<PagedList<Value>> {
    val builder = LivePagedListBuilder(this, config)
        .setInitialLoadKey(initialLoadKey)
        .setBoundaryCallback(boundaryCallback)
    if (fetchExecutor != null) builder.setFetchExecutor(fetchExecutor)
    return builder.build()
}

fun <Key : Any, Value : Any> DataSource.Factory<Key, Value>.toLiveData(
    pageSize: Int,
    initialLoadKey: Key? = null,
    boundaryCallback: PagedList.BoundaryCallback<Value>? = null,
    fetchExecutor: Executor? = null
): LiveData<PagedList<Value>> = toLiveData(Config(pageSize), initialLoadKey, boundaryCallback, fetchExecutor)
