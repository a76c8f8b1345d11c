/*
 * ValueEncoder singleton for LabelModel values. Its static initializer builds configs tagged 1 and
 * 2, then registers the second through EncoderRegistrar.registerEncoder.
 */
package app.detection;

import java.util.HashMap;

import proto.FieldTagBuilder;
import serial.ValueEncoder;
import serial.ValueWriter;

public final class SchemaEncoderTwo implements ValueEncoder {

	public static final SchemaEncoderTwo INSTANCE = new SchemaEncoderTwo();

	static {
		FieldTagBuilder builder1 = new FieldTagBuilder(1);
		builder1.tag = 1;
		EncoderConfig config1 = builder1.build();
		HashMap map1 = new HashMap();
		FieldTagBuilder builder2 = EncoderBuilder.createBuilder(config1, map1, config1, map1, 1);
		builder2.tag = 2;
		EncoderConfig config2 = builder2.build();
		HashMap map2 = new HashMap();
		EncoderRegistrar.registerEncoder(config2, map2, config2, map2);
	}

	@Override
	public final void encode(Object value, Object context) {
		// The value must be a LabelModel and the context a ValueWriter, or these casts throw
		// ClassCastException.
		LabelModel model = ((LabelModel) value);
		ValueWriter writer = ((ValueWriter) context);
		throw null;
	}
}
