package app.logging

/**
 * A log line built only when written: the state message [id] of [owner], with [payload] when given.
 */
class StateMessageSupplier(val id: Int, val owner: Any?, val payload: Any?) : () -> String {

    constructor(owner: Any?, id: Int) : this(id, owner, null)

    override fun invoke(): String {
        val name = owner?.javaClass?.simpleName ?: "Core"
        return if (payload == null) "$name state $id" else "$name state $id : $payload"
    }
}
