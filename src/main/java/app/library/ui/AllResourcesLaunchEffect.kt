/*
 * Logs one analytics event carrying the currently selected resource chip.
 */
package app.library.ui

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import app.analytics.AnalyticsHelper
import app.library.viewmodel.LibraryComposeViewModel

@Composable
fun AllResourcesLaunchEffect(
    viewModel: LibraryComposeViewModel
) {
    // Keyed on Unit, so it fires once per entry into composition and ignores later chip changes.
    LaunchedEffect(Unit) {
        AnalyticsHelper.logEvent("lib_rescource_list_view_load", Bundle().apply {
            putString("resource_chip", viewModel.selectedChipState.value)
        })
    }
}
