/*
 * Plain screen context with no payload of its own; when saved, it records only its type, its
 * parent chain and whether it hides the tab bar.
 */
package app.context;

import com.renmetix.androidcore.engine.context.parcelable.ContextParcelable;

public class ComponentContext extends ScreenContext {
   public ComponentContext(ScreenContext parent) {
      super(parent);
   }

   @Override
   public ContextParcelable toParcelable() {
      ContextType type = ContextType.COMPONENT;
      ScreenContext parent = this.parent;
      // A null parent gives a null parent parcelable, so a chain that is saved this way ends at
      // the first context without a parent.
      return new ContextParcelable(type, null, parent == null?null:parent.toParcelable(), this.hidesTabBar);
   }
}
