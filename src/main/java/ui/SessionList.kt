package ui

/** The sessions kept in memory; clear() empties it. */
class SessionList : ArrayList<Any?>()
