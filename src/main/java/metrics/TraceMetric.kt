package metrics

/**
 * One performance trace as it is sent: its name, start time and duration in microseconds, its
 * sub-traces, counters, custom attributes and the perf sessions it ran in. Built through [Builder];
 * a built trace is not changed by later writes to the builder (see [Builder.copyOnWrite]).
 */
class TraceMetric private constructor(
    var name: String,
    var clientStartTimeUs: Long,
    var durationUs: Long,
    val subtraces: MutableList<TraceMetric>,
    val counters: MutableMap<String, Long>,
    val customAttributes: MutableMap<String, String>,
    val perfSessions: MutableList<Any?>,
) {

    private constructor() : this("", 0L, 0L, ArrayList(), LinkedHashMap(), LinkedHashMap(), ArrayList())

    private fun copy(): TraceMetric = TraceMetric(
        name, clientStartTimeUs, durationUs, ArrayList(subtraces), LinkedHashMap(counters),
        LinkedHashMap(customAttributes), ArrayList(perfSessions)
    )

    class Builder internal constructor() {
        /** The trace being built; call [copyOnWrite] before writing to it directly. */
        var instance: TraceMetric = TraceMetric()
            private set
        private var built = false

        /** Gives the builder its own copy once a trace was built from it, so that trace stays as built. */
        fun copyOnWrite() {
            if (built) {
                instance = instance.copy()
                built = false
            }
        }

        fun setName(name: String): Builder = apply { copyOnWrite(); instance.name = name }

        fun setClientStartTimeUs(micros: Long): Builder = apply { copyOnWrite(); instance.clientStartTimeUs = micros }

        fun setDurationUs(micros: Long): Builder = apply { copyOnWrite(); instance.durationUs = micros }

        fun addSubtrace(subtrace: TraceMetric): Builder = apply { copyOnWrite(); instance.subtraces.add(subtrace) }

        fun putCounter(value: Number, name: String): Builder = apply { copyOnWrite(); instance.counters[name] = value.toLong() }

        fun build(): TraceMetric {
            built = true
            return instance
        }
    }

    companion object {
        @JvmStatic
        fun newBuilder(): Builder = Builder()

        @JvmStatic
        fun addAllSubtraces(metric: TraceMetric, subtraces: Iterable<TraceMetric>) {
            metric.subtraces.addAll(subtraces)
        }

        @JvmStatic
        fun addPerfSession(metric: TraceMetric, session: Any?) {
            metric.perfSessions.add(session)
        }

        @JvmStatic
        fun mutableCustomAttributes(metric: TraceMetric): MutableMap<String, String> = metric.customAttributes
    }
}
