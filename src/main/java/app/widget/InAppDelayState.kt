package app.widget

/**
 * The in-app delay state that decides whether another campaign may be shown yet: the global delay
 * between two in-apps, when the last one was shown and the current time, all in seconds.
 */
data class InAppDelayState(
    val globalDelay: Long,
    val lastShownTime: Long,
    val currentTime: Long,
)
