package app.database

/**
 * One listener of a query. It needs the remote watch unless it listens to the local cache only.
 */
class ListenerEntry(val query: Any, private val watch: Boolean) {
    fun needsWatch(): Boolean = watch
}
