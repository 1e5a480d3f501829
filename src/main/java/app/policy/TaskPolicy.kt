package app.policy

/** When and what the SDK tracks and syncs, as the remote config sets it. */
data class TaskPolicy(
    val dataSyncRetryInterval: Long = 1800L,
    val periodicFlushTime: Long = 60L,
    val eventBatchCount: Int = 30,
    val blockedEvents: Set<String> = emptySet(),
    val flushEvents: Set<String> = emptySet(),
    val userAttributeCacheMillis: Long = 43_200_000L,
    val blockedUniqueIdRegex: Set<String> = emptySet(),
    val blockedUserAttributes: Set<String> = emptySet(),
    val isPeriodicFlushEnabled: Boolean = true,
    val allowedEvents: Set<String> = emptySet(),
    val backgroundSyncInterval: Long = 43200L,
    val maxRequestCount: Int = 1000,
    val isAdIdCollectionEnabled: Boolean = false,
    val adIdSyncDelay: Long = 3L,
)
