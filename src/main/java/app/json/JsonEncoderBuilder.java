/*
 * Collects per-class encoders for JsonFormatter in two maps: valueEncoders for those registered
 * through a, and primitiveEncoders for the built-in String, Boolean and Date encoders. Each put in
 * this class removes the class from the other map, so a class registered here sits in only one.
 * fallbackEncoder starts as UnsupportedTypeEncoder and ignoreNullValues as false, and
 * JsonFormatter passes all four to each writer it builds.
 */
package app.json;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import a9.b_2;
import serial.e_2;
import serial.g_2;
import serial.h_2;

public final class JsonEncoderBuilder implements b_2 {
  public final Map<Class<?>, e_2<?>> valueEncoders = new HashMap<>();
  public final Map<Class<?>, g_2<?>> primitiveEncoders = new HashMap<>();
  public e_2<Object> fallbackEncoder = UnsupportedTypeEncoder.INSTANCE;
  public boolean ignoreNullValues = false;

  public JsonEncoderBuilder() {
    // Add default encoders.
    primitiveEncoders.put(String.class, StringEncoder.INSTANCE);
    valueEncoders.remove(String.class);
    
    primitiveEncoders.put(Boolean.class, BooleanEncoder.INSTANCE);
    valueEncoders.remove(Boolean.class);

    primitiveEncoders.put(Date.class, DATE_ENCODER);
    valueEncoders.remove(Date.class);
  }

  @Override
  public b_2 a(Class encoderClass, e_2 encoder) {
    valueEncoders.put(encoderClass, encoder);
    primitiveEncoders.remove(encoderClass);
    return this;
  }

  public static final DateEncoder DATE_ENCODER = new DateEncoder();

  public static final class DateEncoder implements g_2 {
    /**
     * SimpleDateFormat is not thread-safe, so every DateEncoder call locks this shared instance
     * while formatting.
     */
    public static final DateFormat ISO_FORMAT = new SimpleDateFormat(
        "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
        Locale.US
    );

    static {
      // The pattern has a literal 'Z', so the zone must be UTC for it to hold: a Date at epoch
      // millisecond 0 formats as 1970-01-01T00:00:00.000Z.
      ISO_FORMAT.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    @Override
    public void a(Object item, Object context) throws IOException {
      Date date = (Date) item;
      String formatted;
      synchronized (ISO_FORMAT) {
        formatted = ISO_FORMAT.format(date);
      }
      ((h_2) context).e(formatted);
    }
  }
}
