/*
 * Registration helper that checks a config is non-null, stores a value under the EncoderConfig
 * class key, and copies a source map into an unmodifiable view.
 */
package app.detection;

import java.util.Collections;
import java.util.HashMap;
import java.util.Objects;

public final class EncoderRegistrar {

	public EncoderRegistrar()
	{
		return;
	}

	public static void registerEncoder(EncoderConfig config, HashMap map, EncoderConfig value, HashMap source)
	{
		Objects.requireNonNull(config);
		map.put(EncoderConfig.class, value);
		Collections.unmodifiableMap(new HashMap(source));
		return;
	}
}
