/*
 * Every read, skip, available, close and reset goes straight to the wrapped stream; reads and
 * skips also add to bytesRead. The finished flag, shared by finish and failed, settles the metric
 * at most once: whichever of end of stream, close or an IOException comes first wins, and later
 * events change nothing.
 */
package network;

import app.adapters.BundleDecoderAdapter;
import app.dispatch5.NetworkRequestMetric;
import timing.TraceAttributes;

import java.io.IOException;
import java.io.InputStream;

/**
 * Wraps a response body stream and counts the bytes read from it. The metric is finished once: at
 * the end of the stream or on close, with the bytes read so far and the time to response
 * completed. A failing read finishes it as an error and rethrows.
 */
public final class InstrumentedInputStream extends InputStream {
    public final InputStream inputStream;
    public final NetworkRequestMetric builder;
    public final TraceAttributes timer;
    public long bytesRead = 0;
    public boolean finished = false;

    public InstrumentedInputStream(InputStream inputStream, NetworkRequestMetric builder, TraceAttributes timer) {
        this.inputStream = inputStream;
        this.builder = builder;
        this.timer = timer;
    }

    private void finish() {
        if (!finished) {
            finished = true;
            builder.setResponsePayloadBytes(bytesRead);
            builder.setTimeToResponseCompletedMicros(timer.getDurationMicros());
            builder.build();
        }
    }

    /**
     * Returns the exception instead of throwing it, so each caller writes throw failed(e) and the
     * original exception is rethrown unchanged after the error path has run once.
     */
    private IOException failed(IOException e) {
        if (!finished) {
            finished = true;
            BundleDecoderAdapter.writeAndClose(timer, builder, builder);
        }
        return e;
    }

    @Override
    public int read() throws IOException {
        try {
            int value = inputStream.read();
            // -1 means end of stream: the metric is finished and no byte is counted, e.g. three
            // bytes then -1 records 3.
            if (value == -1) {
                finish();
            } else {
                bytesRead++;
            }
            return value;
        } catch (IOException e) {
            throw failed(e);
        }
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        try {
            int count = inputStream.read(b, off, len);
            // A count of 0, as for len 0, adds nothing and does not finish; only -1 does.
            if (count == -1) {
                finish();
            } else {
                bytesRead += count;
            }
            return count;
        } catch (IOException e) {
            throw failed(e);
        }
    }

    @Override
    public long skip(long n) throws IOException {
        try {
            long skipped = inputStream.skip(n);
            // Only a positive skip is counted, and skipped bytes count as payload, so reading 10
            // and skipping 5 records 15.
            if (skipped > 0) {
                bytesRead += skipped;
            }
            return skipped;
        } catch (IOException e) {
            throw failed(e);
        }
    }

    @Override
    public int available() throws IOException {
        try {
            return inputStream.available();
        } catch (IOException e) {
            throw failed(e);
        }
    }

    @Override
    public void close() throws IOException {
        try {
            inputStream.close();
        } catch (IOException e) {
            throw failed(e);
        }
        // Reached only when the wrapped close succeeds; a failing close takes the error path and
        // settles the metric there.
        finish();
    }

    @Override
    public boolean markSupported() {
        return inputStream.markSupported();
    }

    /**
     * mark and reset leave bytesRead alone, so bytes read again after a reset are counted a second
     * time.
     */
    @Override
    public synchronized void mark(int readlimit) {
        inputStream.mark(readlimit);
    }

    @Override
    public synchronized void reset() throws IOException {
        try {
            inputStream.reset();
        } catch (IOException e) {
            throw failed(e);
        }
    }
}
