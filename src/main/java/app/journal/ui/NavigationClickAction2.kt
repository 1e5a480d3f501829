/*
 * Click action on a navigation controller: mode 0 opens the journal tips learn-more route, and any
 * other mode opens all library collections and then logs a click event with no parameters.
 */
package app.journal.ui

import androidx.navigation.NavController
import app.analytics.AnalyticsHelper
import app.journal.routes.JournalTipsLearnMoreRoute
import course.LibraryRoute

class NavigationClickAction2(
    val navController: NavController,
    val mode: Int,
) : () -> Any? {
    override operator fun invoke(): Any? =
        when (mode) {
            0 -> {
                navController.navigate(JournalTipsLearnMoreRoute())
            }

            else -> {
                navController.navigate(LibraryRoute.LibraryAllCollections)
                AnalyticsHelper.logEvent("lib_collect_see_all_click", null)
            }
        }
}
