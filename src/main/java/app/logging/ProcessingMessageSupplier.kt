package app.logging

/**
 * A log line built only when written: the processing message [id] of [owner], with [payload] when given.
 */
class ProcessingMessageSupplier(val id: Int, val owner: Any?, val payload: Any?) : () -> String {

    constructor(owner: Any?, id: Int) : this(id, owner, null)

    override fun invoke(): String {
        val name = owner?.javaClass?.simpleName ?: "Core"
        return if (payload == null) "$name processing $id" else "$name processing $id : $payload"
    }
}
