package app.database

/** The query listeners of the local store, grouped by query. */
class ListenerRegistry {

    /**
     * What removing one listener asks of the store; the removal code branches on the declaration
     * order.
     */
    enum class ListenAction {
        TERMINATE_LOCAL_LISTEN_AND_REQUIRE_WATCH_DISCONNECTION,
        TERMINATE_LOCAL_LISTEN_ONLY,
        REQUIRE_WATCH_DISCONNECTION_ONLY,
        NO_ACTION_REQUIRED,
    }

    /** The listeners of each query. */
    val groups: MutableMap<Any, ListenerGroup> = HashMap()

    /** Ends listens in the store when a query's last listener goes. */
    val writer: SyncWriter = SyncWriter(RemoteStore())
}
