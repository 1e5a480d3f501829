package app.logging

/**
 * A log line built only when written: the completed message [id] of [owner], with [payload] when given.
 */
class CompletionMessageSupplier(val id: Int, val owner: Any?, val payload: Any?) : () -> String {

    constructor(owner: Any?, id: Int) : this(id, owner, null)

    override fun invoke(): String {
        val name = owner?.javaClass?.simpleName ?: "Core"
        return if (payload == null) "$name completed $id" else "$name completed $id : $payload"
    }
}
