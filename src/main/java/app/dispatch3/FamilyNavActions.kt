/*
 * Implements a no-argument callback whose action is fixed at construction by an integer selector
 * and read again on each invoke. Kind 1 logs two analytics events and opens the add-family route,
 * and every other kind, including 0, simply navigates up.
 */
package app.dispatch3

import android.os.Bundle
import androidx.navigation.NavHostController
import app.adapters.CallbackDispatcher
import app.analytics.AnalyticsHelper
import com.dorrino.b2b.model.User
import com.dorrino.b2b.persistence.FirebaseSingleton
import profile.revamp.navigation.ProfileRevampRoutes

/** Navigation callbacks selected by [kind]: going back, or opening the add-family screen. */
class FamilyNavActions(
    val navController: NavHostController,
    val kind: Int
) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> {
                navController.navigateUp()
            }
            1 -> {
                val bundle = CallbackDispatcher.bundleOf("section", "linked_accounts", "info", "dependant")
                bundle.putString("event_source", "android")
                AnalyticsHelper.logEvent("db_profile_add_click", bundle)
                val bundle1 = Bundle()
                bundle1.putString("variant", "new")
                val user: User? = FirebaseSingleton.user
                // When no user is signed in, the version key is still written, holding null,
                // rather than being left out.
                bundle1.putString("version", user?.version)
                AnalyticsHelper.logEvent("add_family_open", bundle1)
                // Navigation runs only after both analytics events have been logged.
                navController.navigate(ProfileRevampRoutes.AddFamily)
            }
            else -> {
                navController.navigateUp()
            }
        }
    }
}
