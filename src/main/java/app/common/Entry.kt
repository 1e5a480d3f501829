package app.common

/** An entry whose value is read when asked for (ActionDispatcher2 kind 5 reads the first one's). */
fun interface Entry {
    fun value(): Any?
}
