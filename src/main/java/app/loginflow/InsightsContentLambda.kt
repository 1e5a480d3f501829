/*
 * A composable invoke that shows insights for the fragment's tracker view model and routes actions
 * through ActionDispatcher2 with code 9.
 */
package app.loginflow

import androidx.compose.runtime.Composable
import app.insights.showInsights
import app.journal.ui.ActionDispatcher2

public class InsightsContentLambda(fragment: TrackerRevampInsightsFragment) {
    private val fragment: TrackerRevampInsightsFragment = fragment

    @Composable
    public fun `invoke`() {
        showInsights(fragment.trackerViewModel, ActionDispatcher2(fragment, 9))
    }
}
