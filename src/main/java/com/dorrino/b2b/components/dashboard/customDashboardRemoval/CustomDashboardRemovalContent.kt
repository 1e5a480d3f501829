/*
 * Draws the removal screen from two view model flows, the dialog state and the migration status,
 * and sends clicks back out. The link action opens a browser, and the got-it action goes to the
 * view model. A status change starts the completion effect, and a load event is logged with the
 * state's analytics source.
 */
package com.dorrino.b2b.components.dashboard.customDashboardRemoval

import app.analytics.AnalyticsHelper
import android.os.Bundle
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import components.dashboard.customremoval.CustomDashboardRemovalContent
import components.dashboard.customremoval.RemovalStatus as MigrationStatus
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.State
import com.dorrino.b2b.utils.LogHelper
import components.dashboard.customremoval.CustomDashboardRemovalState

@Composable
fun CustomDashboardRemovalScreen(activity: CustomDashboardRemovalActivity, innerPadding: PaddingValues) {
    // Returns without drawing anything if the activity has no view model yet.
    val viewModel = activity.viewModel ?: return
    val dialogState = viewModel.removalState.collectAsState()
    val migrationStatus = viewModel.status.collectAsState()

    // Keyed on the status value, so the effect restarts on each status change; it only acts on
    // COMPLETED.
    LaunchedEffect(migrationStatus.value) {
        MigrationCompletionEffect(activity, migrationStatus, dialogState)
    }

    /***
     * Analytics
     */
    val analyticsBundle = Bundle()
    analyticsBundle.putString("source", dialogState.value.analyticsSource)
    // Logged each time this body recomposes, for instance whenever either collected state changes.
    AnalyticsHelper.logEvent("migration_popup_loads", analyticsBundle)

    // The last argument is true only while the status is STARTED.
    CustomDashboardRemovalContent(
        innerPadding,
        dialogState.value,
        {
            MigrationPopupAction.invoke(activity, dialogState)
        },
        { viewModel.onGotItClicked() },
        migrationStatus.value == MigrationStatus.STARTED
    )

}

/**
 * The link in the removal message: opens the state's link in a browser. Does nothing when the
 * text is not clickable or no link is set (the generic variant has none).
 */
object MigrationPopupAction {
    private val TAG = LogHelper.makeLogTag("MigrationPopupAction")

    fun invoke(activity: CustomDashboardRemovalActivity, dialogState: State<CustomDashboardRemovalState>) {
        val state = dialogState.value
        if (!state.isTextClickable || state.link.isBlank()) return
        try {
            // A link that no app can handle throws ActivityNotFoundException, which is logged here
            // so the screen does not crash.
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(state.link)))
        } catch (e: ActivityNotFoundException) {
            LogHelper.e(TAG, "no browser for " + state.link, e)
        }
    }
}
