package app.common

/**
 * Called with the list position of the course card whose expanded state the user toggled.
 */
fun interface ExpandToggleListener {
    operator fun invoke(position: Int)
}
