/*
 * Singleton encoder that casts the item to String and the context to h_2 and hands the string to
 * the context's e method, the same call DateEncoder makes with formatted dates.
 */
package app.json;

import java.io.IOException;

import serial.g_2;
import serial.h_2;

public final class StringEncoder implements g_2 {
  public static final StringEncoder INSTANCE = new StringEncoder();

  @Override
  public void a(Object item, Object context) throws IOException {
    String value = (String) item;
    h_2 out = (h_2) context;
    out.e(value);
  }
}
