/*
 * Fills the screen with a Material Scaffold and passes its inner padding to the removal screen,
 * along with the activity that holds the view model.
 */
package com.dorrino.b2b.components.dashboard.customDashboardRemoval

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun CustomDashboardRemovalScaffold(activity: CustomDashboardRemovalActivity) {
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        content = { innerPadding ->
            CustomDashboardRemovalScreen(activity, innerPadding)
        }
    )
}
