/*
 * Period type and date text to show; by default weekly, empty text, maximum date reached.
 */
package app.mood2

data class InsightsDurationDisplayModel(
    val currentSelectedDurationType: PeriodType = PeriodType.WEEKLY,
    val dateString: String = "",
    val isMaxDateReached: Boolean = true,
    val isMinDateReached: Boolean = false)
