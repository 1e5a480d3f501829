package storage

/** A callback result that carries the [reason] it was given for; getReason() reads it. */
class Callback(private val reason: String?) {

    fun getReason(): String? = reason
}
