package app.journal

/**
 * The dialog state and the target image travel together; url and screen may be null.
 */
data class ImageDeletionModel (
    val showDialog: Boolean // Show or hide the confirmation dialog
    , val url: String? // The URL of the image to be deleted
    , val isInProgress: Boolean
    , val screen: JournalScreen?
)
