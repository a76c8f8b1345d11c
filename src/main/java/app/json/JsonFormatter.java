/*
 * Serializes an object to JSON, building a fresh JsonWriter for each call from the builder's
 * encoder maps, fallback encoder and null setting.
 */
package app.json;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;

import serial.a_2;

public class JsonFormatter implements a_2 {
  public final JsonEncoderBuilder config;
  
  public JsonFormatter(JsonEncoderBuilder builder) {
    config = builder;
  }

  public void b(Object input, Writer output) throws IOException {
    JsonWriter jsonWriter = new JsonWriter(
        output,
        config.valueEncoders,
        config.primitiveEncoders,
        config.fallbackEncoder,
        config.ignoreNullValues
    );

    jsonWriter.writeValue(input, false);
    jsonWriter.finish();
    // flush pushes buffered output to the caller's Writer once the value is finished.
    jsonWriter.writer.flush();
  }

  public String a(Object input) {
    StringWriter writer = new StringWriter();
    try {
      b(input, writer);
    } catch (IOException e) {}
    return writer.toString();
  }
}
