/*
 * ValueEncoder singleton for FaceModel values. Its static initializer chains field configs tagged
 * 1 to 3 through EncoderBuilder.createBuilder, then passes the third config to
 * EncoderRegistrar.registerEncoder.
 */
package app.detection;

import java.util.HashMap;

import proto.FieldTagBuilder;
import serial.ValueEncoder;
import serial.ValueWriter;

public final class SchemaEncoderThreeB implements ValueEncoder {

	public static final SchemaEncoderThreeB INSTANCE = new SchemaEncoderThreeB();

	static {
		FieldTagBuilder builder1 = new FieldTagBuilder(1);
		builder1.tag = 1;
		EncoderConfig config1 = builder1.build();
		HashMap map1 = new HashMap();
		FieldTagBuilder builder2 = EncoderBuilder.createBuilder(config1, map1, config1, map1, 1);
		builder2.tag = 2;
		EncoderConfig config2 = builder2.build();
		HashMap map2 = new HashMap();
		FieldTagBuilder builder3 = EncoderBuilder.createBuilder(config2, map2, config2, map2, 1);
		builder3.tag = 3;
		EncoderConfig config3 = builder3.build();
		HashMap map3 = new HashMap();
		EncoderRegistrar.registerEncoder(config3, map3, config3, map3);
	}

	@Override
	public final void encode(Object value, Object context) {
		// The value must be a FaceModel and the context a ValueWriter, or these casts throw
		// ClassCastException.
		FaceModel model = ((FaceModel) value);
		ValueWriter writer = ((ValueWriter) context);
		throw null;
	}
}
