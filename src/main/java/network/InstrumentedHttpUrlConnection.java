/*
 * Wraps an HttpURLConnection and fills a NetworkRequestMetric as the caller moves through the
 * connection's usual steps. Whichever of connect or recordRequestMethod runs first resets the
 * shared timer and stamps the request start, and later calls measure durations from that start.
 * Reads of the response code, message or content store the status code and content type, and body
 * streams come back wrapped. An IOException from the connection goes through writeAndClose and is
 * then rethrown unchanged, while equals, hashCode and toString defer to the wrapped connection.
 */
package network;

import app.adapters.BundleDecoderAdapter;
import performance.logging.PerformanceLogger;
import app.dispatch5.NetworkRequestMetric;
import proto.NetworkMetricProto;
import timing.TraceAttributes;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

public final class InstrumentedHttpUrlConnection {
    public final NetworkRequestMetric builder;
    public final HttpURLConnection connection;
    /**
     * -1 means the time to response start is not yet recorded; getResponseCode and
     * getResponseMessage set it once.
     */
    public long responseStartTime = -1;
    public final TraceAttributes timer;
    public static final PerformanceLogger logger = PerformanceLogger.getInstance();
    /**
     * Stays -1 until the first connect or recordRequestMethod call; the check stops later calls
     * from resetting the timer, which would shrink every measured duration.
     */
    public long connectStartTime = -1;

    public InstrumentedHttpUrlConnection(HttpURLConnection urlConnection, TraceAttributes timer, NetworkRequestMetric builder) {
        this.connection = urlConnection;
        this.builder = builder;
        this.timer = timer;
        // The URL is recorded at construction, so even a connection that fails before connect
        // reports where it was headed.
        builder.setUrl(urlConnection.getURL().toString());
    }

    public final void connect() throws IOException {
        if (this.connectStartTime == -1) {
            this.timer.reset();
            this.connectStartTime = this.timer.startTimeMicros;
            this.builder.setRequestStartTimeMicros(this.connectStartTime);
        }
        try {
            this.connection.connect();
        } catch (IOException e) {
            BundleDecoderAdapter.writeAndClose(this.timer, this.builder, this.builder);
            throw e;
        }
    }

    /**
     * Ensures a start time exists and then records the HTTP method; every response-reading method
     * calls it first, so the metric has a method even when connect was never called.
     */
    public final void recordRequestMethod() {
        if (this.connectStartTime == -1) {
            this.timer.reset();
            this.connectStartTime = this.timer.startTimeMicros;
            this.builder.setRequestStartTimeMicros(this.connectStartTime);
        }
        String requestMethod = this.connection.getRequestMethod();
        if (requestMethod != null) {
            this.builder.setHttpMethod(requestMethod);
        } else if (this.connection.getDoOutput()) {
            this.builder.setHttpMethod("POST");
        } else {
            this.builder.setHttpMethod("GET");
        }
    }

    @Override
    public final boolean equals(Object obj) {
        return this.connection.equals(obj);
    }

    public final Object getContent() throws IOException {
        recordRequestMethod();
        // Stored before the content is fetched, so a later failure in getContent still leaves the
        // status code in the metric.
        this.builder.setHttpResponseCode(this.connection.getResponseCode());
        Object content;
        try {
            content = this.connection.getContent();
        } catch (IOException e) {
            BundleDecoderAdapter.writeAndClose(this.timer, this.builder, this.builder);
            throw e;
        }
        // A stream is returned wrapped and the metric is not built here; for any other content,
        // the length, elapsed time and build happen at once below.
        if (content instanceof InputStream) {
            this.builder.setResponseContentType(this.connection.getContentType());
            return new InstrumentedInputStream((InputStream) content, this.builder, this.timer);
        }
        this.builder.setResponseContentType(this.connection.getContentType());
        this.builder.setResponsePayloadBytes(this.connection.getContentLength());
        this.builder.setTimeToResponseCompletedMicros(this.timer.getDurationMicros());
        this.builder.build();
        return content;
    }

