/*
 * Reads and writes journal entries in the Firestore collection "user_journal_list". Each Play
 * Services Task callback becomes a suspend result through suspendCoroutine and a listener that
 * resumes the continuation. saveEntry either overwrites a known document or adds a new one, and on
 * success its listeners also record the last entry date. journalListFlow runs the per-user query
 * again on each filterState emission and filters the results in memory.
 */
package app.journal2

import androidx.lifecycle.LiveData
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import com.google.firebase.storage.StorageReference
import com.dorrino.b2b.components.journal.model.JournalModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class JournalRepository {

    suspend fun entryExists(entryId: String): Boolean {
        return suspendCoroutine { continuation ->
            val firebaseAuth = FirebaseAuth.getInstance()
            val uid = firebaseAuth.currentUser?.uid
            // A blank entryId or no signed-in user resolves false at once, with no read.
            if (!entryId.isBlank() && uid != null) {
                FirebaseFirestore.getInstance().collection("user_journal_list").document(entryId)
                    .get().addOnCompleteListener(TaskModelListener(continuation, 0))
                    .addOnCanceledListener(CancelFalseListener(continuation))
            } else {
                continuation.resume(false)
            }
        }
    }

    suspend fun saveEntry(journalModel: JournalModel): Boolean {
        return suspendCoroutine { continuation ->
            val firebaseAuth = FirebaseAuth.getInstance()
            val uid = firebaseAuth.currentUser?.uid
            // Saving needs a non-blank entry id and a signed-in user. Otherwise it resolves false
            // without writing.
            if (!journalModel.id.isBlank() && uid != null) {
                if (journalModel.firestoreDocumentId != null) {
                    // Existing entry: overwrite its document
                    val db = FirebaseFirestore.getInstance().collection("user_journal_list")
                        .document(journalModel.firestoreDocumentId!!)
                    // An existing owner uid is kept, and the signed-in uid is filled in only when
                    // none is set.
                    if (journalModel.uid.isNullOrBlank()) {
                        journalModel.uid = uid
                    }
                    // set() replaces the whole document with the model's current fields.
                    db.set(journalModel)
                        .addOnCompleteListener(JournalUpdateListener(journalModel, continuation))
                        .addOnCanceledListener(JournalUpdateCancelListener(continuation))
                } else {
                    // New entry: add a document with a generated id
                    val dbRef =
                        FirebaseFirestore.getInstance().collection("user_journal_list")
                    // A new entry always takes the signed-in uid, replacing any value already on
                    // the model.
                    journalModel.uid = uid
                    // add() generates the document id, and this call does not copy it back onto
                    // the model.
                    dbRef.add(journalModel)
                        .addOnCompleteListener(JournalAddListener(journalModel, continuation))
                        .addOnCanceledListener(JournalAddCancelListener(continuation))
                }
            } else {
                continuation.resume(false)
            }
        }
    }

    suspend fun getLatestEntry(entryId: String?): JournalModel? {
        return suspendCoroutine { continuation ->
            FirebaseFirestore.getInstance().collection("user_journal_list")
                .whereEqualTo("uid", entryId).orderBy("userEnteredDate", Query.Direction.DESCENDING).limit(1L).get()
                .addOnCompleteListener(FirestoreTaskListener(this@JournalRepository, continuation))
                .addOnCanceledListener(CancelNullSecondaryListener(continuation, 0))
        }
    }

    /**
     * The user's active entries, newest userEnteredDate first, read again each time filterState
     * changes. selectedTypes (template keys such as "regular") keeps only those templates when it
     * holds any; searchQuery names a status filter: "COMPLETED" keeps saved entries, "DRAFTS"
     * drafts and "FAVOURITES" favourites; any other value keeps all.
     */
    fun journalListFlow(
        userId: String,
        filterState: StateFlow<Int>,
        selectedTypes: LiveData<List<String>>,
        searchQuery: LiveData<String>
    ): Flow<List<JournalModel>> = filterState.map {
        // The LiveData values are read only when filterState emits. A change to selectedTypes or
        // searchQuery alone produces no new list.
        val types = selectedTypes.value.orEmpty()
        val status = searchQuery.value.orEmpty()
        // Example: with types ["regular"] and status "DRAFTS", an active regular draft is kept and
        // an active saved regular entry is dropped.
        userEntries(userId).filter { entry ->
            entry.isActive &&
                (types.isEmpty() || entry.templateType in types) &&
                when (status) {
                    "COMPLETED" -> !entry.isDraft
                    "DRAFTS" -> entry.isDraft
                    "FAVOURITES" -> entry.isFavourite
                    else -> true
                }
        }
    }

    /**
     * Each call runs a fresh query over all of the user's entries. Filtering happens in
     * journalListFlow, not in Firestore.
     */
    private suspend fun userEntries(userId: String): List<JournalModel> {
        return suspendCoroutine { continuation ->
            FirebaseFirestore.getInstance().collection("user_journal_list")
                .whereEqualTo("uid", userId).orderBy("userEnteredDate", Query.Direction.DESCENDING).get()
                .addOnCompleteListener { task ->
                    val entries = if (task.isSuccessful) {
                        // Documents that cannot be mapped are skipped. Each mapped model gets its
                        // document id, so a later saveEntry overwrites it instead of adding a new
                        // one.
                        task.result?.documents?.mapNotNull { doc ->
                            doc.toObject(JournalModel::class.java)?.apply { firestoreDocumentId = doc.id }
                        }.orEmpty()
                    } else {
                        // A failed query yields an empty list, which looks the same as a user with
                        // no entries.
                        emptyList()
                    }
                    continuation.resume(entries)
                }
        }
    }

    /** Deletes an entry's images from storage. */
    suspend fun deleteImages(refs: List<StorageReference>) {
        // Removing the stored images is handed to DeleteStorageRefsCoroutine.
        DeleteStorageRefsCoroutine.deleteAllStorageRefs(refs)
    }
}
