package app.persistence

/** The documents last read from the backend, by key, kept in memory. */
class RemoteDocumentStore {

    private val documents = HashMap<String, ByteArray>()

    fun put(key: String, contents: ByteArray) {
        synchronized(documents) { documents[key] = contents }
    }

    fun get(key: String): ByteArray? = synchronized(documents) { documents[key] }
}
