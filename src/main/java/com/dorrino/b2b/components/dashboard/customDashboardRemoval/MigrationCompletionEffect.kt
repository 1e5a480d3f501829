/*
 * Ends the migration flow once the status is COMPLETED. It stores that the closure screen was
 * accepted and starts the app's resolved entry activity with an existing_user extra. It then
 * closes this activity and logs a dismiss event with the state's source. Any other status does
 * nothing.
 */
package com.dorrino.b2b.components.dashboard.customDashboardRemoval

import app.analytics.AnalyticsHelper
import android.os.Bundle
import androidx.compose.runtime.State
import com.dorrino.b2b.persistence.ApplicationPersistence
import components.dashboard.customremoval.CustomDashboardRemovalState
import components.dashboard.customremoval.RemovalStatus as MigrationStatus
import routing.EntryRouter

suspend fun MigrationCompletionEffect(
    activity: CustomDashboardRemovalActivity,
    migrationStatus: State<MigrationStatus>,
    dialogState: State<CustomDashboardRemovalState>
) {
    if (migrationStatus.value == MigrationStatus.COMPLETED) {
        val applicationPersistence = ApplicationPersistence.getInstance()
        applicationPersistence.setBooleanValue(
            "customDBClosureScreenAccepted",
            true
        )
        val intent = EntryRouter.resolveStartIntent(activity)
        intent.putExtra("existing_user", true)
        activity.startActivity(intent)
        // Finishing here keeps the removal screen out of the back stack once the entry activity
        // starts.
        activity.finish()

        // Analytics
        val analyticsBundle = Bundle()
        analyticsBundle.putString("source", dialogState.value.analyticsSource)
        AnalyticsHelper.logEvent("migration_popup_dismiss", analyticsBundle)
    }
}
