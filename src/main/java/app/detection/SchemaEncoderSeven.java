/*
 * ValueEncoder singleton for FrameModel values. Its static initializer chains field configs tagged
 * 1 through 7. Each config is built, checked non-null and stored in a new map by
 * EncoderBuilder.createBuilder, which returns the builder for the next tag. The seventh config
 * goes to EncoderRegistrar.registerEncoder.
 */
package app.detection;

import java.util.HashMap;

import proto.FieldTagBuilder;
import serial.ValueEncoder;
import serial.ValueWriter;

public final class SchemaEncoderSeven implements ValueEncoder {

	/**
	 * Created before the static block because static initializers run in source order.
	 */
	public static final SchemaEncoderSeven INSTANCE = new SchemaEncoderSeven();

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
		FieldTagBuilder builder4 = EncoderBuilder.createBuilder(config3, map3, config3, map3, 1);
		builder4.tag = 4;
		EncoderConfig config4 = builder4.build();
		HashMap map4 = new HashMap();
		FieldTagBuilder builder5 = EncoderBuilder.createBuilder(config4, map4, config4, map4, 1);
		builder5.tag = 5;
		EncoderConfig config5 = builder5.build();
		HashMap map5 = new HashMap();
		FieldTagBuilder builder6 = EncoderBuilder.createBuilder(config5, map5, config5, map5, 1);
		builder6.tag = 6;
		EncoderConfig config6 = builder6.build();
		HashMap map6 = new HashMap();
		FieldTagBuilder builder7 = EncoderBuilder.createBuilder(config6, map6, config6, map6, 1);
		builder7.tag = 7;
		EncoderConfig config7 = builder7.build();
		HashMap map7 = new HashMap();
		EncoderRegistrar.registerEncoder(config7, map7, config7, map7);
	}

	@Override
	public final void encode(Object value, Object context) {
		// The value must be a FrameModel and the context a ValueWriter, or these casts throw
		// ClassCastException.
		FrameModel model = ((FrameModel) value);
		ValueWriter writer = ((ValueWriter) context);
		throw null;
	}
}
