// Stand-in for Firebase Performance's OkHttp helper (firebase-perf is not served): a(...) fills the
// request's network metric from a finished OkHttp response and builds it.
package com.google.firebase.perf.network;

import app.dispatch5.NetworkRequestMetric;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class FirebasePerfOkHttpClient {
    private FirebasePerfOkHttpClient() {
    }

    /** Records URL, method, payload sizes, content type, response code and timings, then builds. */
    public static void a(Response response, NetworkRequestMetric metric, long startTimeMicros, long durationMicros) throws IOException {
        Request request = response.request();
        if (request == null) {
            return;
        }
        metric.setUrl(request.url().url().toString());
        metric.setHttpMethod(request.method());
        RequestBody requestBody = request.body();
        if (requestBody != null) {
            long requestLength = requestBody.contentLength();
            if (requestLength != -1) {
                metric.setRequestPayloadBytes(requestLength);
            }
        }
        ResponseBody responseBody = response.body();
        if (responseBody != null) {
            long responseLength = responseBody.contentLength();
            if (responseLength != -1) {
                metric.setResponsePayloadBytes(responseLength);
            }
            MediaType contentType = responseBody.contentType();
            if (contentType != null) {
                metric.setResponseContentType(contentType.toString());
            }
        }
        metric.setHttpResponseCode(response.code());
        metric.setRequestStartTimeMicros(startTimeMicros);
        metric.setTimeToResponseCompletedMicros(durationMicros);
        metric.build();
    }
}
