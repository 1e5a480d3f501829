package collector

/** Collects the values reported to it, in order (CallbackLambda kind 1 records an entry's value). */
class ErrorCollector {

    /** One reported value. */
    class Entry(val value: Any?)

    val recorded = ArrayList<Any?>()

    fun record(value: Any?) {
        recorded.add(value)
    }
}
