/*
 * Walks a chain of ScreenContexts upward through parent links, optionally including the starting
 * context; removal is not supported.
 */
package app.context;

import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.markers.KMappedMarker;

public final class ContextChainIterator implements Iterator, KMappedMarker {

    public ScreenContext nextContext;

    public ContextChainIterator(boolean reverse, ScreenContext start) {
        // With reverse true the walk begins at start itself, otherwise at its parent, so a context
        // without a parent then yields nothing.
        nextContext = !reverse ? start.parent : start;
    }

    @Override
    public Object next() {
        ScreenContext screenContext = this.nextContext;
        this.nextContext = screenContext == null ? null : screenContext.parent;
        Intrinsics.checkNotNull(screenContext);
        return screenContext;
    }

    @Override
    public boolean hasNext() {
        return nextContext != null;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
