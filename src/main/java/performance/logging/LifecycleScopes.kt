package performance.logging

/** How many lifecycle scopes (screens) are kept for tracking. */
data class LifecycleScopes(val maxCount: Int = 18)
