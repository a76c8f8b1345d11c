/*
 * Default fallbackEncoder that always throws c_2 naming the item's canonical class, for example
 * java.util.UUID; a null item instead fails with NullPointerException at getClass.
 */
package app.json;

import serial.c_2;
import serial.e_2;

public final class UnsupportedTypeEncoder implements e_2 {
  public static final UnsupportedTypeEncoder INSTANCE = new UnsupportedTypeEncoder();

  @Override
  public void a(Object item, Object context) {
    throw new c_2("Couldn't find encoder for type " + item.getClass().getCanonicalName());
  }
}
