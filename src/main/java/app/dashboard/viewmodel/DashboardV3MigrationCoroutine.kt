/*
 * Runs the dashboard plan migration as a suspend extension on the view model. It posts LOADING,
 * does the user changes on the IO dispatcher, then posts COMPLETED. Any exception posts FAILURE
 * instead. Both branches pause once: 500 ms before the IO work when the version is unsupported,
 * 2000 ms after it when supported.
 */
package app.dashboard.viewmodel

import android.util.Log
import com.dorrino.b2b.persistence.FirebaseSingleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun UserVersionMigrationViewModel.startDashboardV3ToNotV4Migration() {
    try {
        Log.d(logTag, "Dashboard migration started")
        if (migrationStatus.value != MigrationStatus.LOADING)
            migrationStatus.postValue(MigrationStatus.LOADING)

        if (!isVersionSupported) delay(500)
        withContext(Dispatchers.IO) { clearDashboardPlans() }

        if (isVersionSupported) delay(2000)
        migrationStatus.postValue(MigrationStatus.COMPLETED)
    } catch (e: Exception) {
        Log.e(logTag, "Dashboard migration failed", e)
        migrationStatus.postValue(MigrationStatus.FAILURE)
    }
}

private suspend fun UserVersionMigrationViewModel.clearDashboardPlans() {
    // With no cached user this returns quietly, so the caller still posts COMPLETED.
    val user = FirebaseSingleton.user ?: return
    // Runs before any planV3 list is cleared.
    migrateUserDashboard(user)

    user.sleep?.planV3?.clear()
    user.stress?.planV3?.clear()
    user.depression?.planV3?.clear()
    user.happiness?.planV3?.clear()
    user.worry?.planV3?.clear()
    user.anger?.planV3?.clear()

    FirebaseSingleton.user?.appConfig?.put("dashboard_library_experiment", "variant_b")
    FirebaseSingleton.updateUserOnFirebase()
    Log.d(logTag, "Dashboard migration COMPLETED successfully")
}
