/*
 * Makes a chain of screen contexts iterable from a starting context, with the direction set by the
 * reverse flag. Each iterator call builds a new ContextChainIterator from the same start and flag.
 */
package app.context;

import kotlin.jvm.internal.markers.KMappedMarker;

import java.util.Iterator;

public final class ContextChain implements Iterable<ScreenContext>, KMappedMarker {
   public final boolean reverse;
   public final ScreenContext start;

   public ContextChain(boolean reverse, ScreenContext start) {
      this.reverse = reverse;
      this.start = start;
   }

   @Override
   public Iterator<ScreenContext> iterator() {
      return new ContextChainIterator(this.reverse, this.start);
   }
}
