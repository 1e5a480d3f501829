package cache

import okio.FileSystem
import okio.Path

/**
 * A disk cache of entries under string keys, each entry a metadata file and a data file: [get]
 * reads an entry, [edit] writes one.
 */
interface CacheStore {

    fun get(key: String): DiskCache.Snapshot?

    fun edit(key: String): DiskCache.Editor?

    fun getFileSystem(): FileSystem

    /** One entry being written: its two files, then [commitAndGet] or [close] to publish it. */
    interface EditorApi {
        fun getData(): Path

        fun getMetadata(): Path

        /** Publishes the written files and returns the entry as it now reads. */
        fun commitAndGet(): DiskCache.Snapshot?

        /** Publishes the written files. */
        fun close()
    }
}
