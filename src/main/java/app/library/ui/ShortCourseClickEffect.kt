/*
 * On first composition, scrolls to the stored short-course offset and then logs a
 * short-course-click analytics event.
 */
package app.library.ui

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableFloatState
import app.analytics.AnalyticsHelper

@Composable
fun ShortCourseClickEffect(listState: ScrollState, indexState: MutableFloatState) {
    LaunchedEffect(Unit) {
        // The float offset is truncated to Int. The suspending animation must complete before
        // logging runs.
        listState.animateScrollTo(indexState.floatValue.toInt())
        AnalyticsHelper.logEvent("lib_main_summary_short_course_click", null)
    }
}
