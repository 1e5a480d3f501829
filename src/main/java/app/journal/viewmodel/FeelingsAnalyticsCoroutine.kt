/*
 * Gathers the label of every selected chip across all situation groups, in group order and then
 * chip order, and logs them as one analytics event under the feeling key.
 */
package app.journal.viewmodel

import android.os.Bundle
import app.analytics.AnalyticsHelper

class FeelingsAnalyticsCoroutine(
    private val viewModel: JournalEntryViewModel
) {

    suspend fun run() {
        val feelingListJSON = ArrayList<String>()

        viewModel.situationImages.forEach {
            it.chipList.forEach { chip ->
                if (chip.isSelected)
                    feelingListJSON.add(chip.label)
            }
        }

        AnalyticsHelper.logEvent("journal_feeling_added", Bundle().apply {
            putStringArrayList("feeling", feelingListJSON)
        })
    }
}
