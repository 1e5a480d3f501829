/*
 * Moves the learn-more carousel forward one step unless the current index is already the last in
 * list. It logs either an analytics event or a repository event, moves the page, and then updates
 * the progress value from steps.
 */
package app.journal.ui

import androidx.compose.runtime.State
import app.analytics.AnalyticsHelper
import app.journal2.JournalLearnMoreState

class LearnMoreNextLambda(private val list: List<*>, private val useAnalytics: Boolean, private val repository: JournalLearnMoreState, private val steps: IntArray, private val stepIndex: State<*>) : () -> Unit {
    override fun invoke() {
        // With a list of size 3, indexes 0 and 1 advance, while index 2 does nothing; an empty
        // list never advances.
        if ((stepIndex.value as Number).toInt() < list.size - 1) {
            if (useAnalytics) {
                AnalyticsHelper.logEvent("journal_tip_next", null)
            } else {
                repository.trackEvent("journal_learn_more_next_step")
            }
            repository.updatePage((stepIndex.value as Number).toInt() + 1)
            // steps is indexed with stepIndex read after updatePage. The progress set therefore
            // depends on whether that State already holds the new page.
            val progress = steps[(stepIndex.value as Number).toInt()]
            val mutableProgress = repository.mutableProgress
            mutableProgress.floatValue = progress.toFloat()
        }
    }
}
