package com.dorrino.b2b.components.dashboard.customDashboardRemoval

import app.analytics.AnalyticsHelper
import android.os.Bundle
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import components.dashboard.customremoval.CustomDashboardRemovalContent
import components.dashboard.customremoval.RemovalStatus as MigrationStatus

@Composable
fun CustomDashboardRemovalScreen(activity: CustomDashboardRemovalActivity, innerPadding: PaddingValues) {
    val viewModel = activity.viewModel ?: return
    val dialogState = viewModel.removalState.collectAsState()
    val migrationStatus = viewModel.status.collectAsState()

    // Keyed on the status value, so the completion check runs again each time the status changes.
    LaunchedEffect(migrationStatus.value) {
        MigrationCompletionEffect(activity, migrationStatus, dialogState)
    }

    /***
     * Analytics
     */
    val analyticsBundle = Bundle()
    analyticsBundle.putString("source", dialogState.value.analyticsSource)
    AnalyticsHelper.logEvent("migration_popup_loads", analyticsBundle)

    CustomDashboardRemovalContent(
        innerPadding,
        dialogState.value,
        { action ->
            MigrationPopupAction.invoke(action, activity, dialogState)
        },
        { viewModel.onGotItClicked() },
        migrationStatus.value == MigrationStatus.STARTED
    )

}
