package crypto.serializers;

import java.nio.charset.Charset;

import transport.Serializer;

import model.MessageDao;

/**
 * Implementation of {@link Serializer} that writes a {@link MessageDao} as the UTF-8 bytes
 * of its printed form.
 */
public final class ProtoBytesSerializer implements Serializer {

  /**
   * Has no state, so one shared instance serves every caller.
   */
  public static final ProtoBytesSerializer INSTANCE = new ProtoBytesSerializer();

  @Override
  public Object serialize(Object t) {
    // Any input that is not a MessageDao fails here with a ClassCastException.
    final MessageDao message = (MessageDao) t;
    String json = JsonPrinter.printer.print(message);
    return json.getBytes(Charset.forName("UTF-8"));
  }
}
