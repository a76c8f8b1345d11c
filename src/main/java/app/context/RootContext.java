/*
 * Top of the screen-context chain: it has no parent and holds the FeatureScope given at
 * construction.
 */
package app.context;

import com.renmetix.androidcore.engine.context.parcelable.ContextParcelable;

import app.net.FeatureScope;

public final class RootContext extends ScreenContext {
   public final FeatureScope source;

   public RootContext(FeatureScope source) {
      super((ScreenContext)null);
      this.source = source;
   }

   @Override
   public boolean matchesContext(ScreenContext other) {
      boolean matches;
      if(other instanceof RootContext) {
         matches = true;
      } else {
         matches = false;
      }

      return matches;
   }

   @Override
   public ContextParcelable toParcelable() {
      // Saved with no payload and no parent parcelable, which ends the recursive save started by
      // child contexts.
      return new ContextParcelable(ContextType.ROOT, null, null, this.hidesTabBar);
   }
}
