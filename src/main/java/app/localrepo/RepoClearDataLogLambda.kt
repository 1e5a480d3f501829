/*
 * Supplies a fixed log message: index 0 gives the clearData message, and any other index gives the
 * storeNotificationPermissionTrackedTime prefix.
 */
package app.localrepo

class RepoClearDataLogLambda(
    private val repository: LocalRepositoryImpl,
    private val index: Int
) : Function0<String> {

    override fun invoke(): String = when (index) {
        0 -> "Core_LocalRepositoryImpl clearData() : Clearing data"
        else -> "Core_LocalRepositoryImpl storeNotificationPermissionTrackedTime() : "
    }
}
