/*
 * Wraps an Apache ResponseHandler so the metric is finished before the wrapped handler sees the
 * response. It records elapsed time and status code, adds length and content type when the headers
 * supply them, builds the metric, and only then delegates.
 */
package network;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ResponseHandler;

import app.dispatch5.NetworkRequestMetric;
import timing.TraceAttributes;

public final class InstrumentedResponseHandler<T> implements ResponseHandler<T> {
    public final ResponseHandler<? extends T> handler;
    public final TraceAttributes timer;
    public final NetworkRequestMetric metric;

    public InstrumentedResponseHandler(ResponseHandler<? extends T> responseHandler, TraceAttributes timer, NetworkRequestMetric metric) {
        this.handler = responseHandler;
        this.timer = timer;
        this.metric = metric;
    }

    @Override
    public final T handleResponse(HttpResponse httpResponse) throws IOException {
        // Completion time is taken on entry, so time spent in the wrapped handler is not counted.
        this.metric.setTimeToResponseCompletedMicros(this.timer.getDurationMicros());
        this.metric.setHttpResponseCode(httpResponse.getStatusLine().getStatusCode());
        Long contentLength = ResponseHeaders.contentLength(httpResponse);
        // A null from the header helper means no length is known, and the payload size stays
        // unset.
        if (contentLength != null) {
            this.metric.setResponsePayloadBytes(contentLength);
        }
        String contentType = ResponseHeaders.contentType(httpResponse);
        if (contentType != null) {
            this.metric.setResponseContentType(contentType);
        }
        this.metric.build();
        return this.handler.handleResponse(httpResponse);
    }
}
