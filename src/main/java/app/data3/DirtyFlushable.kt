package app.data3

/**
 * Implemented by nodes whose pending work is flushed once OwnerObserverScope finds them dirty.
 */
interface DirtyFlushable : NodeDelegate {
    fun flushDirty()
}
