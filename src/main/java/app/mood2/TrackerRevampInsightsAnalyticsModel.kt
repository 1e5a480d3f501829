/*
 * Bundles duration, streak and mood analytics with event state: a triggered flag, an event type
 * starting at DEFAULT, and optional share text. The three data references are fixed, but the
 * fields of StreaksAnalyticsData are vars and can change in place.
 */
package app.mood2

data class TrackerRevampInsightsAnalyticsModel(
    val durationAnalyticsData: DurationAnalyticsData = DurationAnalyticsData(),
    val streaksAnalyticsData: StreaksAnalyticsData = StreaksAnalyticsData(),
    val moodAnalyticsData: MoodAnalyticsData = MoodAnalyticsData(),
    var isEventTriggered: Boolean = false,
    var insightsAnalyticsEventType: AnalyticsTrigger = AnalyticsTrigger.DEFAULT,
    var shareWhat: String? = null
)
