/*
 * Keeps per-type encoders in two maps, value encoders and object encoders, and has a fallback
 * encoder that is fixed at ViewBindingBase.INSTANCE.
 */
package app.detection;

import java.util.HashMap;
import java.util.Map;

import serial.ScalarEncoder;
import serial.ValueEncoder;
import serial.config.EncoderTarget;

public final class EncoderRegistry implements EncoderTarget {

	public static final int DEFAULT_FLAGS;
	public final Map<Class<?>, ValueEncoder<?>> valueEncoders;
	public final Map<Class<?>, ScalarEncoder<?>> objectEncoders;
	public final ValueEncoder<Object> fallbackEncoder;

	static {
		DEFAULT_FLAGS = 0;
	}

	public EncoderRegistry()
	{
		this.valueEncoders = new HashMap<>();
		this.objectEncoders = new HashMap<>();
		this.fallbackEncoder = ViewBindingBase.INSTANCE;
		return;
	}

	@Override
	public final EncoderTarget registerEncoder(Class type, ValueEncoder encoder)
	{
		this.valueEncoders.put(type, encoder);
		this.objectEncoders.remove(type);
		return this;
	}
}
