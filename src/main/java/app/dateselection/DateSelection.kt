package app.dateselection

import app.tracker.view.QuaneRioFragment

/**
 * A tap on the week stats of [fragment]: the stats of the week shown are read again and its date
 * range relabelled. [kind] is the step the caller stands for (5: the average mood card).
 */
class DateSelection(
    private val fragment: QuaneRioFragment,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        fragment.loadStats()
        fragment.updateDateRange()
    }
}
