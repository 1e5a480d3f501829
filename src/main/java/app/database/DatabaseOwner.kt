package app.database

/** Holds the query listeners of a local database (TaskRunnable kind 10 removes one). */
class DatabaseOwner(val registry: ListenerRegistry)
