package app.runtime

/**
 * Push settings of the remote config; a [maxDisplayCountForNotification] of -1 means the meta
 * needed to show a push is missing, and ConditionValidator then blocks every notification. Until
 * the served config sets one there is no limit.
 */
data class RootConfig(val maxDisplayCountForNotification: Int = Int.MAX_VALUE)
