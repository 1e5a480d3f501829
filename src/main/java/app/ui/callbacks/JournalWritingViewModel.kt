package app.ui.callbacks

import androidx.lifecycle.ViewModel
import app.library.JournalTemplates
import com.dorrino.b2b.components.journal.model.JournalModel
import com.google.firebase.storage.StorageReference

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
    }
}
