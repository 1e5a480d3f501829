/*
 * Holds every argument for one ThoughtRecordContent call, so the thought record can be redrawn
 * later from this object alone.
 */
package app.journal.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.journal.ImageUploadModel
import app.journal.JournalThoughtDataModel

/**
 * Re-invokes [ThoughtRecordContent] with the captured arguments.
 */
class JournalEntryDetailsContent(
    val modifier: Modifier,
    val userEnteredDate: String,
    val situationText: String,
    val situationImages: List<ImageUploadModel>,
    val feelingsList: List<String>,
    val thoughtsText: String,
    val thoughtsImages: List<ImageUploadModel>,
    val thinkingStyles: List<JournalThoughtDataModel>,
    val changedFlags: Int,
) {
    @Composable
    operator fun invoke() {
        // Stored fields are passed through as they are, with situationImages and thoughtsImages
        // going to the parameters named situationImageList and thoughtsImageList.
        ThoughtRecordContent(
            modifier = modifier,
            userEnteredDate = userEnteredDate,
            situationText = situationText,
            situationImageList = situationImages,
            feelingsList = feelingsList,
            thoughtsText = thoughtsText,
            thoughtsImageList = thoughtsImages,
            thinkingStyleList = thinkingStyles,
        )
    }
}
