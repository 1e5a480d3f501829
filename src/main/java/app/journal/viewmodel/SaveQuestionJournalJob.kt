/*
 * Builds the data map for a today's-question journal entry, hands it to the view model to save,
 * stores the current question position and logs a save event. The question text is stored as
 * typed, while the answer is converted to HTML.
 */
package app.journal.viewmodel

import android.os.Bundle
import app.analytics.AnalyticsHelper
import app.journal.UploadStatus
import app.library.JournalTemplates
import com.dorrino.b2b.persistence.ApplicationPersistence
import com.dorrino.b2b.utils.toHTML

class SaveQuestionJournalJob(
    private val viewModel: JournalEntryViewModel,
    private val shouldNavigate: Boolean,
    private val journalSource: JournalTemplates
) {
    fun run() {
        var imagesCount = 0
        val journalData: MutableMap<String, Any> = hashMapOf()
        val questionText = viewModel.titleFieldState.value.annotatedString.text
        val answerText = toHTML(viewModel.questionFieldState.value.annotatedString.text)
        journalData["j1_0_text_1"] = questionText
        journalData["j1_0_text_2"] = answerText
        val urlList: MutableList<Map<String, String>> = mutableListOf()
        // Only images with status SUCCESSFUL and a non-blank URL are saved and counted. For three
        // images, one successful with a URL, one successful with a blank URL and one in another
        // status, imagesCount is 1.
        viewModel.questionImages.forEach { i ->
            val url = i.imageUploadUrl
            if (i.status == UploadStatus.SUCCESSFUL && !url.isNullOrBlank()) {
                imagesCount++
                urlList.add(mapOf("image" to url))
            }
        }
        journalData["j1_0_images"] = urlList
        viewModel.saveJournalEntry(JournalTemplates.TODAYS_QUESTION, journalData, shouldNavigate, journalSource)
        // The same pendingImageIndex is written under both keys, after the save call.
        ApplicationPersistence.getInstance().setIntValue(
            "journal_question_position", viewModel.pendingImageIndex)
        ApplicationPersistence.getInstance().setIntValue(
            "journal_question_today_position", viewModel.pendingImageIndex)
        val bundle = Bundle()
        val entryId = viewModel.journalEntry?.entryId ?: "fresh_entry"
        bundle.putString("entry_id", entryId)
        val favorite = viewModel.journalEntry?.entryIsFavourite ?: false
        bundle.putBoolean("is_favourite", favorite)
        val millisUserEntered = viewModel.titleLabel.value.timeInMillis
        bundle.putLong("user_entered_date", millisUserEntered)
        bundle.putString("template", "question")
        // number_of_image is left out of the event when no image was saved.
        if (imagesCount > 0) {
            bundle.putInt("number_of_image", imagesCount)
        }
        bundle.putString("question_text", viewModel.titleFieldState.value.annotatedString.text)
        AnalyticsHelper.logEvent("journal_entry_save", bundle)
    }
}
