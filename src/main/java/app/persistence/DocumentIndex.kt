package app.persistence

/** Looks documents up by key in the remote document store. */
class DocumentIndex(private val remoteDocuments: RemoteDocumentStore) {

    /** Each key with its remote contents, or null for a key never read from the backend. */
    fun documentsFor(keys: Collection<Any>): Map<String, ByteArray?> {
        val result = LinkedHashMap<String, ByteArray?>()
        for (key in keys) {
            result[key.toString()] = remoteDocuments.get(key.toString())
        }
        return result
    }
}
