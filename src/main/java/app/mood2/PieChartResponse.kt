/*
 * Pairs a load status, LOADING by default, with optional pie chart entries.
 */
package app.mood2

import app.ui.model.LoadStatus
import app.ui.model.PieChartEntry

data class PieChartResponse(val state: LoadStatus = LoadStatus.LOADING, val pieChartEntries: List<PieChartEntry>? = null) {
    /**
     * Keeps the same entries and replaces only the status.
     */
    fun withState(state: LoadStatus) = PieChartResponse(state, this.pieChartEntries)
}