    /**
     * Takes the same steps as getContent but passes the caller's preferred content classes to the
     * connection.
     */
    public final Object getContentWithTypes(Class[] classArr) throws IOException {
        recordRequestMethod();
        this.builder.setHttpResponseCode(this.connection.getResponseCode());
        Object content;
        try {
            content = this.connection.getContent(classArr);
        } catch (IOException e) {
            BundleDecoderAdapter.writeAndClose(this.timer, this.builder, this.builder);
            throw e;
        }
        if (content instanceof InputStream) {
            this.builder.setResponseContentType(this.connection.getContentType());
            return new InstrumentedInputStream((InputStream) content, this.builder, this.timer);
        }
        this.builder.setResponseContentType(this.connection.getContentType());
        this.builder.setResponsePayloadBytes(this.connection.getContentLength());
        this.builder.setTimeToResponseCompletedMicros(this.timer.getDurationMicros());
        this.builder.build();
        return content;
    }

    public final InputStream getErrorStream() {
        recordRequestMethod();
        // A failed status read is only logged, not rethrown, so the error stream is still
        // returned.
        try {
            this.builder.setHttpResponseCode(this.connection.getResponseCode());
        } catch (IOException e) {
            logger.debug("IOException thrown trying to obtain the response code");
        }
        InputStream errorStream = this.connection.getErrorStream();
        if (errorStream != null) {
            return new InstrumentedInputStream(errorStream, this.builder, this.timer);
        }
        // Returned as is when null, meaning the connection has no error body to wrap.
        return errorStream;
    }

    public final InputStream getInputStream() throws IOException {
        recordRequestMethod();
        this.builder.setHttpResponseCode(this.connection.getResponseCode());
        this.builder.setResponseContentType(this.connection.getContentType());
        try {
            InputStream inputStream = this.connection.getInputStream();
            if (inputStream != null) {
                return new InstrumentedInputStream(inputStream, this.builder, this.timer);
            }
            return inputStream;
        } catch (IOException e) {
            BundleDecoderAdapter.writeAndClose(this.timer, this.builder, this.builder);
            throw e;
        }
    }

    /**
     * Unlike the reading methods, this does not call recordRequestMethod, so it neither stamps a
     * start time nor records the method.
     */
    public final OutputStream getOutputStream() throws IOException {
        try {
            OutputStream outputStream = this.connection.getOutputStream();
            if (outputStream != null) {
                return new InstrumentedOutputStream(outputStream, this.builder, this.timer);
            }
            return outputStream;
        } catch (IOException e) {
            BundleDecoderAdapter.writeAndClose(this.timer, this.builder, this.builder);
            throw e;
        }
    }

    public final int getResponseCode() throws IOException {
        recordRequestMethod();
        // The first of getResponseCode or getResponseMessage stores the time to response start
        // from the timer; later calls skip it because responseStartTime is no longer -1.
        if (this.responseStartTime == -1) {
            long durationMicros = this.responseStartTime = this.timer.getDurationMicros();
            NetworkMetricProto.Builder protoBuilder = this.builder.protoBuilder;
            // A protobuf-lite builder must copy its message before a direct setter writes to
            // instance.
            protoBuilder.copyOnWrite();
            NetworkMetricProto.setTimeToResponseInitiatedUs((NetworkMetricProto) protoBuilder.instance, durationMicros);
        }
        try {
            int responseCode = this.connection.getResponseCode();
            this.builder.setHttpResponseCode(responseCode);
            return responseCode;
        } catch (IOException e) {
            BundleDecoderAdapter.writeAndClose(this.timer, this.builder, this.builder);
            throw e;
        }
    }

    public final String getResponseMessage() throws IOException {
        HttpURLConnection httpURLConnection = this.connection;
        recordRequestMethod();
        if (this.responseStartTime == -1) {
            long durationMicros = this.responseStartTime = this.timer.getDurationMicros();
            NetworkMetricProto.Builder protoBuilder = this.builder.protoBuilder;
            protoBuilder.copyOnWrite();
            NetworkMetricProto.setTimeToResponseInitiatedUs((NetworkMetricProto) protoBuilder.instance, durationMicros);
        }
        try {
            String responseMessage = httpURLConnection.getResponseMessage();
            this.builder.setHttpResponseCode(httpURLConnection.getResponseCode());
            return responseMessage;
        } catch (IOException e) {
            BundleDecoderAdapter.writeAndClose(this.timer, this.builder, this.builder);
            throw e;
        }
    }

    @Override
    public final int hashCode() {
        return this.connection.hashCode();
    }

    @Override
    public final String toString() {
        return this.connection.toString();
    }
}
