/*
 * Builds a label by appending the type's string form to a prefix.
 */
package json.adapters;

import java.lang.reflect.Type;

public final class TypeNames {
   public static String appendType(String prefix, Type type) {
      return prefix + type;
   }
}
