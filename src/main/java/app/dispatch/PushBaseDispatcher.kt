package app.dispatch

/** Hands a pair of values (e.g. a push payload and its source) on to the handler it was given. */
class PushBaseDispatcher(private val handler: (Any?, Any?) -> Unit) {

    fun dispatch(first: Any?, second: Any?) {
        handler(first, second)
    }
}
