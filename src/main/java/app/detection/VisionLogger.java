package app.detection;

import android.content.Context;

import java.util.concurrent.atomic.AtomicLong;

import telemetry.TelemetryClient;
import telemetry.TelemetryOptions;
import telemetry.internal.TelemetryClientImpl;

/**
 * Holds a telemetry client built from the Android context with options named by a fixed string,
 * and an atomic timestamp that starts at -1.
 */
public final class VisionLogger {

	public final AtomicLong lastTimestamp;
	public final TelemetryClient transport;

	public VisionLogger(Context context, String name)
	{
		this.lastTimestamp = new AtomicLong(-1);
		TelemetryOptions defaults = TelemetryOptions.DEFAULT;
		TelemetryOptions options = new TelemetryOptions("mlkit:vision");
		this.transport = new TelemetryClientImpl(context, options);
		return;
	}
}
