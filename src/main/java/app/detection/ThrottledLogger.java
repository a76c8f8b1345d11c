/*
 * Rate-limits log dispatch per EventKey and sends records off the calling thread. logIfDue reads
 * the elapsed-realtime clock and asks shouldLog whether the key's last stored time is old enough.
 * If it is, it stores the new time, produces the record and passes it with a resolved name to
 * dispatchLog, which queues a LogDispatchTask on the background executor. Both id tasks are
 * submitted once in the constructor, so they may still be running at the first log.
 */
package app.detection;

import android.content.Context;
import android.os.SystemClock;

import callables.SourceCallable;
import callables.ValueCallable;
import common.BackgroundExecutor;
import common.ContextInfo;
import common.IdProvider;
import common.TaskRunner;
import dispatch.LogDispatchTask;
import events.RecordProducer;
import records.LogRecord;
import tasks.PendingResult;
import telemetry.VersionRegistry;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public final class ThrottledLogger {

	public static ImmutableList<String> sharedIdTask;
	public final Map<EventKey, Long> lastLogTimes;
	public final Map<EventKey, TimestampEntry<Object, Long>> pendingTimers;
	public final IdProvider transport;
	public final String sessionId;
	public final String packageName;
	public final String installId;
	public final PendingResult<String> primaryIdTask;
	public final PendingResult<String> fallbackIdTask;
	public final LoggerConfig config;

	public ThrottledLogger(Context context, IdProvider transport, LoggerConfig config, String sessionId)
	{
		this.lastLogTimes = new HashMap<>();
		this.pendingTimers = new HashMap<>();
		this.packageName = context.getPackageName();
		this.installId = ContextInfo.read(context);
		this.transport = transport;
		this.config = config;
		this.sessionId = sessionId;
		this.primaryIdTask = TaskRunner.getInstance().submit(new ValueCallable(sessionId, 1));
		TaskRunner runner = TaskRunner.getInstance();
		// transport is already stored, but a null transport throws here, before the fallback id
		// task is submitted.
		Objects.requireNonNull(transport);
		this.fallbackIdTask = runner.submit(new SourceCallable(transport, 1));
	}

	public static long percentile(List<Long> values, double percent)
	{
		// Picks the element at position ceil(percent/100 × size) − 1, with a floor of 0. Example:
		// 10 values at 90 gives ceil(9.0) − 1 = 8, and percent 0 gives index 0. The pick is by
		// position only, so values must be sorted ascending for the result to be a percentile.
		return values.get(Math.max(((int) Math.ceil(((percent / 100) * ((double) values.size())))) + -1, 0)).longValue();
	}

	public final void dispatchLog(LogRecord record, EventKey key, String name)
	{
		Object shared = TaskRunner.DEFAULT;
		BackgroundExecutor.INSTANCE.execute(new LogDispatchTask(this, record, key, name));
		return;
	}

	public final String resolveName()
	{
		// Falls back to a VersionRegistry lookup on the session id while the primary task has not
		// succeeded, including while it is still running.
		if (this.primaryIdTask.succeeded()) {
			return this.primaryIdTask.result();
		} else {
			return VersionRegistry.SHARED.lookup(this.sessionId);
		}
	}

	// Allows at most one log per key every 30 seconds.
	public final boolean shouldLog(EventKey key, long now)
	{
		if (this.lastLogTimes.get(key) == null) {
			return true;
		} else {
			// The comparison is strict. Example: last log at 1000 ms and now 31000 ms gives
			// exactly 30000, which is refused; 31001 passes.
			if ((now - this.lastLogTimes.get(key).longValue()) > TimeUnit.SECONDS.toMillis(30)) {
				return true;
			} else {
				return false;
			}
		}
	}

	public final void logIfDue(LogEvent event, EventKey key)
	{
		long now = SystemClock.elapsedRealtime();
		if (this.shouldLog(key, now)) {
			// The time is stored before the record is produced and queued, so a repeat call inside
			// the window is refused even if the first dispatch has not run yet.
			this.lastLogTimes.put(key, Long.valueOf(now));
			this.dispatchLog(((RecordProducer) event).produce(), key, this.resolveName());
		}
		return;
	}
}
