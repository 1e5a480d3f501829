package app.dispatch5

import app.tasks4.PerfConfig
import performance.logging.PerformanceLogger
import proto.NetworkMetricProto
import writing.OutputSink

/**
 * Fills the record of one network request ([protoBuilder]) while the request runs and records it
 * once on [build]. As an [OutputSink] it takes the time to response completed ([write]) and, on
 * [close], finishes a request that failed: without a response code it is marked as a client error,
 * then built.
 */
class NetworkRequestMetric(private val perfConfig: PerfConfig?) : OutputSink {

    @JvmField
    val protoBuilder: NetworkMetricProto.Builder = NetworkMetricProto.newBuilder()

    private var built = false

    fun setUrl(url: String?) {
        if (url != null) protoBuilder.setUrl(url)
    }

    fun setHttpMethod(method: String?) {
        if (method != null) protoBuilder.setHttpMethod(method.uppercase())
    }

    fun setHttpResponseCode(code: Int) {
        protoBuilder.setHttpResponseCode(code)
    }

    fun setRequestPayloadBytes(bytes: Long) {
        protoBuilder.setRequestPayloadBytes(bytes)
    }

    fun setResponsePayloadBytes(bytes: Long) {
        protoBuilder.setResponsePayloadBytes(bytes)
    }

    fun setResponseContentType(contentType: String?) {
        protoBuilder.setResponseContentType(contentType)
    }

    fun setRequestStartTimeMicros(micros: Long) {
        protoBuilder.setClientStartTimeUs(micros)
    }

    fun setTimeToResponseCompletedMicros(micros: Long) {
        protoBuilder.setTimeToResponseCompletedUs(micros)
    }

    /** Builds the record; only the first call records it. */
    fun build(): NetworkMetricProto {
        val metric = protoBuilder.build()
        if (!built) {
            built = true
            if (perfConfig == null || perfConfig.collectionEnabled) {
                PerformanceLogger.getInstance().debug("Network request metric: $metric")
            }
        }
        return metric
    }

    override fun write(value: Long) {
        setTimeToResponseCompletedMicros(value)
    }

    override fun close() {
        if (!protoBuilder.hasHttpResponseCode()) {
            protoBuilder.setNetworkClientErrorReason(NetworkMetricProto.GENERIC_CLIENT_ERROR)
        }
        build()
    }
}
