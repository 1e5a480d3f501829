package app.database

/** The listeners of one query, in the order they were added. */
class ListenerGroup {
    val listeners: MutableList<ListenerEntry> = ArrayList()
}
