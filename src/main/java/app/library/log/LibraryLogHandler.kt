package app.library.log

/**
 * A log screen that shows the log entries (label and value pairs) it is handed. The list may be
 * null when nothing could be read; [refreshList] then shows the empty state.
 */
interface LibraryLogHandler {
    var items: List<Pair<String, Any>>?
    var itemsLoaded: Boolean
    fun refreshList()
}
