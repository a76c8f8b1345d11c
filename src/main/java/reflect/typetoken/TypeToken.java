package reflect.typetoken;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Objects;

/**
 * Holds a generic type {@code T} together with its raw class. The type is either read from the
 * type argument of an anonymous subclass or passed in directly.
 */
public class TypeToken<T> {

  public final Type javaType;
  public final Class<? super T> rawType;
  public final int hash;

  public TypeToken() {
    // Reads T from the anonymous subclass's generic superclass, so this constructor only works
    // when called as new TypeToken<Foo>() {}.
    Type superclass = getClass().getGenericSuperclass();
    // A plain Class superclass means the subclass was declared without a type argument, so T
    // cannot be recovered.
    if (superclass instanceof Class) {
      throw new RuntimeException("Missing type parameter.");
    }
    javaType = com.google.gson.internal.$Gson$Types.a(((ParameterizedType) superclass).getActualTypeArguments()[0]);
    rawType = (Class<? super T>) com.google.gson.internal.$Gson$Types.getRawType(javaType);
    // Hash is computed once; equals compares javaType structurally, so tokens for equal types
    // match.
    hash = javaType.hashCode();
  }

  public TypeToken(Type type) {
    // A null type is rejected at once rather than failing later inside type resolution.
    javaType = com.google.gson.internal.$Gson$Types.a(Objects.requireNonNull(type));
    rawType = (Class<? super T>) com.google.gson.internal.$Gson$Types.getRawType(javaType);
    hash = javaType.hashCode();
  }

  @Override
  public final boolean equals(Object o) {
    return o instanceof TypeToken && com.google.gson.internal.$Gson$Types.equals(javaType, ((TypeToken) o).javaType);
  }

  @Override
  public final int hashCode() {
    return hash;
  }

  @Override
  public final String toString() {
    return com.google.gson.internal.$Gson$Types.typeToString(javaType);
  }
}
