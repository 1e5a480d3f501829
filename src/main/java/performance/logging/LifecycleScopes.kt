package performance.logging

/** How many lifecycle scopes (screens) are kept for tracking. */
data class LifecycleScopes(val maxCount: Int = 18) {
    companion object {
        /** The one instance the performance logger shares; created on its first use. */
        @JvmField
        @Volatile
        var instance: LifecycleScopes? = null
    }
}
