package app.journal.model

import app.library.JournalTemplates

/**
 * A journal entry as the entry screen shows it: its id, template and favourite flag, and by kind
 * ([entryType], fixed by each subclass) a plain entry, a note or a thought record. Dates are in
 * milliseconds.
 */
sealed class JournalEntryModel(val entryType: EntryType) {
    abstract val entryId: String
    abstract val template: JournalTemplates
    abstract val entryIsFavourite: Boolean
    abstract val entryEditedDate: Long
    abstract val entryName: String

    /** An entry with a description and extra notes. */
    data class Entry(
        override val entryId: String,
        override val template: JournalTemplates,
        override val entryIsFavourite: Boolean,
        override val entryEditedDate: Long,
        override val entryName: String,
        val entryDescription: String,
        val entryAdditionalNotes: String,
    ) : JournalEntryModel(EntryType.ENTRY)

    /** A note: laid out like an entry. */
    data class Note(
        override val entryId: String,
        override val template: JournalTemplates,
        override val entryIsFavourite: Boolean,
        override val entryEditedDate: Long,
        override val entryName: String,
        val entryDescription: String,
        val entryAdditionalNotes: String,
    ) : JournalEntryModel(EntryType.NOTE)

    /**
     * A thought record: the automatic thoughts, the emotions with their intensities (same order),
     * and the evidence for and against the thought.
     */
    data class ThoughtRecord(
        override val entryId: String,
        override val template: JournalTemplates,
        override val entryIsFavourite: Boolean,
        override val entryEditedDate: Long,
        override val entryName: String,
        val autoThoughts: List<String>,
        val emotions: List<String>,
        val emotionIntensities: List<Int>,
        val evidenceFor: List<String>,
        val evidenceAgainst: List<String>,
    ) : JournalEntryModel(EntryType.THOUGHT_RECORD)
}
