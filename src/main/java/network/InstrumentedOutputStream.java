/*
 * Each write forwards to the wrapped stream first and adds to bytesWritten only once that call
 * returns, so the count covers only bytes the wrapped stream accepted. Every IOException from
 * write, flush or close goes through failed, which hands timer and builder to
 * BundleDecoderAdapter.writeAndClose before the same exception is rethrown.
 */
package network;

import app.adapters.BundleDecoderAdapter;
import app.dispatch5.NetworkRequestMetric;
import timing.TraceAttributes;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Wraps a request body stream and counts the bytes written to it; on close the count becomes the
 * request payload size. A failing write finishes the metric as an error and rethrows.
 */
public final class InstrumentedOutputStream extends OutputStream {
    public final OutputStream outputStream;
    public final NetworkRequestMetric builder;
    public final TraceAttributes timer;
    /**
     * Counts the bytes that reached the wrapped stream; a write that throws adds nothing.
     */
    public long bytesWritten = 0;

    public InstrumentedOutputStream(OutputStream outputStream, NetworkRequestMetric builder, TraceAttributes timer) {
        this.outputStream = outputStream;
        this.builder = builder;
        this.timer = timer;
    }

    /**
     * Returns the exception instead of throwing it, so each caller writes throw failed(e) and the
     * original exception is rethrown unchanged.
     */
    private IOException failed(IOException e) {
        BundleDecoderAdapter.writeAndClose(timer, builder, builder);
        return e;
    }

    @Override
    public void write(int b) throws IOException {
        try {
            outputStream.write(b);
            bytesWritten++;
        } catch (IOException e) {
            throw failed(e);
        }
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        try {
            outputStream.write(b, off, len);
            // Adds len, not the array length: write(buf, 4, 10) adds 10 whatever buf's size.
            bytesWritten += len;
        } catch (IOException e) {
            throw failed(e);
        }
    }

    @Override
    public void flush() throws IOException {
        try {
            outputStream.flush();
        } catch (IOException e) {
            throw failed(e);
        }
    }

    @Override
    public void close() throws IOException {
        // Set before closing the wrapped stream, so the payload size is recorded even when that
        // close throws.
        builder.setRequestPayloadBytes(bytesWritten);
        try {
            outputStream.close();
        } catch (IOException e) {
            throw failed(e);
        }
    }
}
