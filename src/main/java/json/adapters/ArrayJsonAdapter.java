/*
 * Moshi adapter for Java arrays, including generic array types. The factory returns an adapter
 * only for array types with no qualifier annotations. It looks up the adapter for the element type
 * and wraps the result with nullSafe, so a JSON null maps to a null array. Reading collects
 * elements into a list first, because the length is unknown until the array ends, then copies them
 * into a new array of the raw component type. Writing emits each element in index order.
 */
package json.adapters;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Set;

public final class ArrayJsonAdapter extends JsonAdapter<Object> {
   public static final JsonAdapter.Factory FACTORY = new JsonAdapter.Factory() {
      @Override
      public JsonAdapter<?> create(Type type, Set<? extends Annotation> annotations, Moshi moshi) {
         Type componentType;
         if (type instanceof GenericArrayType) {
            componentType = ((GenericArrayType) type).getGenericComponentType();
         } else if (type instanceof Class) {
            // getComponentType returns null for classes that are not arrays, which makes the
            // factory decline them.
            componentType = ((Class) type).getComponentType();
         } else {
            componentType = null;
         }

         if (componentType == null) {
            return null;
         } else if (!annotations.isEmpty()) {
            return null;
         } else {
            Class rawType = Types.getRawType(componentType);
            JsonAdapter adapter = moshi.adapter(componentType);
            // The raw class is needed because Array.newInstance cannot use a generic type; for
            // example, List<String>[] gets a List array whose elements go through the List<String>
            // adapter.
            return (new ArrayJsonAdapter(rawType, adapter)).nullSafe();
         }
      }
   };
   public final Class<?> componentType;
   public final JsonAdapter<Object> componentAdapter;

   public ArrayJsonAdapter(Class<?> componentType, JsonAdapter<Object> componentAdapter) {
      super();
      this.componentType = componentType;
      this.componentAdapter = componentAdapter;
   }

   @Override
   public Object fromJson(JsonReader reader) throws IOException {
      ArrayList<Object> values = new ArrayList<>();
      reader.beginArray();

      while (reader.hasNext()) {
         values.add(this.componentAdapter.fromJson(reader));
      }

      reader.endArray();
      // An empty JSON array gives a zero-length array; Array.set also unboxes values when the
      // component type is primitive, such as int.
      Object array = Array.newInstance(this.componentType, values.size());
      int size = values.size();

      for (int index = 0; index < size; ++index) {
         Array.set(array, index, values.get(index));
      }

      return array;
   }

   @Override
   public void toJson(JsonWriter writer, Object value) throws IOException {
      writer.beginArray();
      int length = Array.getLength(value);

      for (int index = 0; index < length; ++index) {
         this.componentAdapter.toJson(writer, Array.get(value, index));
      }

      writer.endArray();
   }

   @Override
   public String toString() {
      return this.componentAdapter + ".array()";
   }
}
