/*
 * Models a saved journal entry as one of three fixed shapes, each tagged with a JournalTemplates
 * value. The base class holds the fields all entries share. Each subclass overrides those open
 * properties and passes them to the base constructor along with its own fixed entryType, so
 * callers never choose the type themselves. Because the class is sealed, a when over an instance
 * can cover all three cases without an else branch.
 */
package app.journal

import app.library.JournalTemplates

/**
 * entryType is a plain val, not open, so it is set only by whichever subclass constructor runs and
 * is not part of any subclass's equals or copy.
 */
sealed class JournalEntrySummaryModel (
    open val entryId: String,
    open val entryCreatedOn: Long,
    open val entryIsFavourite: Boolean,
    open val userEnteredEntryDate: Long,
    val entryType: JournalTemplates,
    open val entryFirestoreDocumentId: String?,

) {
    /**
     * Always tagged TODAYS_QUESTION; same header, body and image layout as the regular entry,
     * differing only in its tag.
     */
    data class JournalQuestionSummaryModel(
        override val entryId: String,
        override val entryCreatedOn: Long,
        override val entryIsFavourite: Boolean,
        override val userEnteredEntryDate: Long,
        val headerText: String,
        val bodyText: String,
        val imageList: List<ImageUploadModel>,
        override val entryFirestoreDocumentId: String?, // Firestore document id of the entry
    ) : JournalEntrySummaryModel(
        entryId = entryId,
        entryCreatedOn = entryCreatedOn,
        entryIsFavourite = entryIsFavourite,
        userEnteredEntryDate = userEnteredEntryDate,
        entryType = JournalTemplates.TODAYS_QUESTION,
        entryFirestoreDocumentId = entryFirestoreDocumentId,
    )

    /**
     * Always tagged REGULAR; the entryType tag is the only thing that tells it apart from a
     * question summary.
     */
    data class JournalRegularSummaryModel(
        override val entryId: String,
        override val entryCreatedOn: Long,
        override val entryIsFavourite: Boolean,
        override val userEnteredEntryDate: Long,
        val headerText: String,
        val bodyText: String,
        val imageList: List<ImageUploadModel>,
        override val entryFirestoreDocumentId: String?, // Firestore document id of the entry
    ) : JournalEntrySummaryModel(
        entryId = entryId,
        entryCreatedOn = entryCreatedOn,
        entryIsFavourite = entryIsFavourite,
        userEnteredEntryDate = userEnteredEntryDate,
        entryType = JournalTemplates.REGULAR,
        entryFirestoreDocumentId = entryFirestoreDocumentId,
    )

    /**
     * Always tagged NOTE_YOUR_THOUGHTS; items 1 and 3 pair text with images, item 2 holds plain
     * strings, and item 4 holds JournalThoughtDataModel entries.
     */
    data class JournalThoughtSummaryModel(
        override val entryId: String,
        override val entryCreatedOn: Long,
        override val entryIsFavourite: Boolean,
        override val userEnteredEntryDate: Long, // User entered entry date
        val item1Body: String,
        val item1ImageList: List<ImageUploadModel>,
        val item2ChipList: List<String>,
        val item3Body: String,
        val item3ImageList: List<ImageUploadModel>,
        val item4List: List<JournalThoughtDataModel>,
        override val entryFirestoreDocumentId: String?, // Firestore document id of the entry
    ) : JournalEntrySummaryModel (
        entryId = entryId,
        entryCreatedOn = entryCreatedOn,
        entryIsFavourite = entryIsFavourite,
        userEnteredEntryDate = userEnteredEntryDate,
        entryType = JournalTemplates.NOTE_YOUR_THOUGHTS,
        entryFirestoreDocumentId = entryFirestoreDocumentId,
    )
}
