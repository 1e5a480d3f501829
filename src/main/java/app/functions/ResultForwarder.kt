package app.functions

/**
 * Passed where a plain completion callback is expected: when invoked it reports success to the
 * wrapped result callback as an empty message. kind tells the forwarders apart.
 */
class ResultForwarder(private val kind: Int, private val onResult: (String) -> Unit) : () -> Unit {
    override fun invoke() {
        onResult("")
    }
}
