/*
 * Adapts JournalCache to the CacheStore interface by hashing every key before lookup, so any
 * string maps to a fixed-length entry name. Snapshot and Editor wrap JournalCache's own reader and
 * writer. Switching between reading and writing takes the cache's lock, so closing one and opening
 * the other happen as one step.
 */
package cache

import okio.Path
import okio.ByteString.Companion.encodeUtf8
import okio.FileSystem

class DiskCache(
    maxSize: Long,
    dispatcher: kotlinx.coroutines.CoroutineDispatcher,
    @JvmField val fileSystem: FileSystem,
    directory: Path
) : CacheStore {

    @JvmField
    val cache = JournalCache(maxSize, dispatcher, fileSystem, directory)

    override fun get(key: String): Snapshot? {
        val snapshot = cache.snapshot(key.hash())
        return snapshot?.let { Snapshot(it) }
    }

    override fun edit(key: String): Editor? {
        val edit = cache.openEditor(key.hash())
        return edit?.let { Editor(it) }
    }

    // Keys are stored as the hex SHA-256 of the original key.
    private fun String.hash(): String {
        // Any key becomes 64 lowercase hex characters, the hex form of its 32-byte SHA-256 digest.
        return encodeUtf8()
                .sha256()
                .hex()
    }

    override fun getFileSystem(): FileSystem {
        return fileSystem
    }

    class Snapshot(val entry: JournalCache.Snapshot) {

        fun getFile(): Path {
            // Returns file index 0, the same file that Editor exposes as metadata.
            return entry.file(0)
        }

        fun edit(): Editor? {
            val cache = entry.cache
            val edit: JournalCache.Editor?
            synchronized(cache) {
                entry.complete(true)
                edit = cache.openEditor(entry.entry.key)
            }
            return edit?.let { Editor(it) }
        }
    }

    class Editor(val entry: JournalCache.Editor) : CacheStore.EditorApi {

        override fun getData(): Path {
            check(!entry.closed) { "snapshot is closed" }
            // Data is file index 1 and metadata is index 0, and both checks fail with
            // IllegalStateException once the editor is closed.
            return entry.entry.files[1]
        }

        override fun getMetadata(): Path {
            check(!entry.closed) { "snapshot is closed" }
            return entry.entry.files[0]
        }

        override fun commitAndGet(): Snapshot? {
            val cache = entry.cache
            val snapshot: JournalCache.Snapshot?
            synchronized(cache) {
                entry.close()
                snapshot = cache.snapshot(entry.entry.key)
            }
            return snapshot?.let { Snapshot(it) }
        }

        override fun close() {
            entry.close()
        }
    }
}
