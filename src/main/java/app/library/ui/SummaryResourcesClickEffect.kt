/*
 * On first composition, animates to a fixed 20000-pixel offset and then logs a resources-click
 * analytics event.
 */
package app.library.ui

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import app.analytics.AnalyticsHelper

@Composable
fun SummaryResourcesClickEffect(listState: ScrollState) {
    LaunchedEffect(Unit) {
        listState.animateScrollTo(20000)
        AnalyticsHelper.logEvent("lib_main_summary_resources_click", null)
    }
}
