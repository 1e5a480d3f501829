/*
 * Logs the short-course list load analytics event, tagged with the chip currently selected in the
 * library screen state.
 */
package app.library.ui

import android.os.Bundle
import app.analytics.AnalyticsHelper
import app.library.viewmodel.LibraryComposeViewModel

suspend fun AllShortCoursesLoadEffect(screenState: LibraryComposeViewModel) {
    screenState.apply {
        Bundle().apply {
            putString("torleLor_chip_selected", selectedChip.value)
            AnalyticsHelper.logEvent("lib_course_list_view_load", this)
        }
    }
}
