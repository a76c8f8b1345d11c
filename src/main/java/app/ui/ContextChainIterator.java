/*
 * Iterates over a Context and then over each base context reached through
 * ContextWrapper.getBaseContext. The walk ends after a context that is not a wrapper or whose base
 * is null.
 */
package app.ui;

import android.content.Context;
import android.content.ContextWrapper;

import java.util.Iterator;

/**
 * Walks a context and its wrapped base contexts.
 */
public final class ContextChainIterator implements Iterator<Context>, kotlin.jvm.internal.markers.KMappedMarker {
    
    public Context currentContext;
    
    public ContextChainIterator(boolean includeSelf, Context context) {
        // With includeSelf false, the walk starts at the base context. It is empty when the given
        // context is not a wrapper.
        if (includeSelf) {
            this.currentContext = context;
        } else {
            ContextWrapper contextWrapper = context instanceof ContextWrapper ? (ContextWrapper) context : null;
            this.currentContext = contextWrapper != null ? contextWrapper.getBaseContext() : null;
        }
    }

    @Override
    public boolean hasNext() {
        return this.currentContext != null;
    }

    @Override
    public Context next() {
        // Returns the current context and advances to its base. If called after hasNext returned
        // false, checkNotNull throws a NullPointerException.
        Context context = this.currentContext;
        ContextWrapper contextWrapper = context instanceof ContextWrapper ? (ContextWrapper) context : null;
        this.currentContext = contextWrapper != null ? contextWrapper.getBaseContext() : null;
        kotlin.jvm.internal.Intrinsics.checkNotNull(context);
        return context;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
