package app.config

/** The app's push notification settings; NotificationHandler reads the style when it builds one. */
class NotificationConfig(val styleConfig: NotificationStyleConfig = NotificationStyleConfig())

/**
 * Resource ids and colour of a built notification; -1 marks a value that is not configured, and
 * the matching setter is skipped. [showLargeIcon] turns the large icon (payload URL, else
 * [defaultLargeIcon]) on or off.
 */
class NotificationStyleConfig(
    val smallIcon: Int = -1,
    val defaultLargeIcon: Int = -1,
    val color: Int = -1,
    val showLargeIcon: Boolean = true
)
