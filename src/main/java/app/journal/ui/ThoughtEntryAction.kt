package app.journal.ui

import android.os.Bundle
import app.analytics.AnalyticsHelper
import app.journal.viewmodel.JournalEntryViewModel

/**
 * Kind 0: the feelings step's group tap; opens or closes the feeling group at the given index of
 * the view model's groups. An index past the end is ignored.
 */
class ThoughtEntryAction(
    val viewModel: JournalEntryViewModel,
    val kind: Int,
) : (Int) -> Unit {
    override fun invoke(groupIndex: Int) {
        when (kind) {
            0 -> {
                val groups = viewModel.situationImages
                if (groupIndex < groups.size) {
                    // Replaced with a copy so the state list reports the change.
                    groups[groupIndex] = groups[groupIndex].copy(isExpanded = !groups[groupIndex].isExpanded)
                    if (groups[groupIndex].isExpanded) {
                        AnalyticsHelper.logEvent(
                            "journal_feeling_group_expand",
                            Bundle().apply { putString("feeling_group", groups[groupIndex].parentLabel) },
                        )
                    }
                }
            }
        }
    }
}
