/*
 * Selected period type, weekly by default, with start, end and minimum times starting at zero.
 */
package app.mood2

data class InsightsSelectedDateModel(
    var currentSelectedDurationType: PeriodType = PeriodType.WEEKLY,
    var selectedStartTime: Long = 0,
    var selectedEndTime: Long = 0,
    var minDate: Long = 0
)
