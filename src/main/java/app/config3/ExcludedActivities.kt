package app.config3

/**
 * Names of activities that are always opted out of tracking.
 */
object ExcludedActivities {
    /**
     * Matched by fully qualified class name against optedOutActivityNames.
     */
    val permissionActivityNames: Set<String> =
        setOf("com.moengage.pushbase.internal.activity.PermissionActivity")
}
