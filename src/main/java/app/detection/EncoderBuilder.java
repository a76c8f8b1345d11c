/*
 * Checks that a config is non-null, stores a value under the EncoderConfig class key, copies a
 * source map into an unmodifiable view, then returns a new FieldTagBuilder built from the given
 * int.
 */
package app.detection;

import java.util.Collections;
import java.util.HashMap;
import java.util.Objects;

import proto.FieldTagBuilder;

public final class EncoderBuilder {

	public EncoderBuilder()
	{
		return;
	}

	public static FieldTagBuilder createBuilder(EncoderConfig config, HashMap map, EncoderConfig value, HashMap source, int encoding)
	{
		Objects.requireNonNull(config);
		map.put(EncoderConfig.class, value);
		Collections.unmodifiableMap(new HashMap(source));
		FieldTagBuilder builder = new FieldTagBuilder(encoding);
		return builder;
	}
}
