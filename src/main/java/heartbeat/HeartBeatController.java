/*
 * Records daily heartbeats for a caller-supplied key and for a shared global key, then combines
 * both results into one int code. The store is reached through a provider that wraps a factory
 * built from the Context.
 */
package heartbeat;

import android.content.Context;

import components.ContextStorageFactory;
import components.LazyProvider;

import inject.Provider;

import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class HeartBeatController implements HeartBeatInfo {
    public Provider<HeartBeatStorage> storageProvider;

    public HeartBeatController(Context context, Set<ArticleContext> set) {
        LazyProvider lazyStorage = new LazyProvider(new ContextStorageFactory(context));
        new ThreadPoolExecutor(0, 1, 30, TimeUnit.SECONDS, new LinkedBlockingQueue(), HeartBeatThreadFactory.INSTANCE);
        this.storageProvider = lazyStorage;
    }

    @Override // heartbeat.HeartBeatInfo
    public int checkHeartBeat(String str) {
        long currentTimeMillis = System.currentTimeMillis();
        boolean recordHeartBeat = this.storageProvider.get().recordHeartBeat(str, currentTimeMillis);
        HeartBeatStorage storage = this.storageProvider.get();
        boolean recordHeartBeat2;
        // the global heartbeat is recorded while holding the storage lock
        synchronized (storage) {
            recordHeartBeat2 = storage.recordHeartBeat("fire-global", currentTimeMillis);
        }
        // Both new gives 4, only the global key new gives 3, only the given key new gives 2, and
        // neither gives 1; for example, a second call on the same day returns 1.
        return (!recordHeartBeat || !recordHeartBeat2) ? recordHeartBeat2 ? 3 : recordHeartBeat ? 2 : 1 : 4;
    }
}
