package app.status

/**
 * Builds the log message describing whether the timer template has a button
 * and whether the exact alarm permission is granted.
 */
class PermissionStateDescription(
    private val hasButton: Boolean,
    private val hasExactAlarmPermission: Boolean,
) : () -> String {
    /**
     * Lazily builds the message so the string is only assembled when the logger actually invokes
     * it.
     */
    override fun invoke(): String =
        "RichPush_5.1.2_TimerTemplateBuilder getDecoratedStyleExpandedProgressbarLayoutId() : " +
            "hasButton: $hasButton, hasExactAlarmPermission: $hasExactAlarmPermission"
}
