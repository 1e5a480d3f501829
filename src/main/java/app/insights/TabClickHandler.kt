/*
 * Shares an insights image of the given view, tagged "activities" when tab is 0 and "emotions" for
 * any other tab value.
 */
package app.insights

import android.view.View
import tracker.insights.TrackerRevampInsightsViewModel

class TabClickHandler(
    val viewModel: TrackerRevampInsightsViewModel,
    val tab: Int,
) : (View) -> Unit {

    override fun invoke(view: View) {

        when (tab) {
            0 -> viewModel.shareInsightsImage(view, "activities")
            else -> viewModel.shareInsightsImage(view, "emotions")
        }
    }

}
