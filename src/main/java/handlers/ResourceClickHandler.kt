package handlers

/** Receives the resource whose card was clicked. */
fun interface ResourceClickHandler {
    fun onResourceClick(resource: Any?)
}
