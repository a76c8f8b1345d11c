/*
 * Converter that turns a value into a JSON string, using the owning factory's Moshi instance and
 * the declared parameter type.
 */
package app.net;

import kotlin.jvm.internal.Intrinsics;
import retrofit2.Converter;

import java.lang.reflect.Type;

public final class PayloadStringConverter implements Converter {

  public final Type payloadType;
  public final PayloadConverterFactory converterFactory;


  @Override
  public final Object convert(Object obj) {
    PayloadConverterFactory payloadConverterFactory = converterFactory;
    Type type = payloadType;
    Intrinsics.checkNotNullParameter(payloadConverterFactory, "this$0");
    Intrinsics.checkNotNullParameter(type, "$type");
    // The adapter is requested for the declared type, not the runtime class, so generic parameter
    // types such as lists are encoded with their element types.
    return payloadConverterFactory.moshi.adapter(type).toJson(obj);
  }


  public PayloadStringConverter(PayloadConverterFactory payloadConverterFactory, Type type) {
    this.converterFactory = payloadConverterFactory;
    this.payloadType = type;
  }
}
