/*
 * Wraps an OkHttp Callback so each asynchronous call records a network metric before the wrapped
 * callback hears the outcome. On failure it fills in the URL and method that the request still
 * offers, plus the start time, then hands the timer and metric to writeAndClose. On success it
 * passes the response, metric, start time and elapsed duration to the performance client's helper.
 * In both paths the wrapped callback runs last.
 */
package network;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

import app.adapters.BundleDecoderAdapter;
import app.dispatch5.NetworkRequestMetric;
import app.tasks4.PerfConfig;
import timing.TraceAttributes;

public final class InstrumentedCallback implements Callback {
    public final Callback callback;
    public final NetworkRequestMetric metric;
    public final long startTime;
    public final TraceAttributes timer;

    public InstrumentedCallback(Callback callback, PerfConfig perfConfig, TraceAttributes timer, long startTime) {
        this.callback = callback;
        this.metric = new NetworkRequestMetric(perfConfig);
        this.startTime = startTime;
        this.timer = timer;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        Request request = call.request();
        if (request != null) {
            HttpUrl url = request.url();
            if (url != null) {
                this.metric.setUrl(url.url().toString());
            }
            String method = request.method();
            if (method != null) {
                this.metric.setHttpMethod(method);
            }
        }
        this.metric.setRequestStartTimeMicros(this.startTime);
        BundleDecoderAdapter.writeAndClose(this.timer, this.metric, this.metric);
        // Runs after the metric is written, so an exception thrown here cannot lose the recorded
        // failure.
        this.callback.onFailure(call, e);
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        long durationMicros = this.timer.getDurationMicros();
        FirebasePerfOkHttpClient.a(response, this.metric, this.startTime, durationMicros);
        this.callback.onResponse(call, response);
    }
}
