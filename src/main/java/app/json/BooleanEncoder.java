/*
 * Singleton encoder that casts the item to Boolean and the context to h_2 and hands the value to
 * the context's g method.
 */
package app.json;

import java.io.IOException;

import serial.g_2;
import serial.h_2;

public final class BooleanEncoder implements g_2 {
  public static final BooleanEncoder INSTANCE = new BooleanEncoder();

  @Override
  public void a(Object item, Object context) throws IOException {
    Boolean value = (Boolean) item;
    h_2 out = (h_2) context;
    out.g(value);
  }
}
