package app.persistence

import android.database.sqlite.SQLiteDatabase
import com.google.firebase.firestore.auth.User

/**
 * The local document store's SQLite database as the migrations see it: plain SQL through [query]
 * and [execute], and per user the queue of pending writes and the overlays built from it. The
 * remote documents are shared by all users.
 */
class MigrationDatabase(val db: SQLiteDatabase) {

    private val mutationQueues = HashMap<String?, MutationBatchQueue>()
    private val overlayQueues = HashMap<String?, OverlayQueue>()
    private val remoteDocuments = RemoteDocumentStore()

    /** Looks documents up by key for the overlay rebuild. */
    val indexManager = DocumentIndex(remoteDocuments)

    /** A query over [sql] with its bound [args]; nothing is read until its rows are asked for. */
    fun query(sql: String, vararg args: String): RowQuery = RowQuery(db, sql, arrayOf(*args))

    /** Runs a statement that returns no rows, with [args] bound to its placeholders. */
    fun execute(sql: String, vararg args: Any?) {
        db.execSQL(sql, args)
    }

    /** The given user's pending writes; one queue per uid. */
    fun mutationQueueFor(user: User): MutationBatchQueue = synchronized(mutationQueues) {
        mutationQueues.getOrPut(user.uid) { MutationBatchQueue() }
    }

    fun remoteDocumentCacheFor(@Suppress("UNUSED_PARAMETER") user: User): RemoteDocumentStore = remoteDocuments

    /** The given user's overlays, over the batches of [queue]; one per uid. */
    fun overlaysFor(user: User, queue: MutationBatchQueue): OverlayQueue = synchronized(overlayQueues) {
        overlayQueues.getOrPut(user.uid) { OverlayQueue(queue) }
    }
}
