/*
 * Object creator that builds instances by calling a stored no-argument constructor reflectively
 * and names itself after the raw type.
 */
package json.adapters;

import java.lang.reflect.Constructor;

public class NoArgConstructorFactory extends ObjectCreator<Object> {
   public final Constructor constructor;
   public final Class rawType;

   public NoArgConstructorFactory(Constructor constructor, Class rawType) {
      super();
      this.constructor = constructor;
      this.rawType = rawType;
   }

   @Override
   public Object newInstance() {
      try {
         return this.constructor.newInstance(null);
      } catch (Throwable thrown) {
         // Every failure, including reflection's InvocationTargetException, is rethrown as caught
         // rather than wrapped in another exception.
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public String toString() {
      return this.rawType.getName();
   }

   // Rethrows any throwable unchanged without declaring it
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
