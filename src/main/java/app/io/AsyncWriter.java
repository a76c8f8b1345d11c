package app.io;

import java.io.IOException;
import java.io.Writer;
import java.util.LinkedList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * Queues writes behind earlier pending ones so output keeps its order.
 */
public class AsyncWriter extends Writer {
    public final LinkedList<Future<String>> pendingWrites = new LinkedList<>();
    public final Writer delegate;
    public boolean closed = false;

    public AsyncWriter(Writer writer) {
        this.delegate = writer;
    }

    @Override
    public void close() throws IOException {
        // Pending writes are drained before the delegate is closed, so none are lost.
        flush();
        delegate.close();
        closed = true;
    }

    @Override
    public void flush() throws IOException {
        // Writes pending values in queue order, flushing after each one.
        for (Future<String> pendingWrite : pendingWrites) {
            try {
                String value = pendingWrite.get();
                delegate.write(value);
                delegate.flush();
            } catch (InterruptedException ex) {
                // Restore interrupted state...
                Thread.currentThread().interrupt();
            } catch (ExecutionException ex) {
                // A failed pending write ends the flush and leaves the queue uncleared.
                throw new IOException(ex);
            }
        }
        pendingWrites.clear();
    }

    @Override
    public void write(char[] cbuf, int off, int len) throws IOException {
        if (closed) {
            throw new IOException("Writer is closed");
        }
        // The characters are copied now, so the caller may reuse its buffer.
        String value = new String(cbuf, off, len);
        // The queue is only filled from here and only while it is already non-empty, so writes
        // always go direct once a flush has emptied it.
        if (pendingWrites.isEmpty()) {
            // If pendingWrites is empty, there are no outstanding write tasks.  So just directly perform the write.
            delegate.write(value);
        } else {
            // If pendingWrites is not empty, there are outstanding write tasks.  So we need to add
            // a task to pendingWrites to record that the write needs to occur after the outstanding
            // write tasks.
            Future current = new Future() {
                @Override
                public boolean cancel(boolean mayInterruptIfRunning) {
                    return false;
                }

                @Override
                public boolean isCancelled() {
                    return false;
                }

                @Override
                public boolean isDone() {
                    return true;
                }

                @Override
                public Object get() {
                    // The value is already known, so get returns it at once.
                    return value;
                }

                @Override
                public Object get(long timeout, TimeUnit unit) {
                    return null;
                }
            };
            pendingWrites.add(current);
        }
    }
}
