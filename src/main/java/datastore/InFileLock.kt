package datastore

/**
 * The files a DataStore is open on, by absolute path; one store per file. Guarded by [lock]:
 * a store's file is added when it is opened and removed when its scope ends.
 */
object InFileLock {
    val lock = Any()
    val activePaths: MutableSet<String> = LinkedHashSet()
}
