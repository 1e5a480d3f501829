package cache

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import okio.BufferedSink
import okio.FileSystem
import okio.Path
import okio.buffer
import java.io.IOException

/**
 * A size-bounded disk cache in [directory]: each entry under a key has [VALUE_COUNT] files, and a
 * journal file records which entries are complete (CLEAN), being written (DIRTY), removed (REMOVE)
 * or read (READ), so the cache is found again after a restart. Entries are evicted least recently
 * used first once their files pass [maxSize] bytes; eviction and journal compaction run on
 * [cleanupDispatcher]. An entry being read ([Snapshot]) or written ([Editor]) is never evicted
 * under its reader or writer. When writing the journal fails, [hasFailed] is set and no further
 * edits are handed out.
 */
class JournalCache(
    private val maxSize: Long,
    cleanupDispatcher: CoroutineDispatcher,
    private val fileSystem: FileSystem,
    private val directory: Path,
) {
    private val journalFile = directory / JOURNAL_FILE
    private val journalFileTmp = directory / "$JOURNAL_FILE.tmp"
    private val lruEntries = LinkedHashMap<String, Entry>(0, 0.75f, true)
    private val cleanupScope = CoroutineScope(SupervisorJob() + cleanupDispatcher)
    private var size = 0L
    private var redundantOpCount = 0
    private var journalWriter: BufferedSink? = null
    private var initialized = false

    /** Set when the journal could not be written; the cache then refuses new edits. */
    @Volatile
    var hasFailed = false

    inner class Entry(val key: String) {
        val lengths = LongArray(VALUE_COUNT)
        val cleanFiles: List<Path> = List(VALUE_COUNT) { directory / "$key.$it" }

        /** The files an editor writes; they replace [cleanFiles] when the edit is published. */
        val files: List<Path> = List(VALUE_COUNT) { directory / "$key.$it.tmp" }
        var readable = false
        var zombie = false
        var currentEditor: Editor? = null
        var lockingSnapshotCount = 0

        fun snapshot(): Snapshot? {
            if (!readable || currentEditor != null || zombie) return null
            for (file in cleanFiles) {
                if (!fileSystem.exists(file)) {
                    removeEntry(this)
                    return null
                }
            }
            lockingSnapshotCount++
            return Snapshot(this)
        }
    }

    /** A readable entry; the entry is not evicted until the snapshot is completed. */
    inner class Snapshot(val entry: Entry) {
        val cache: JournalCache get() = this@JournalCache
        private var completed = false

        fun file(index: Int): Path {
            check(!completed) { "snapshot is closed" }
            return entry.cleanFiles[index]
        }

        /** Ends the read when [finished] is true; the entry may be evicted or replaced from then on. */
        fun complete(finished: Boolean) {
            if (!finished || completed) return
            synchronized(this@JournalCache) {
                completed = true
                entry.lockingSnapshotCount--
                if (entry.lockingSnapshotCount == 0 && entry.zombie) removeEntry(entry)
            }
        }
    }

    /** An entry being written to [Entry.files]; [close] publishes what was written. */
    inner class Editor(val entry: Entry) {
        val cache: JournalCache get() = this@JournalCache
        var closed = false
            private set

        fun close() {
            synchronized(this@JournalCache) {
                check(!closed) { "editor is closed" }
                closed = true
                completeEdit(this)
            }
        }
    }

    @Synchronized
    fun snapshot(key: String): Snapshot? {
        initialize()
        val snapshot = lruEntries[key]?.snapshot() ?: return null
        redundantOpCount++
        writeJournalLine("$READ $key")
        if (redundantOpCount >= REDUNDANT_OP_COMPACT_THRESHOLD) launchCleanup()
        return snapshot
    }

    @Synchronized
    fun openEditor(key: String): Editor? {
        initialize()
        var entry = lruEntries[key]
        if (entry?.currentEditor != null) return null
        if (entry != null && entry.lockingSnapshotCount != 0) return null
        if (hasFailed) {
            launchCleanup()
            return null
        }
        writeJournalLine("$DIRTY $key")
        if (hasFailed) return null
        if (entry == null) {
            entry = Entry(key)
            lruEntries[key] = entry
        }
        val editor = Editor(entry)
        entry.currentEditor = editor
        for (file in entry.files) {
            fileSystem.createDirectories(directory)
            fileSystem.write(file) { }
        }
        return editor
    }

    private fun completeEdit(editor: Editor) {
        val entry = editor.entry
        entry.currentEditor = null
        if (entry.zombie) {
            entry.files.forEach { fileSystem.delete(it, mustExist = false) }
            removeEntry(entry)
            return
        }
        if (entry.files.all { fileSystem.exists(it) }) {
            for (i in 0 until VALUE_COUNT) {
                val dirty = entry.files[i]
                val clean = entry.cleanFiles[i]
                fileSystem.atomicMove(dirty, clean)
                val newLength = fileSystem.metadata(clean).size ?: 0L
                size = size - entry.lengths[i] + newLength
                entry.lengths[i] = newLength
            }
            entry.readable = true
            redundantOpCount++
            writeJournalLine("$CLEAN ${entry.key} ${entry.lengths.joinToString(" ")}")
        } else {
            // The writer lost a file: the edit is dropped, and an entry that was never complete goes.
            entry.files.forEach { fileSystem.delete(it, mustExist = false) }
            if (!entry.readable) removeEntry(entry)
        }
        if (size > maxSize || redundantOpCount >= REDUNDANT_OP_COMPACT_THRESHOLD) launchCleanup()
    }

    private fun removeEntry(entry: Entry): Boolean {
        if (entry.lockingSnapshotCount > 0 || entry.currentEditor != null) {
            // Still read or written: removed once its reader or writer is done.
            entry.zombie = true
            writeJournalLine("$DIRTY ${entry.key}")
            return true
        }
        for (i in 0 until VALUE_COUNT) {
            fileSystem.delete(entry.cleanFiles[i], mustExist = false)
            size -= entry.lengths[i]
            entry.lengths[i] = 0
        }
        redundantOpCount++
        writeJournalLine("$REMOVE ${entry.key}")
        lruEntries.remove(entry.key)
        return true
    }

    private fun trimToSize() {
        while (size > maxSize) {
            val victim = lruEntries.values.firstOrNull { !it.zombie } ?: return
            removeEntry(victim)
        }
    }

    private fun launchCleanup() {
        cleanupScope.launch {
            synchronized(this@JournalCache) {
                if (!initialized) return@launch
                try {
                    trimToSize()
                    if (redundantOpCount >= REDUNDANT_OP_COMPACT_THRESHOLD) writeJournal()
                } catch (e: IOException) {
                    hasFailed = true
                }
            }
        }
    }

    private fun initialize() {
        if (initialized) return
        fileSystem.createDirectories(directory)
        if (fileSystem.exists(journalFile)) {
            try {
                readJournal()
                // Entries left DIRTY were cut off mid-write: their files are dropped.
                val iterator = lruEntries.values.iterator()
                while (iterator.hasNext()) {
                    val entry = iterator.next()
                    if (!entry.readable) {
                        entry.cleanFiles.forEach { fileSystem.delete(it, mustExist = false) }
                        entry.files.forEach { fileSystem.delete(it, mustExist = false) }
                        iterator.remove()
                    } else {
                        entry.files.forEach { fileSystem.delete(it, mustExist = false) }
                        entry.currentEditor = null
                    }
                }
                journalWriter = fileSystem.appendingSink(journalFile).buffer()
            } catch (e: IOException) {
                // An unreadable journal: start from an empty cache.
                lruEntries.clear()
                size = 0
                writeJournal()
            }
        } else {
            writeJournal()
        }
        initialized = true
    }

    private fun readJournal() {
        size = 0
        var lineCount = 0
        fileSystem.read(journalFile) {
            while (true) {
                val line = readUtf8Line() ?: break
                lineCount++
                val parts = line.split(' ')
                if (parts.size < 2) continue
                val key = parts[1]
                when (parts[0]) {
                    CLEAN -> if (parts.size == 2 + VALUE_COUNT) {
                        val entry = lruEntries.getOrPut(key) { Entry(key) }
                        for (i in 0 until VALUE_COUNT) {
                            size -= entry.lengths[i]
                            entry.lengths[i] = parts[2 + i].toLongOrNull() ?: 0L
                            size += entry.lengths[i]
                        }
                        entry.readable = true
                        entry.currentEditor = null
                    }
                    DIRTY -> lruEntries.getOrPut(key) { Entry(key) }.readable = false
                    REMOVE -> lruEntries.remove(key)?.let { removed ->
                        size -= removed.lengths.sum()
                    }
                    READ -> lruEntries[key]
                }
            }
        }
        redundantOpCount = lineCount - lruEntries.size
    }

    /** Writes a fresh journal holding only the current entries, then swaps it in. */
    private fun writeJournal() {
        journalWriter?.close()
        fileSystem.write(journalFileTmp) {
            for (entry in lruEntries.values) {
                if (entry.currentEditor != null || !entry.readable) {
                    writeUtf8("$DIRTY ${entry.key}\n")
                } else {
                    writeUtf8("$CLEAN ${entry.key} ${entry.lengths.joinToString(" ")}\n")
                }
            }
        }
        fileSystem.atomicMove(journalFileTmp, journalFile)
        journalWriter = fileSystem.appendingSink(journalFile).buffer()
        redundantOpCount = 0
        hasFailed = false
    }

    private fun writeJournalLine(line: String) {
        try {
            val writer = journalWriter ?: return
            writer.writeUtf8(line).writeByte('\n'.code)
            writer.flush()
        } catch (e: IOException) {
            hasFailed = true
        }
    }

    companion object {
        const val JOURNAL_FILE = "journal"
        const val VALUE_COUNT = 2
        private const val REDUNDANT_OP_COMPACT_THRESHOLD = 2000
        private const val CLEAN = "CLEAN"
        private const val DIRTY = "DIRTY"
        private const val REMOVE = "REMOVE"
        private const val READ = "READ"
    }
}
