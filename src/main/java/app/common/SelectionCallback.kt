package app.common

/**
 * Called with the value the user picked from a list of strings (a chip or a filter).
 */
fun interface SelectionCallback {
    operator fun invoke(value: String)
}
