package app.util

/** Hands out the next value of its sequence on each call (ActionDispatcher2 kind 6 shows it as text). */
fun interface Generator {
    fun next(): Any
}
