/*
 * A no-argument click handler with three behaviours chosen by kind. Kind 0 starts a regular
 * journal entry, and kind 1 opens all library resources and logs the click. Any other kind runs
 * the profile view model's back handling and navigates up. payload is cast to whatever type the
 * chosen kind needs.
 */
package app.journal.ui

import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import app.analytics.AnalyticsHelper
import app.journal.routes.JournalEntryRoute
import app.journal.viewmodel2.JournalViewModel
import app.library.JournalTemplates
import app.profile.viewmodel.ProfileRevampParentViewModel
import course.LibraryRoute
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class NavigationClickAction(
    private val kind: Int,
    private val navController: NavController,
    private val payload: Any,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                // These are the same steps as the Today's question path in MultiActionCallback,
                // but with the REGULAR template.
                val journalViewModel = payload as JournalViewModel
                journalViewModel.listState.setShowPrompts(false)
                journalViewModel.setTemplate(JournalTemplates.REGULAR)
                navController.navigate(JournalEntryRoute)
            }
            1 -> {
                payload as String
                navController.navigate(LibraryRoute.LibraryAllResources)
                AnalyticsHelper.logEvent("lib_resource_see_all_click", bundleOf("resource_chip" to payload))
            }
            else -> {
                payload as ProfileRevampParentViewModel
                navController as NavHostController
                // onBackClick is launched on the IO dispatcher in the view model's scope.
                // navigateUp therefore does not wait for it and can happen before it finishes.
                payload.viewModelScope.launch(Dispatchers.IO) {
                    payload.onBackClick()
                }
                navController.navigateUp()
            }
        }
    }
}
