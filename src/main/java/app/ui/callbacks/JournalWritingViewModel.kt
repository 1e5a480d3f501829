package app.ui.callbacks

import androidx.lifecycle.ViewModel
import app.library.JournalTemplates
import com.dorrino.b2b.components.journal.model.JournalModel
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.storage.StorageReference
import java.util.UUID
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * State of the journal writing screen (CourseFragment) shared with its activity: which template
 * page is open, the entry being edited (null for a fresh entry), the images uploaded per page and
 * the reminder time picked for the entry.
 */
class JournalWritingViewModel : ViewModel() {

    /** Per-page state of the templates, in JournalTemplates order. */
    val templateData = JournalTemplateData()

    /** The open template, as analytics events name it (template.templateName). */
    val template: JournalTemplateData get() = templateData
    val templateType: JournalTemplateData get() = templateData

    /** Set when an existing entry is opened for editing. */
    var isEditMode: Boolean = false
    var journalEntry: JournalModel? = null

    val isEdit: Boolean get() = isEditMode
    val isEditing: Boolean get() = isEditMode
    val selectedEntry: JournalModel? get() = journalEntry
    val editEntry: JournalModel? get() = journalEntry

    /** The reminder picked on the screen; timestamp is 0 until a time is set. */
    val reminder = ReminderSettings()

    /** Opens [entry] for editing on the page of its template. */
    fun editEntry(entry: JournalModel) {
        journalEntry = entry
        isEditMode = true
        val index = JournalTemplates.entries.indexOfFirst { it.value == entry.templateType }
        if (index >= 0) templateData.currentIndex = index
    }

    /** Drops what the current page holds: its uploaded images and its unsaved mark. */
    fun clearEntry() {
        templateData.storageRefs[templateData.currentIndex].clear()
        templateData.unsavedChanges[templateData.currentIndex] = false
        reminder.timestamp = 0L
    }

    class ReminderSettings {
        var timestamp: Long = 0L
    }

    /**
     * One slot per template page: the storage places of the images uploaded on it and whether it
     * has changes not saved yet. currentIndex is the open page.
     */
    class JournalTemplateData {
        val storageRefs: ArrayList<ArrayList<StorageReference>> =
            ArrayList(JournalTemplates.entries.map { ArrayList<StorageReference>() })
        val unsavedChanges: ArrayList<Boolean> = ArrayList(JournalTemplates.entries.map { false })
        var currentIndex: Int = 0

        val current: JournalTemplates get() = JournalTemplates.entries[currentIndex]

        /** The analytics name of the open page's template. */
        val templateName: String get() = current.analyticsName

        fun templateName(): String = current.analyticsName

        /** The open page, as the upload and draft code names it. */
        val index: Int get() = currentIndex

        /** The fields of each page's unsaved draft, by field name; empty when nothing is kept. */
        val drafts: ArrayList<HashMap<String, Any>> = ArrayList(JournalTemplates.entries.map { HashMap<String, Any>() })

        /** The prompts each page can show (today's questions) and which of them is shown. */
        val options: ArrayList<List<String>> = ArrayList(JournalTemplates.entries.map { emptyList<String>() })
        val selectedIndices: ArrayList<Int> = ArrayList(JournalTemplates.entries.map { 0 })

        @JvmName("pageTemplateName")
        fun getTemplateName(): String = templateName()
    }

    /** The per-page state under the names the journal entry screen's code uses. */
    val uploadQueue: JournalTemplateData get() = templateData
    val selectedTemplate: JournalTemplateData get() = templateData
    val mLayoutProvider: JournalTemplateData get() = templateData

    val entry: JournalModel? get() = journalEntry

    /** The prompt shown on the open page, or null when the page has none. */
    val promptText: String?
        get() = templateData.options.getOrNull(templateData.currentIndex)
            ?.getOrNull(templateData.selectedIndices[templateData.currentIndex])

    /**
     * Stores the open page's draft fields as a draft entry in user_journal_list (the edited
     * entry's document when one is open); true once the write is confirmed. No signed-in user or
     * an empty draft writes nothing.
     */
    suspend fun saveDraft(): Boolean {
        val fields = templateData.drafts[templateData.currentIndex]
        val uid = FirebaseAuth.getInstance().currentUser?.uid
        if (fields.isEmpty() || uid == null) return false
        val now = System.currentTimeMillis()
        val edited = journalEntry
        val draft = JournalModel(
            id = edited?.id ?: UUID.randomUUID().toString(),
            lastUpdated = now,
            userEnteredDate = edited?.userEnteredDate ?: now,
            createdOn = edited?.createdOn ?: now,
            templateType = templateData.current.value,
            isFavourite = edited?.isFavourite ?: false,
            data = HashMap(fields),
            isDraft = true,
            uid = uid,
            firestoreDocumentId = edited?.firestoreDocumentId
        )
        val collection = FirebaseFirestore.getInstance().collection("user_journal_list")
        return suspendCoroutine { continuation ->
            val documentId = draft.firestoreDocumentId
            val task = if (documentId != null) collection.document(documentId).set(draft) else collection.add(draft)
            task.addOnCompleteListener { continuation.resume(it.isSuccessful) }
        }
    }

    /** The page state, the entry being edited and the picked time under the names the feelings step uses. */
    val filterState: JournalTemplateData get() = templateData
    val isSaving: Boolean get() = isEditMode
    var selectedDateTimeMillis: Long
        get() = reminder.timestamp
        set(value) {
            reminder.timestamp = value
        }
}
