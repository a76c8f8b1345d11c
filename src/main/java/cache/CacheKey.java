/*
 * A key value made of a size and an executor. equals and hashCode both use exactly these two
 * fields, so keys that compare equal also hash alike.
 */
package cache;

import java.util.Objects;

import java.util.Arrays;
import java.util.concurrent.Executor;

public class CacheKey {

    public final int maxSize;
    public final Executor executor;

    public CacheKey(
        int maxSize,
        Executor executor
    ) {
        this.maxSize = maxSize;
        this.executor = null;
    }

    @Override
    public int hashCode() {
        // maxSize is boxed into the array, and a null executor contributes 0 to the hash.
        return Arrays.hashCode(new Object[] {
            maxSize,
            executor,
        });
    }

    @Override
    public boolean equals(
        Object o
    ) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof CacheKey)) {
            return false;
        }
        CacheKey that = (CacheKey)o;
        return maxSize == that.maxSize &&
            Objects.equals(executor, that.executor);
    }

}
