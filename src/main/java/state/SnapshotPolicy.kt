package state

/** Decides whether two state records hold the same value. */
interface SnapshotPolicy {
    fun compare(first: StateRecord, second: StateRecord): Boolean
}
