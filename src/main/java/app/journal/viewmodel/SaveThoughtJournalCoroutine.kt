/*
 * Collects the thought-journal screen's text, uploaded images, selected feelings and selected
 * thoughts into a keyed map and passes it to saveJournalEntry as NOTE_YOUR_THOUGHTS. It then logs
 * a save analytics event. The logging step reads imageCount, which is filled while the images are
 * gathered, so logging must run last.
 */
package app.journal.viewmodel

import android.os.Bundle
import app.journal.ChipItem
import app.journal.UploadStatus
import app.library.TemplateTypes
import app.analytics.AnalyticsHelper
import com.dorrino.b2b.utils.toHTML

class SaveThoughtJournalCoroutine(
    private val viewModel: JournalEntryViewModel,
    private val navigateOnSave: Boolean,
    private val entryFlow: TemplateTypes
) {
    /**
     * Counts the images put into both image lists during this instance's runs.
     */
    private var imageCount = 0

    suspend fun run() {
        val data = HashMap<String, Any>()

        data["j2_0_text_1"] = viewModel.situationTitleState.value.text
        // Body fields go through toHTML, while titles are stored as plain text.
        data["j2_0_text_2"] = viewModel.situationFieldState.value.text.toHTML()

        val j2_0_images = ArrayList<Map<String, String>>()

        for (model in viewModel.basicImages) {
            // An image is included only when its upload succeeded and its URL is not blank. For
            // example, three images where one failed and one has a blank URL yield one map and add
            // one to imageCount.
            val imageMap = if (model.status == UploadStatus.SUCCESSFUL && !model.imageUploadUrl.isNullOrBlank()) {
                imageCount++
                mapOf("image" to model.imageUploadUrl!!)
            } else {
                null
            }
            if (imageMap != null) {
                j2_0_images.add(imageMap)
            }
        }

        data["j2_0_images"] = j2_0_images

        val feelingFlags = ArrayList<ChipItem>()
        // Chips from all groups are flattened in group order, so the selected labels here match
        // the ones FeelingsAnalyticsCoroutine logs.
        viewModel.situationImages.forEach { feelingFlags.addAll(it.chipList) }
        val feelingListJSON = ArrayList<String>()

        for (chip in feelingFlags) {
            if (chip.isSelected) {
                feelingListJSON.add(chip.label)
            }
        }

        data["j2_1_list"] = feelingListJSON

        data["j2_2_text_1"] = viewModel.describeTitleState.value.text
        data["j2_2_text_2"] = viewModel.describeFieldState.value.text.toHTML()

        val j2_2_images = ArrayList<Map<String, String>>()

        for (model in viewModel.describeImageList) {
            val imageMap = if (model.status == UploadStatus.SUCCESSFUL && !model.imageUploadUrl.isNullOrBlank()) {
                imageCount++
                mapOf("image" to model.imageUploadUrl!!)
            } else {
                null
            }
            if (imageMap != null) {
                j2_2_images.add(imageMap)
            }
        }

        data["j2_2_images"] = j2_2_images

        val thoughtListJSON = ArrayList<Map<String, String>>()

        for (model in viewModel.describeImages) {
            // Each selected thought contributes its id and title; unselected thoughts are skipped.
            val thoughtMap = if (model.isSelected) {
                mapOf("id" to model.id, "title" to model.title)
            } else {
                null
            }
            if (thoughtMap != null) {
                thoughtListJSON.add(thoughtMap)
            }
        }

        data["j2_3_list"] = thoughtListJSON

        viewModel.saveJournalEntry(TemplateTypes.NOTE_YOUR_THOUGHTS, data, navigateOnSave, entryFlow)
        logAnalyticsThoughtJournalEntrySave()
    }

    private fun logAnalyticsThoughtJournalEntrySave() {
        AnalyticsHelper.logEvent("journal_entry_save", Bundle().apply {
            // Without a loaded entry the event uses fresh_entry as the id and false as the
            // favourite flag.
            val id = viewModel.journalEntry?.entryId ?: "fresh_entry"
            putString("entry_id", id)
            putBoolean(
                "is_favourite",
                viewModel.journalEntry?.entryIsFavourite ?: false
            )
            putLong("user_entered_date", viewModel.titleLabel.value.timeInMillis)
            putString("template", "thought_journal")

            // number_of_image is added only when at least one image was counted.
            if (imageCount > 0) {
                putInt("number_of_image", imageCount)
            }
        })
    }
}
