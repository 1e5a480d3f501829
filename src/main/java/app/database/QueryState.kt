package app.database

/** The listen state of a query: the remote watch target that serves it. */
class QueryState(val query: Any, val targetId: Int)
