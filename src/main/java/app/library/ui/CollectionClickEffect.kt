/*
 * On first composition, scrolls to the stored collections offset and then logs a collection-click
 * analytics event.
 */
package app.library.ui

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableFloatState
import app.analytics.AnalyticsHelper

@Composable
fun CollectionClickEffect(listState: ScrollState, indexState: MutableFloatState) {
    LaunchedEffect(Unit) {
        // The float is truncated to Int, and because animateScrollTo suspends, the event logs only
        // after the animation ends.
        listState.animateScrollTo(indexState.floatValue.toInt())
        AnalyticsHelper.logEvent("lib_main_summary_collection_click", null)
    }
}
