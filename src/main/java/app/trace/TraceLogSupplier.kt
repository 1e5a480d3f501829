package app.trace

/**
 * A log line built only when written: the step [id] of [owner]'s work, with [payload] when given.
 */
class TraceLogSupplier(val id: Int, val owner: Any?, val payload: Any?) : () -> String {

    constructor(owner: Any?, id: Int) : this(id, owner, null)

    override fun invoke(): String {
        val name = owner?.javaClass?.simpleName ?: "Core"
        return if (payload == null) "$name step $id" else "$name step $id : $payload"
    }
}
