/*
 * A no-argument callback that runs one of five actions picked by kind, casting payload and context
 * to the types that kind expects. Kind 0 opens a new Today's question entry. Kind 1 runs a delete
 * callback and raises a dialog flag. Kind 2 opens all short courses and logs the click, and kind 3
 * returns a value read from a Bundle. Any other kind passes a City to a callback. A wrong type for
 * the chosen kind fails with ClassCastException.
 */
package app.journal.ui

import android.os.Bundle
import androidx.compose.runtime.MutableState
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import app.analytics.AnalyticsHelper
import app.journal.routes.JournalEntryRoute
import app.journal.viewmodel2.JournalViewModel
import app.library.JournalTemplates
import com.dorrino.b2b.components.profileRevamp.model.City
import com.dorrino.b2b.service.MyFirebaseMessagingService
import course.LibraryRoute

internal class MultiActionCallback(
    private val kind: Int,
    private val payload: Any,
    private val context: Any,
) : () -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                // Prompts are hidden and the template is set before navigating, so the entry
                // screen opens with the question template already chosen.
                val journalViewModel = payload as JournalViewModel
                val navController = context as NavController

                journalViewModel.listState.setShowPrompts(false)
                journalViewModel.setTemplate(JournalTemplates.TODAYS_QUESTION)

                navController.navigate(JournalEntryRoute)
                Unit
            }
            1 -> {
                // onDeleteClick runs first, and then the dialog flag is set to true rather than
                // toggled.
                val onDeleteClick = payload as () -> Unit
                val showDeletionDialog = context as MutableState<Boolean>
                onDeleteClick()
                showDeletionDialog.value = true
                Unit
            }
            2 -> {
                context as NavController
                // Navigation happens before the analytics event, whose bundle carries payload as
                // the selected chip text.
                payload as String
                context.navigate(LibraryRoute.LibraryAllShortCourses)
                AnalyticsHelper.logEvent("lib_course_see_all_click", bundleOf("torleLor_chip_selected" to payload))
                Unit
            }
            3 -> {
                // The only branch that returns something other than Unit: getBundleValue's result
                // for the key payload.
                payload as String
                MyFirebaseMessagingService.getBundleValue(context as Bundle, payload)
            }
            else -> {
                // The cast checks only that payload is a one-argument function, not its parameter
                // type, so a mismatch surfaces only when it is called.
                payload as (City) -> Unit
                val city = context as City
                payload.invoke(city)
                Unit
            }
        }
    }
}
