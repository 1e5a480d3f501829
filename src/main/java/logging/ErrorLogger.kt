package logging

/**
 * Events whose string parameters may carry free text: before such an event is sent, AnalyticsHelper
 * strips whitespace from each value and shortens long values to a prefix and a hash.
 */
object ErrorLogger {
    val loggedEvents: Set<String> = setOf("notification_activity_show")
}
