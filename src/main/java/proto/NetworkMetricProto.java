/*
 * Holds one network request's metrics as plain public fields, with -1 marking a number not yet set
 * and reason 0 meaning no client error. Records are filled through Builder. Each setter first
 * calls copyOnWrite, then writes into the builder's instance and returns the builder for chaining.
 * build hands out that same instance and marks it as handed out, so the next setter works on a
 * copy. The static setTimeToResponseInitiatedUs is the one writer outside the builder.
 */
package proto;

/**
 * The record of one network request as performance monitoring keeps it: URL, method, response
 * code, payload sizes, content type and the request's timings in microseconds. A built record is
 * not changed any more; {@link Builder#copyOnWrite} gives the builder a fresh copy first.
 */
public final class NetworkMetricProto {
    /** No client-side error was seen. */
    public static final int NETWORK_CLIENT_ERROR_REASON_UNKNOWN = 0;
    /** The request failed on the client before a response code was received. */
    public static final int GENERIC_CLIENT_ERROR = 1;

    public String url;
    public String httpMethod;
    /**
     * -1 is the unset marker for this and the other numeric fields; hasHttpResponseCode tests for
     * exactly this value, so a code explicitly set to -1 reads as absent.
     */
    public int httpResponseCode = -1;
    public long requestPayloadBytes = -1;
    public long responsePayloadBytes = -1;
    public String responseContentType;
    public long clientStartTimeUs = -1;
    public long timeToResponseInitiatedUs = -1;
    public long timeToResponseCompletedUs = -1;
    public int networkClientErrorReason = NETWORK_CLIENT_ERROR_REASON_UNKNOWN;

    /**
     * Writes straight into the given record without copying, so it also changes a record already
     * returned by build; the Builder has no setter for this field.
     */
    public static void setTimeToResponseInitiatedUs(NetworkMetricProto metric, long micros) {
        metric.timeToResponseInitiatedUs = micros;
    }

    public final boolean hasHttpResponseCode() {
        return httpResponseCode != -1;
    }

    /**
     * Field-by-field copy used by copyOnWrite; the string fields are shared references rather than
     * duplicated.
     */
    final NetworkMetricProto copy() {
        NetworkMetricProto copy = new NetworkMetricProto();
        copy.url = url;
        copy.httpMethod = httpMethod;
        copy.httpResponseCode = httpResponseCode;
        copy.requestPayloadBytes = requestPayloadBytes;
        copy.responsePayloadBytes = responsePayloadBytes;
        copy.responseContentType = responseContentType;
        copy.clientStartTimeUs = clientStartTimeUs;
        copy.timeToResponseInitiatedUs = timeToResponseInitiatedUs;
        copy.timeToResponseCompletedUs = timeToResponseCompletedUs;
        copy.networkClientErrorReason = networkClientErrorReason;
        return copy;
    }

    @Override
    public String toString() {
        return "NetworkMetricProto{url=" + url + ", method=" + httpMethod + ", code=" + httpResponseCode
                + ", requestBytes=" + requestPayloadBytes + ", responseBytes=" + responsePayloadBytes
                + ", contentType=" + responseContentType + ", startUs=" + clientStartTimeUs
                + ", initiatedUs=" + timeToResponseInitiatedUs + ", completedUs=" + timeToResponseCompletedUs
                + ", clientError=" + networkClientErrorReason + "}";
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /** Collects the fields of one record; every setter works on {@link #instance}. */
    public static final class Builder {
        public NetworkMetricProto instance = new NetworkMetricProto();
        /**
         * False until build() hands out instance; copyOnWrite sets it back to false after copying.
         */
        private boolean built;

        /** Before a change: a record already handed out by build() is copied, not changed. */
        public final void copyOnWrite() {
            // Example: b.setUrl("a").build() returns record R and sets built. A later
            // b.setHttpMethod("GET") copies R to R2 and writes there, so R keeps a null method
            // while the next build returns R2.
            if (built) {
                instance = instance.copy();
                built = false;
            }
        }

        public final Builder setUrl(String url) {
            copyOnWrite();
            instance.url = url;
            return this;
        }

        public final Builder setHttpMethod(String method) {
            copyOnWrite();
            instance.httpMethod = method;
            return this;
        }

        public final Builder setHttpResponseCode(int code) {
            copyOnWrite();
            instance.httpResponseCode = code;
            return this;
        }

        public final boolean hasHttpResponseCode() {
            return instance.hasHttpResponseCode();
        }

        public final Builder setRequestPayloadBytes(long bytes) {
            copyOnWrite();
            instance.requestPayloadBytes = bytes;
            return this;
        }

        public final Builder setResponsePayloadBytes(long bytes) {
            copyOnWrite();
            instance.responsePayloadBytes = bytes;
            return this;
        }

        public final Builder setResponseContentType(String contentType) {
            copyOnWrite();
            instance.responseContentType = contentType;
            return this;
        }

        public final Builder setClientStartTimeUs(long micros) {
            copyOnWrite();
            instance.clientStartTimeUs = micros;
            return this;
        }

        public final Builder setTimeToResponseCompletedUs(long micros) {
            copyOnWrite();
            instance.timeToResponseCompletedUs = micros;
            return this;
        }

        public final Builder setNetworkClientErrorReason(int reason) {
            copyOnWrite();
            instance.networkClientErrorReason = reason;
            return this;
        }

        /**
         * Returns the live instance, not a copy; calling build twice with no setter in between
         * returns the same object.
         */
        public final NetworkMetricProto build() {
            built = true;
            return instance;
        }
    }
}
