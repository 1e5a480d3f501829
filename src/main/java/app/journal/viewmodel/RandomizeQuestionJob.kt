/*
 * Shows the next question from the view model's question list in the title field and logs the
 * shuffle with both the old and the new question text.
 */
package app.journal.viewmodel

import androidx.compose.ui.text.input.TextFieldValue
import androidx.core.os.bundleOf
import app.analytics.AnalyticsHelper
import kotlinx.coroutines.delay

class RandomizeQuestionJob(private val viewModel: JournalEntryViewModel) {
    suspend fun run() {
        val saveEnabledState = viewModel.saveEnabledState
        val titleState = viewModel.titleFieldState
        val currentQuestion = titleState.value.annotatedString.text
        // With 5 questions and pendingImageIndex 4, the index wraps to 0. The list must hold at
        // least one question, because index 0 is then read directly.
        val count = viewModel.journalQuestionModel.questions.size
        // Move to the next question, wrapping around to the first one
        viewModel.pendingImageIndex = if (viewModel.pendingImageIndex + 1 <= count - 1) viewModel.pendingImageIndex + 1 else 0
        val next = viewModel.journalQuestionModel.questions[viewModel.pendingImageIndex].question
        // Save stays disabled during the 150 ms pause and is re-enabled only after the new
        // question is in the title field.
        saveEnabledState.value = false
        delay(150)
        titleState.value = TextFieldValue(next)
        saveEnabledState.value = true
        val bundle = bundleOf(
            "question_text" to currentQuestion,
            "next_shown_question" to next
        )
        bundle.putString("entry_id", viewModel.getEntryId() ?: "fresh_entry")
        AnalyticsHelper.logEvent("journal_question_shuffle", bundle)
    }
}
