package progress

/**
 * The timer of a rich push progress notification: the alarm that ends the timer ([alarmId]), when
 * it fires ([triggerInMillis], epoch milliseconds), and the alarm that moves the progress bar on
 * ([progressAlarmId]).
 */
data class ProgressProperties(
    val alarmId: Int,
    val triggerInMillis: Long,
    val progressAlarmId: Int,
)
