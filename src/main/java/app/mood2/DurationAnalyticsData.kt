/*
 * Selected period type, weekly by default, with an optional weekly range or monthly value.
 */
package app.mood2

data class DurationAnalyticsData(
    var durationType: PeriodType = PeriodType.WEEKLY,
    var weeklyRange: WeeklyRange? = null,
    var monthly: Long? = null
)
