/*
 * Retrofit converter factory that takes part only in string conversion, and only for parameters
 * annotated with NoConversion, whose values it serializes to JSON with the shared Moshi instance
 * through PayloadStringConverter.
 */
package app.net;

import com.squareup.moshi.Moshi;
import retrofit2.Converter;
import retrofit2.Retrofit;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

/**
 * Serializes parameters annotated with {@link NoConversion} to JSON strings.
 */
public final class PayloadConverterFactory extends Converter.Factory {

  public final Moshi moshi;

  @Override
  public Converter<?, String> stringConverter(Type type, Annotation[] annotation, Retrofit retrofit) {
    boolean allow;
    allow = false;

    loop:
      for (final Annotation ann : annotation) {
        if (ann instanceof NoConversion) {
          allow = true;
          break loop;
        }
      }

    // Returning null tells Retrofit this factory declines, so unannotated parameters fall through
    // to the next factory or to Retrofit's default string conversion.
    return allow ? new PayloadStringConverter(this, type) : null;
  }

  public PayloadConverterFactory(Moshi moshi2) {
    this.moshi = moshi2;
  }

}
