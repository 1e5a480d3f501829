/*
 * Builds the data map for a free-text journal entry under the j0_0 keys, with title and body both
 * converted to HTML. It passes the map to the view model as a REGULAR entry and logs a save event.
 */
package app.journal.viewmodel

import android.os.Bundle
import app.analytics.AnalyticsHelper
import app.journal.UploadStatus
import app.library.JournalTemplates
import com.dorrino.b2b.utils.toHTML

class SaveRegularJournalJob(
    private val viewModel: JournalEntryViewModel,
    private val shouldNavigate: Boolean,
    private val journalSource: JournalTemplates
) {
    fun run() {
        var imagesCount = 0
        val journalData: MutableMap<String, Any> = hashMapOf()
        val titleText = toHTML(viewModel.thoughtTitleState.value.annotatedString.text)
        val bodyText = toHTML(viewModel.thoughtFieldState.value.annotatedString.text)
        journalData["j0_0_text_1"] = titleText
        journalData["j0_0_text_2"] = bodyText

        val urlList: MutableList<Map<String, String>> = mutableListOf()
        viewModel.thoughtImages.forEach { i ->
            val url = i.imageUploadUrl
            // An image counts only when its status is SUCCESSFUL and its URL is non-blank, so
            // items in any other status are left out of the entry.
            if (i.status == UploadStatus.SUCCESSFUL && !url.isNullOrBlank()) {
                imagesCount++
                urlList.add(mapOf("image" to url))
            }
        }
        journalData["j0_0_images"] = urlList

        viewModel.saveJournalEntry(JournalTemplates.REGULAR, journalData, shouldNavigate, journalSource)
        val bundle = Bundle()
        // Unlike the question job, this one persists no question position. A missing entry or id
        // is logged as fresh_entry, and a missing entry as not favourite.
        bundle.putString("entry_id", viewModel.journalEntry?.entryId ?: "fresh_entry")
        bundle.putBoolean("is_favourite", viewModel.journalEntry?.entryIsFavourite ?: false)
        bundle.putLong("user_entered_date", viewModel.titleLabel.value.timeInMillis)
        bundle.putString("template", "free_text_journal")
        if (imagesCount > 0) bundle.putInt("number_of_image", imagesCount)
        AnalyticsHelper.logEvent("journal_entry_save", bundle)
    }
}
